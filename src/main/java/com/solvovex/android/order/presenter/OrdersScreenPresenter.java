/*
 * Abstract orders-screen presenter that only forwards the lifecycle provider to RxBasePresenter.
 * The activity holds this type rather than the concrete presenter.
 */
package com.solvovex.android.order.presenter;

import android.support.annotation.NonNull;

import com.solvovex.android.core.presenter.RxBasePresenter;
import com.trello.rxlifecycle.LifecycleProvider;

public abstract class OrdersScreenPresenter extends RxBasePresenter {

  protected <T> OrdersScreenPresenter(@NonNull LifecycleProvider<T> lifecycleProvider) {
    super(lifecycleProvider);
  }
}
