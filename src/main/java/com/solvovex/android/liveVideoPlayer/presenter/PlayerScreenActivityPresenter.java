/*
 * Presenter for the live video player screen that turns voucher, checkout and profile use-case
 * results into calls on PlayerScreenView. Voucher loading and purchases run as Observables passed
 * through the inherited composeUi(). Both report through one shared error handler that clears both
 * spinners, shows the empty state plus a connectivity or generic error, and sends the failure to
 * the bug reporter. Card lookup, logged-user checks and the winner alert read stored data
 * synchronously and call the view directly. newInstance wires the app implementations from an
 * Activity, and the private constructor takes them as interfaces.
 */
package com.solvovex.android.liveVideoPlayer.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvovex.android.checkout.business.AppCheckoutUseCases;
import com.solvovex.android.checkout.business.CheckoutUseCases;
import com.solvovex.android.checkout.model.CreditCard;
import com.solvovex.android.core.bugreport.BugReporterException;
import com.solvovex.android.core.serverapi.model.RetrofitRxErrorHandler;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.liveVideoPlayer.PlayerScreenView;
import com.solvovex.android.profile.business.AppProfileUseCases;
import com.solvovex.android.profile.business.ProfileUseCases;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.serverapi.response.BuyResponse;
import com.solvovex.android.voucher.business.AppVoucherUseCases;
import com.solvovex.android.voucher.business.VoucherUseCases;
import com.solvovex.android.voucher.model.Voucher;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class PlayerScreenActivityPresenter
        extends PlayerScreenPresenter {
    /**
     * Builds each use case from the same Activity; the lifecycle provider goes to the base
     * presenter.
     */
    @NonNull
    public static PlayerScreenPresenter newInstance(@NonNull Activity activity,
                                                    @NonNull LifecycleProvider lifecycleProvider,
                                                    @NonNull PlayerScreenView view) {
        return new PlayerScreenActivityPresenter(view, lifecycleProvider,
                AppVoucherUseCases.newInstance(activity),
                AppCheckoutUseCases.newInstance(activity),
                AppProfileUseCases.newInstance(activity));
    }

    private final PlayerScreenView view;
    private final VoucherUseCases voucherUseCases;
    private final CheckoutUseCases checkoutUseCases;
    private final ProfileUseCases profileUseCases;

    private PlayerScreenActivityPresenter(@NonNull PlayerScreenView view,
                                          @NonNull LifecycleProvider lifecycleProvider,
                                          @NonNull VoucherUseCases voucherUseCases,
                                          @NonNull CheckoutUseCases checkoutUseCases,
                                          @NonNull ProfileUseCases profileUseCases) {
        super(lifecycleProvider);
        this.view = view;
        this.voucherUseCases = voucherUseCases;
        this.checkoutUseCases = checkoutUseCases;
        this.profileUseCases = profileUseCases;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both branches end with hideLoading, so the spinner clears whether vouchers or the empty
     * state are shown; a null list counts as empty.
     */
    private void fetchVouchersFree() {
        final Observable<List<Voucher>> vouchers = voucherUseCases.fetchVouchersFree();
        vouchers.compose(composeUi())
                .subscribe(fetchedVouchers -> {
                    if (fetchedVouchers != null && !fetchedVouchers.isEmpty()) {
                        view.showVouchers(fetchedVouchers);
                    } else {
                        view.showEmptyState();
                    }
                    view.hideLoading();
                }, handleOnError(new BugReporterException("PlayerScreenActivityPresenter -> fetchVouchersFree")));
    }

    /**
     * The exception is built by the caller before subscribing and carries its label. The real
     * failure is attached as its cause before reporting, so the report names which call failed.
     * Both spinners are hidden because this one handler serves the voucher load and the purchase,
     * which use different indicators.
     */
    @NonNull
    private Action1<Throwable> handleOnError(
            @NonNull BugReporterException stackedException) {
        // The first action shows the connectivity error and the second the generic one;
        // RetrofitRxErrorHandler picks which runs for a given throwable.
        return RetrofitRxErrorHandler.handleConnectivityExceptionAction(
                e -> {
                    view.hideLoading();
                    view.hideCheckoutLoading();
                    Exceptions.addCause(stackedException,
                            e);
                    bugReporter.reportThrowable(stackedException);
                    view.showEmptyState();
                    view.showConnectivityError();
                },
                throwable -> {
                    view.hideCheckoutLoading();
                    view.hideLoading();
                    Exceptions.addCause(stackedException,
                            throwable);
                    bugReporter.reportThrowable(stackedException);
                    view.showEmptyState();
                    view.showGenericError();
                });
    }

    @Override
    public void loadVouchers() {
        fetchVouchersFree();
    }

    @Override
    public void onVoucherItemClick(@NonNull Voucher voucher) {

    }

    @Override
    public void saveCreditCard(@NonNull CreditCard creditCard) {
        // Saving and loading are direct synchronous calls on the checkout use cases;
        // handleCreditCardsSelection treats a null from loadCreditCard as no stored card.
        checkoutUseCases.saveCreditCard(creditCard);
    }

    @Override
    public CreditCard loadCreditCard() {
        return checkoutUseCases.loadCreditCard();
    }

    @Override
    public void requestBuy(CreditCard creditCard, List<Voucher> vouchers, Room room) {
        // The checkout spinner is shown before subscribing; doOnTerminate hides it on both
        // completion and error, and the error handler hides it as well.
        this.view.showCheckoutLoading();
        final Observable<BuyResponse> buyRequestResponse =
                checkoutUseCases.buyRequest(creditCard, vouchers, room);

        buyRequestResponse.compose(composeUi())
                .doOnTerminate(view::hideCheckoutLoading)
                .subscribe(result -> {
                    // Only an exact "success" status counts as a purchase; any other status, for
                    // example "failed", shows the server's user_message text instead.
                    if (result.status.equals("success"))
                    {
                        this.view.showCheckoutSuccessMessage();
                    }
                    else
                    {
                        this.view.showCheckoutErrorMessage(result.user_message);
                    }
                }, handleOnError(new BugReporterException("PlayerActivityPresenter -> buyRequest")));

    }

    @Override
    public void handleCreditCardsSelection() {
        // A stored card opens the last-card screen; with none saved (null) the view opens the
        // new-card form.
        CreditCard creditCard = loadCreditCard();
        if (creditCard != null) {
            view.openLastCreditCard(creditCard);
        } else {
            view.openNewCreditCard();
        }
    }

    @Override
    public void alertBonusWinner(String winner) {
        // The toast appears only when the logged user's public_id equals the winner id exactly; a
        // null public_id or a different id shows nothing.
        LoggedUser loggedUser = profileUseCases.loadLoggedUser();

        if(loggedUser.public_id() != null && loggedUser.public_id().equals(winner))
            view.showToastWinner();

    }

    @Override
    public boolean isEnableToBuy() {
        LoggedUser loggedUser = profileUseCases.loadLoggedUser();

        // Only a null zipcode blocks buying: the view is asked to collect an address and false is
        // returned. Any non-null value, even an empty one, allows the purchase.
        if(loggedUser.getAddressZipcode() == null)
        {
            view.fillAddressFirst();
            return false;
        }
        else
        {
            return true;
        }
    }

    @Override
    public void loadLoggedUser() {
        // Hands the stored user straight to the view, with no Observable involved.
        this.view.setLoggedUser(this.profileUseCases.loadLoggedUser());
    }
}
