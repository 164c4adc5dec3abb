/*
 * Activity for the orders screen. It creates its presenter, passing itself as the activity, the
 * lifecycle provider and the view, then sets up the list and the toolbar. It carries out the view
 * operations the presenter drives: showing orders or the empty state, hiding the progress bar, and
 * showing error Snackbars. Row taps arrive through the adapter listener and are ignored.
 */
package com.solvovex.android.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.solvovex.R;
import com.solvovex.android.core.view.BaseActivity;
import com.solvovex.android.core.view.decoration.DividerItemDecoration;
import com.solvovex.android.order.model.Order;
import com.solvovex.android.order.presenter.OrdersScreenActivityPresenter;
import com.solvovex.android.order.presenter.OrdersScreenPresenter;
import com.solvovex.android.order.view.adapter.OrdersListAdapter;

import java.util.List;

public class OrdersActivity extends BaseActivity<OrdersScreenPresenter>
    implements OrdersScreenView, OrdersListAdapter.OnOrdersListItemClickListener {

  private OrdersListAdapter ordersListAdapter;

  @CheckResult @NonNull public static Intent newIntent(@NonNull Context context) {
    return new Intent(context, OrdersActivity.class);
  }

  @Override protected @NonNull OrdersScreenPresenter createPresenter(@NonNull Context context) {
    // The same object fills all three roles: the Context for the use cases, the LifecycleProvider
    // for composeUi, and the OrdersScreenView the presenter updates.
    return OrdersScreenActivityPresenter.newInstance(this, this, this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.orders_activity);

    // showOrders dereferences ordersListAdapter, so the adapter must be created here before any
    // fetch result is delivered.
    setupOrdersRecyclerView();

    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle("Minhas compras");
    if (toolbar != null) {
      setSupportActionBar(toolbar);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    final boolean result;

    switch (item.getItemId()) {
      // The toolbar's home/up button acts like the back button and consumes the event.
      case android.R.id.home:
        onBackPressed();
        result = true;
        break;

      default:
        result = super.onOptionsItemSelected(item);
        break;
    }

    return result;
  }

  private void setupOrdersRecyclerView() {
    final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.order_list);
    // Builds a vertical, non-reversed list with a divider between rows. The activity itself is the
    // click listener for the adapter.
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));
    ordersListAdapter = new OrdersListAdapter(this);
    recyclerView.setAdapter(ordersListAdapter);
  }

  @Override public void showOrders(@NonNull List<Order> orders) {
    ordersListAdapter.setData(orders);
  }

  @Override public void hideLoading() {
    // INVISIBLE rather than GONE keeps the space the progress bar takes in the layout.
    findViewById(R.id.progress_bar_v).setVisibility(View.INVISIBLE);
  }

  @Override public void showConnectivityError() {
    // The Snackbar is anchored to the CoordinatorLayout, and the cast fails if coordinator_layout
    // is some other view type.
    Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout),
        R.string.app_message_connectivity_error, Snackbar.LENGTH_SHORT).show();
  }

  @Override public void showGenericError() {
    Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout),
        R.string.app_message_generic_error, Snackbar.LENGTH_SHORT).show();
  }

  @Override public void showEmptyState() {
    // The list is hidden with GONE, and nothing in this class makes it visible again.
    findViewById(R.id.order_empty_message).setVisibility(View.VISIBLE);
    findViewById(R.id.order_list).setVisibility(View.GONE);
  }

  @Override public void onOrderItemClick(@NonNull Order order) {
  }
}
