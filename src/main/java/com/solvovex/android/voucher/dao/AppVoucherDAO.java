/*
 * Fetches vouchers from the server API and unwraps each response to its voucher list. Both calls
 * read the stored user token when they are called and send it as the authorization header.
 */
package com.solvovex.android.voucher.dao;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvovex.android.core.serverapi.ClientApiConfig;
import com.solvovex.android.profile.dao.UserPreferences;
import com.solvovex.android.serverapi.AppServerApi;
import com.solvovex.android.serverapi.AppServerApiBuilder;
import com.solvovex.android.serverapi.response.VouchersResponse;
import com.solvovex.android.voucher.model.Voucher;

import java.util.List;

import rx.Observable;

public class AppVoucherDAO implements VoucherDAO {

    private final UserPreferences preferences;
    private final AppServerApi serverApi;

    @NonNull
    public static VoucherDAO newInstance(@NonNull final Context context) {
        // Each DAO gets its own API client from a fresh builder and preferences bound to the
        // context.
        return new AppVoucherDAO(new AppServerApiBuilder().build(), new UserPreferences(context));
    }

    private AppVoucherDAO(@NonNull final AppServerApi serverApi, @NonNull final UserPreferences preferences) {
        this.preferences = preferences;
        this.serverApi = serverApi;
    }

    @Override
    public Observable<List<Voucher>> fetchAllVouchers() {
        // The token is read when this method is called, not on subscribe, so an Observable kept
        // across a login uses the old token.
        return serverApi.fetchAllVouchers(ClientApiConfig.headerAuthorization(preferences.getUserToken()))
                .map(VouchersResponse::vouchers);
    }

    @Override
    public Observable<List<Voucher>> fetchVouchersFree() {
        // Same as the full fetch but against the free-voucher endpoint.
        return serverApi.fetchVouchersFree(ClientApiConfig.headerAuthorization(preferences.getUserToken()))
                .map(VouchersResponse::vouchers);
    }
}
