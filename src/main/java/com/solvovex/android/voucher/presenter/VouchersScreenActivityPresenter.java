/*
 * Loads every voucher when the screen is created and sends the result to the view, which gets
 * either the list or an empty state and then has loading hidden. Errors go to a handler that
 * reports them through the inherited bugReporter and shows an empty state with an error message.
 */
package com.solvovex.android.voucher.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvovex.android.core.bugreport.BugReporterException;
import com.solvovex.android.core.serverapi.model.RetrofitRxErrorHandler;
import com.solvovex.android.voucher.business.AppVoucherUseCases;
import com.solvovex.android.voucher.business.VoucherUseCases;
import com.solvovex.android.voucher.model.Voucher;
import com.solvovex.android.voucher.view.VouchersScreenView;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class VouchersScreenActivityPresenter extends VouchersScreenPresenter {

    private final VouchersScreenView view;

    private final VoucherUseCases voucherUseCases;

    @NonNull
    public static VouchersScreenPresenter newInstance(@NonNull final Activity activity, @NonNull final LifecycleProvider lifecycleProvider, @NonNull final VouchersScreenView view) {
        return new VouchersScreenActivityPresenter(view, lifecycleProvider, AppVoucherUseCases.newInstance(activity));
    }

    private VouchersScreenActivityPresenter(@NonNull final VouchersScreenView view, @NonNull final LifecycleProvider lifecycleProvider,
                                            @NonNull final VoucherUseCases voucherUseCases) {
        super(lifecycleProvider);

        this.view = view;
        this.voucherUseCases = voucherUseCases;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fetch starts in onCreate, so each creation, including a recreation, requests the
        // list again.
        fetchAllVouchers();
    }

    private void fetchAllVouchers() {
        final Observable<List<Voucher>> vouchers = voucherUseCases.fetchAllVouchers();

        // The inherited composeUi transformer is applied before subscribing to set the stream's
        // threading and lifecycle.
        vouchers.compose(composeUi()).subscribe(result -> {
            // A null or empty list both count as no vouchers and show the empty state.
            if (result != null && ! result.isEmpty()) {
                view.showVouchers(result);
            } else {
                view.showEmptyState();
            }
            // Hidden after either branch, so loading ends on every successful emission.
            view.hideLoading();
        }, handleOnError(new BugReporterException("VouchersScreenActivityPresenter -> fetchAllVouchers")));
    }

    @NonNull
    private Action1<Throwable> handleOnError(@NonNull final BugReporterException stackedException) {
        // Both branches hide loading, attach the failure as the stacked exception's cause, report
        // it and show the empty state; they differ only in the error message shown.
        return RetrofitRxErrorHandler.handleConnectivityExceptionAction(connectivityException -> {
            view.hideLoading();
            // RxJava's addCause places the failure in the stacked exception's cause chain so the
            // report carries both traces.
            Exceptions.addCause(stackedException, connectivityException);
            bugReporter.reportThrowable(stackedException);
            view.showEmptyState();
            view.showConnectivityError();
        }, throwable -> {

            view.hideLoading();
            Exceptions.addCause(stackedException, throwable);
            bugReporter.reportThrowable(stackedException);
            view.showEmptyState();
            view.showGenericError();
        });
    }


}
