/*
 * Business layer for orders: the static factory builds the DAO from an Android Context, and
 * fetchAllOrders hands back the DAO's observable unchanged, so threading, subscription and errors
 * are handled by the caller.
 */
package com.solvovex.android.order.business;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvovex.android.order.dao.AppOrderDAO;
import com.solvovex.android.order.dao.OrderDAO;
import com.solvovex.android.order.model.Order;

import java.util.List;

import rx.Observable;

public class AppOrderUseCases implements OrderUseCases {

  private final OrderDAO orderDAO;

  @NonNull public static OrderUseCases newInstance(@NonNull Context context) {
    return new AppOrderUseCases(AppOrderDAO.newInstance(context));
  }

  private AppOrderUseCases(@NonNull OrderDAO dao) {
    this.orderDAO = dao;
  }

  @Override public Observable<List<Order>> fetchAllOrders() {
    return orderDAO.fetchAllOrders();
  }
}
