package com.solvovex.android.serverapi.response;

import com.solvovex.android.order.model.Order;

import java.util.List;

/**
 * Wraps the order list read from the "orders" JSON key.
 */
public class OrdersResponse {

    private List<Order> orders;

    public OrdersResponse(List<Order> orders) {
        this.orders = orders;
    }

    public List<Order> orders() {
        return this.orders;
    }
}
