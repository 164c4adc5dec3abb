/*
 * Presenter for the orders screen. onCreate starts one fetch through the use cases, and the
 * result, composed for the UI, makes the view show either the list or the empty state and then
 * hide the loading indicator. Failures are split into connectivity errors and other errors. Both
 * kinds are reported to the bug reporter and end in the empty state with the matching message.
 */
package com.solvovex.android.order.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvovex.android.core.bugreport.BugReporterException;
import com.solvovex.android.core.serverapi.model.RetrofitRxErrorHandler;
import com.solvovex.android.order.business.AppOrderUseCases;
import com.solvovex.android.order.business.OrderUseCases;
import com.solvovex.android.order.model.Order;
import com.solvovex.android.order.view.OrdersScreenView;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class OrdersScreenActivityPresenter extends OrdersScreenPresenter {

  private final OrdersScreenView view;

  private final OrderUseCases orderUseCases;

  public static @NonNull OrdersScreenPresenter newInstance(@NonNull Activity activity,
      @NonNull LifecycleProvider lifecycleProvider, @NonNull OrdersScreenView view) {
    return new OrdersScreenActivityPresenter(view, lifecycleProvider,
        AppOrderUseCases.newInstance(activity));
  }

  private OrdersScreenActivityPresenter(@NonNull OrdersScreenView view,
      @NonNull LifecycleProvider lifecycleProvider, @NonNull OrderUseCases orderUseCases) {
    super(lifecycleProvider);
    this.view = view;
    this.orderUseCases = orderUseCases;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    fetchAllOrders();
  }

  private void fetchAllOrders() {
    Observable<List<Order>> orders = orderUseCases.fetchAllOrders();
    orders.compose(composeUi()).subscribe(orderList -> {
      // A null list and an empty list both lead to the empty state, and hideLoading runs after
      // either branch.
      if (orderList == null || orderList.isEmpty()) {
        view.showEmptyState();
      } else {
        view.showOrders(orderList);
      }
      view.hideLoading();
    }, handleOnError(new BugReporterException("OrdersScreenActivityPresenter -> fetchAllOrders")));
  }

  /**
   * The BugReporterException is built when fetchAllOrders subscribes, so its stack trace records
   * that call site. The real failure is attached as its cause just before reporting.
   */
  private @NonNull Action1<Throwable> handleOnError(
      @NonNull BugReporterException stackedException) {
    // The first action gets the failures that RetrofitRxErrorHandler classes as connectivity
    // errors and the second gets every other failure. The two differ only in the message they
    // show.
    return RetrofitRxErrorHandler.handleConnectivityExceptionAction(throwable -> {
      view.hideLoading();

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
