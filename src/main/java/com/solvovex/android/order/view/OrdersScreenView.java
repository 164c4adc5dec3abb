/*
 * Screen operations the orders presenter drives: showing orders or the empty state, hiding
 * loading, and two error messages.
 */
package com.solvovex.android.order.view;

import android.support.annotation.NonNull;

import com.solvovex.android.order.model.Order;

import java.util.List;

public interface OrdersScreenView {

  void showOrders(@NonNull List<Order> orders);

  void hideLoading();

  void showConnectivityError();

  void showGenericError();

  void showEmptyState();
}
