/*
 * Abstract presenter type for the inbox screen. It only forwards the lifecycle provider to the Rx
 * base presenter, so the activity can depend on this type instead of a concrete presenter.
 */
package com.solvovex.android.inbox.presenter;

import android.support.annotation.NonNull;

import com.solvovex.android.core.presenter.RxBasePresenter;
import com.trello.rxlifecycle.LifecycleProvider;

public abstract class InboxesScreenPresenter extends RxBasePresenter {

    protected <T> InboxesScreenPresenter(@NonNull LifecycleProvider<T> lifecycleProvider) {
        super(lifecycleProvider);
    }

}
