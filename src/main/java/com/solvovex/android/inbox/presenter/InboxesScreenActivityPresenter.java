/*
 * Drives the inbox screen. When onCreate runs, it requests the inbox list through the use cases
 * and applies the base presenter's UI composition. It then tells the view to show either the list
 * or an empty state. On failure it hides loading, reports a labelled exception carrying the real
 * cause, shows the empty state, and chooses a connectivity or a generic message. The view and use
 * cases are fixed at construction; newInstance builds the use cases from the activity.
 */
package com.solvovex.android.inbox.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvovex.android.core.bugreport.BugReporterException;
import com.solvovex.android.core.serverapi.model.RetrofitRxErrorHandler;
import com.solvovex.android.inbox.business.AppInboxUseCases;
import com.solvovex.android.inbox.business.InboxUseCases;
import com.solvovex.android.inbox.model.Inbox;
import com.solvovex.android.inbox.view.InboxesScreenView;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class InboxesScreenActivityPresenter extends InboxesScreenPresenter {

    private final InboxesScreenView view;
    private final InboxUseCases inboxUseCases;

    @NonNull
    public static InboxesScreenPresenter newInstance(@NonNull Activity activity, @NonNull LifecycleProvider lifecycleProvider,
                                                     @NonNull InboxesScreenView view) {
        return new InboxesScreenActivityPresenter(view, lifecycleProvider, AppInboxUseCases.newInstance(activity));
    }

    private InboxesScreenActivityPresenter(@NonNull InboxesScreenView view, @NonNull LifecycleProvider lifecycleProvider,
                                           @NonNull InboxUseCases inboxUseCases) {

        super(lifecycleProvider);
        this.view = view;
        this.inboxUseCases = inboxUseCases;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the base presenter's own creation steps finish before
        // the request is subscribed.
        fetchAllInboxes();
    }

    private void fetchAllInboxes() {
        Observable<List<Inbox>> inboxes = inboxUseCases.fetchAllInboxes();

        inboxes.compose(composeUi())
                .subscribe(inboxList -> {
                            // A null list and an empty list are handled the same way, by showing
                            // the empty state. Loading is hidden in both branches.
                            if (inboxList == null || inboxList.isEmpty()) {
                                view.showEmptyState();
                            } else {
                                view.showInboxes(inboxList);
                            }

                            view.hideLoading();
                        },

                        handleOnError(new BugReporterException("InboxesScreenActivityPresenter -> fetchAllInboxes")));
    }

    /**
     * Builds the error callback for one subscription. The marker exception is created at the call
     * site, so the report carries the fetchAllInboxes label, and the actual failure is attached as
     * its cause before reporting.
     */
    @NonNull
    private Action1<Throwable> handleOnError(@NonNull BugReporterException stackedException) {
        // The first lambda handles failures that the Retrofit error helper classifies as
        // connectivity problems, and the second handles every other throwable. Both hide loading,
        // report, and show the empty state; they differ only in the message shown.
        return RetrofitRxErrorHandler.handleConnectivityExceptionAction(throwable -> {
            view.hideLoading();
            // This appends the received failure to the marker exception's cause chain, so the
            // report holds both the call-site trace and the original error.
            Exceptions.addCause(stackedException, throwable);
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
