/*
 * Display contract that the player screen presenter drives. It covers the voucher list or empty
 * state, loading and error indicators, checkout progress and outcome, card selection, the address
 * prompt, the logged user and a winner toast.
 */
package com.solvovex.android.liveVideoPlayer;

import android.support.annotation.NonNull;

import com.solvovex.android.checkout.model.CreditCard;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.voucher.model.Voucher;

import java.util.List;

public interface PlayerScreenView {
    void showVouchers(@NonNull List<Voucher> vouchers);

    void showEmptyState();

    void showGenericError();

    void showConnectivityError();

    void hideLoading();

    void showCheckoutLoading();

    void hideCheckoutLoading();

    /**
     * Receives the server's user_message when a purchase status is not "success".
     */
    void showCheckoutErrorMessage(String errorMessage);

    void showCheckoutSuccessMessage();

    void openLastCreditCard(CreditCard creditCard);

    void openNewCreditCard();

    void fillAddressFirst();

    void setLoggedUser(LoggedUser loggedUser);

    void showToastWinner();
}
