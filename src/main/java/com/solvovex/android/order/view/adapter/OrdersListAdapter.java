/*
 * RecyclerView adapter that turns Order objects into rows. Header and footer rows get a plain
 * ViewHolder whose bind does nothing. Item rows get an OrderViewHolder that fills in the date,
 * product, key, charge and status, picks a status icon and forwards taps to the listener. The
 * status text and the status icon come from two separate switches over the same enum.
 */
package com.solvovex.android.order.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovex.R;
import com.solvovex.android.core.view.adapter.BaseRecyclerViewAdapter;
import com.solvovex.android.order.model.Order;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class OrdersListAdapter
    extends BaseRecyclerViewAdapter<OrdersListAdapter.ViewHolder, Order> {

  /**
   * Day and month only, such as 05/03, so the year is never shown.
   */
  private static final String VIEW_DATE_FORMAT = "dd/MM";

  private OnOrdersListItemClickListener onItemClickListener;

  /**
   * One formatter is shared by every holder, which works because RecyclerView binds rows on the
   * main thread.
   */
  private final SimpleDateFormat dateFormatter =
      new SimpleDateFormat(VIEW_DATE_FORMAT, Locale.getDefault());

  public OrdersListAdapter(OnOrdersListItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  @Override public void onBindItemViewHolder(@NonNull ViewHolder holder, @NonNull Order item) {
    // bind dispatches on the holder's runtime type, so header and footer holders ignore the order
    // and OrderViewHolder fills in the row.
    holder.bind(item);
  }

  @Override public ViewHolder onCreateHeaderFooterViewHolder(ViewGroup parent,
      View convertView) {
    return new HeaderFooterViewHolder(convertView);
  }

  @Override public ViewHolder onCreateItemViewHolder(ViewGroup parent,
      int viewType) {
    return new OrderViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item, parent, false));
  }

  private class HeaderFooterViewHolder extends ViewHolder {

    public HeaderFooterViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Common holder type for the adapter's generic parameter. Its bind is a no-op, so holders that
   * are not items accept a bind without effect.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(@NonNull View rootView) {
      super(rootView);
    }

    public void bind(@NonNull Order order) {
    }
  }

  /**
   * Inner (non-static) so it can reach the adapter's dateFormatter, formatStatus and
   * onItemClickListener.
   */
  public class OrderViewHolder extends OrdersListAdapter.ViewHolder {

    private View container;

    private TextView createdAt, productName, orderKey, chargeValue, status;

    private View icon;

    public OrderViewHolder(@NonNull View rootView) {
      super(rootView);

      this.container = rootView;
      this.createdAt = (TextView) rootView.findViewById(R.id.order_date);
      this.productName = (TextView) rootView.findViewById(R.id.room_user_username);
      this.orderKey = (TextView) rootView.findViewById(R.id.order_key);
      this.chargeValue = (TextView) rootView.findViewById(R.id.order_charge_value);
      this.status = (TextView) rootView.findViewById(R.id.order_status);
      this.icon = rootView.findViewById(R.id.order_status_icon);
    }

    @Override public void bind(@NonNull Order order) {
      icon.setBackgroundResource(getBackgroundForStatus(order.status()));
      createdAt.setText(dateFormatter.format(order.createdAt()));
      productName.setText("01 " + order.product());
      orderKey.setText("Pedido: " + order.orderKey());
      // charge_value divides the stored integer by 100, so 1999 prints as "Total: R$ 19.99", using
      // the default locale's decimal separator.
      chargeValue.setText("Total: " + String.format("R$ %.2f", (float) order.charge_value()));
      status.setText("Status: " + formatStatus(order.status()));
      // The listener is attached again on every bind, so a recycled row reports the order it is
      // showing now, not the one it showed earlier.
      container.setOnClickListener(v -> onItemClickListener.onOrderItemClick(order));
    }

    private int getBackgroundForStatus(Order.OrderStatus orderStatus) {
      int resource;

      // All five current constants have a case, so the pending drawable in the default branch is
      // never reached today.
      switch (orderStatus) {
        case COMPLETED:
        case SHIPPED:
          resource = R.drawable.status_completed;
          break;

        case CANCELED:
        case REQUEST_PAYMENT_ERROR:
        case NOT_PAID:
          resource = R.drawable.status_error;
          break;

        default:
          resource = R.drawable.status_pending;
      }

      return resource;
    }
  }

  private String formatStatus(Order.OrderStatus orderStatus) {
    String status;

    // CANCELED and REQUEST_PAYMENT_ERROR both read "Cancelado". The "Aguarde..." default is not
    // reached by any current constant.
    switch (orderStatus) {
      case COMPLETED:
        status = "Preparando envio";
        break;

      case SHIPPED:
        status = "Enviado";
        break;

      case CANCELED:
        status = "Cancelado";
        break;

      case REQUEST_PAYMENT_ERROR:
        status = "Cancelado";
        break;

      case NOT_PAID:
        status = "Pagamento cancelado";
        break;

      default:
        status = "Aguarde...";
    }

    return status;
  }

  /**
   * Implemented by the hosting screen to receive the Order behind a tapped row.
   */
  public interface OnOrdersListItemClickListener {

    void onOrderItemClick(@NonNull Order order);
  }
}
