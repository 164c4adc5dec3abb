/*
 * Data-access contract returning all orders as an RxJava Observable.
 */
package com.solvovex.android.order.dao;

import com.solvovex.android.order.model.Order;

import java.util.List;

import rx.Observable;

public interface OrderDAO {

  Observable<List<Order>> fetchAllOrders();
}
