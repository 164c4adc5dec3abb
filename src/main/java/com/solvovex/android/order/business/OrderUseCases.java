/*
 * Contract exposing the full order list as an RxJava Observable.
 */
package com.solvovex.android.order.business;

import com.solvovex.android.order.model.Order;

import java.util.List;

import rx.Observable;

public interface OrderUseCases {

  Observable<List<Order>> fetchAllOrders();
}
