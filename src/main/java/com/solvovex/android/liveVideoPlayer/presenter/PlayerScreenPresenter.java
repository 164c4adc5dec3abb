/*
 * Abstract presenter contract for the player screen, built on RxBasePresenter with a lifecycle
 * provider passed through the constructor. It declares the voucher, credit card, purchase, winner
 * and logged-user actions the screen calls, and PlayerScreenActivityPresenter implements them.
 */
package com.solvovex.android.liveVideoPlayer.presenter;

import android.support.annotation.NonNull;

import com.solvovex.android.checkout.model.CreditCard;
import com.solvovex.android.core.presenter.RxBasePresenter;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.voucher.model.Voucher;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

public abstract class PlayerScreenPresenter extends RxBasePresenter {
    protected <T> PlayerScreenPresenter(@NonNull final LifecycleProvider<T> lifecycleProvider) {
        super(lifecycleProvider);
    }

    public abstract void loadVouchers();

    public abstract void onVoucherItemClick(@NonNull final Voucher voucher);

    public abstract void saveCreditCard(@NonNull CreditCard creditCard);

    public abstract CreditCard loadCreditCard();

    public abstract void requestBuy(CreditCard creditCard, List<Voucher> vouchers, Room room);

    public abstract void handleCreditCardsSelection();

    public abstract void alertBonusWinner(String roomDataWinnerId);

    /**
     * Returns whether a purchase may go ahead; the implementation prompts the view for an address
     * when it returns false.
     */
    public abstract boolean isEnableToBuy();

    public abstract void loadLoggedUser();
}
