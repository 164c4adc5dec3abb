package com.solvovex.android.checkout.dao;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvovex.android.checkout.model.CreditCard;
import com.solvovex.android.core.serverapi.ClientApiConfig;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.profile.dao.UserPreferences;
import com.solvovex.android.serverapi.AppServerApi;
import com.solvovex.android.serverapi.AppServerApiBuilder;
import com.solvovex.android.serverapi.request.BuyRequest;
import com.solvovex.android.serverapi.response.BuyResponse;
import com.solvovex.android.voucher.model.Voucher;

import java.util.List;

import rx.Observable;

/**
 * Keeps the card in UserPreferences and sends purchases to the server with the stored token.
 */
public class AppCheckoutDAO implements CheckoutDAO {

    private final AppServerApi serverApi;
    private final UserPreferences preferences;

    @NonNull
    public static CheckoutDAO newInstance(@NonNull final Context context) {
        return new AppCheckoutDAO(new AppServerApiBuilder().build(), new UserPreferences(context));
    }

    private AppCheckoutDAO(@NonNull final AppServerApi serverApi, @NonNull final UserPreferences preferences) {
        this.serverApi = serverApi;
        this.preferences = preferences;
    }

    @Override
    public void saveCreditCard(CreditCard creditCard) {
        preferences.saveCreditCard(creditCard);
    }

    @Override
    public CreditCard loadCreditCard() {
        return preferences.userHasCreditCard() ? preferences.loadCreditCard() : null;
    }

    @Override
    public Observable<BuyResponse> buyRequest(CreditCard creditCard, List<Voucher> vouchers, Room room) {
        return serverApi.buyProduct(ClientApiConfig.headerAuthorization(preferences.getUserToken()),
                new BuyRequest(creditCard, room, vouchers));
    }
}
