/*
 * Base for the vouchers screen presenter that passes a lifecycle provider to the Rx presenter
 * base.
 */
package com.solvovex.android.voucher.presenter;

import android.support.annotation.NonNull;

import com.solvovex.android.core.presenter.RxBasePresenter;
import com.trello.rxlifecycle.LifecycleProvider;

public abstract class VouchersScreenPresenter extends RxBasePresenter {

    /**
     * Generic in the lifecycle event type, so any provider type can be accepted.
     */
    protected <T> VouchersScreenPresenter(@NonNull final LifecycleProvider<T> lifecycleProvider) {
        super(lifecycleProvider);
    }
}
