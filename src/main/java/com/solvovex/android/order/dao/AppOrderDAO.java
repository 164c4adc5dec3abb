/*
 * Loads the user's orders from the server API. Each call reads the stored user token, turns it
 * into an authorization header, requests the orders and maps the response to its order list.
 */
package com.solvovex.android.order.dao;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvovex.android.core.serverapi.ClientApiConfig;
import com.solvovex.android.order.model.Order;
import com.solvovex.android.profile.dao.UserPreferences;
import com.solvovex.android.serverapi.AppServerApi;
import com.solvovex.android.serverapi.AppServerApiBuilder;
import com.solvovex.android.serverapi.response.OrdersResponse;

import java.util.List;

import rx.Observable;

public class AppOrderDAO implements OrderDAO {

  private final UserPreferences preferences;

  private final AppServerApi serverApi;

  @NonNull public static OrderDAO newInstance(@NonNull Context context) {
    return new AppOrderDAO(new AppServerApiBuilder().build(), new UserPreferences(context));
  }

  private AppOrderDAO(@NonNull AppServerApi serverApi, @NonNull UserPreferences preferences) {
    this.preferences = preferences;
    this.serverApi = serverApi;
  }

  /**
   * The token is read and the header is built when this method runs, not when the observable is
   * subscribed. A token saved between those two moments is not used.
   */
  @Override public Observable<List<Order>> fetchAllOrders() {
    return serverApi.fetchAllOrders(ClientApiConfig.headerAuthorization(
        preferences.getUserToken())).map(OrdersResponse::orders);
  }
}
