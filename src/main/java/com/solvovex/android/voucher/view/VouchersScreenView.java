package com.solvovex.android.voucher.view;

import android.support.annotation.NonNull;

import com.solvovex.android.voucher.model.Voucher;

import java.util.List;

/**
 * View interface for the vouchers activity of LiveShop-App application.
 */
public interface VouchersScreenView {

    /**
     * Shows the list of vouchers.
     *
     * @param vouchers vouchers.
     */
    void showVouchers(@NonNull List<Voucher> vouchers);

    /**
     * Hides the loading indicator.
     */
    void hideLoading();

    /**
     * Shows an error message related to the Internet connectivity.
     */
    void showConnectivityError();

    /**
     * Shows a generic error message.
     */
    void showGenericError();

    /**
     * Shows the empty state view.
     */
    void showEmptyState();
}
