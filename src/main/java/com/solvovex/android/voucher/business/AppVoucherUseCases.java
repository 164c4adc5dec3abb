/*
 * Voucher business layer that forwards each fetch straight to a VoucherDAO, adding no logic of its
 * own. newInstance wires it to the app's server-backed DAO for the given context.
 */
package com.solvovex.android.voucher.business;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvovex.android.voucher.dao.AppVoucherDAO;
import com.solvovex.android.voucher.dao.VoucherDAO;
import com.solvovex.android.voucher.model.Voucher;

import java.util.List;

import rx.Observable;

public class AppVoucherUseCases implements VoucherUseCases {

    private final VoucherDAO voucherDAO;

    @NonNull
    public static VoucherUseCases newInstance(@NonNull final Context context) {
        // The private constructor keeps this factory the only way to build one, always with the
        // server-backed DAO.
        return new AppVoucherUseCases(AppVoucherDAO.newInstance(context));
    }

    private AppVoucherUseCases(@NonNull final VoucherDAO voucherDAO) {
        this.voucherDAO = voucherDAO;
    }

    @Override
    public Observable<List<Voucher>> fetchAllVouchers() {
        // Returns the DAO's Observable unchanged, so nothing runs until it is subscribed.
        return voucherDAO.fetchAllVouchers();
    }

    @Override
    public Observable<List<Voucher>> fetchVouchersFree() {
        return voucherDAO.fetchVouchersFree();
    }

}
