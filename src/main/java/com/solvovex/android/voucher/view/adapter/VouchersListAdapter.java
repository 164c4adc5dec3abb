/*
 * Turns Voucher objects into rows of the voucher RecyclerView. onCreateItemViewHolder inflates a
 * row and wraps it in a VoucherViewHolder. onCreateHeaderFooterViewHolder wraps the given view in
 * a holder whose bind does nothing. onBindItemViewHolder passes each voucher to the holder's bind,
 * which fills the icon, title, date, status label and amount and sends row clicks to the listener
 * given to the constructor. The date formatter and formatStatus belong to the adapter, and the
 * inner holders reach them through their outer instance.
 */
package com.solvovex.android.voucher.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovex.R;
import com.solvovex.android.core.view.adapter.BaseRecyclerViewAdapter;
import com.solvovex.android.voucher.model.Voucher;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * {@link android.support.v7.widget.RecyclerView.Adapter} for the voucher list.
 */
public class VouchersListAdapter extends BaseRecyclerViewAdapter<VouchersListAdapter.ViewHolder, Voucher> {

    public interface OnVouchersListItemClickListener {

        /**
         * Called when a voucher list item was clicked.
         *
         * @param voucher clicked voucher.
         */
        void onVoucherItemClick(@NonNull Voucher voucher);
    }

    /**
     * Day and month only: day 5 of month 3 prints as 05/03, with no year or time.
     */
    private static final String VIEW_DATE_FORMAT = "dd/MM";

    /**
     * A single instance per adapter, shared by every VoucherViewHolder through the outer
     * reference.
     */
    private final SimpleDateFormat dateFormatter;

    /**
     * Receives every row click; if it were null, clicking a bound row would throw
     * NullPointerException.
     */
    private OnVouchersListItemClickListener onItemClickListener;

    public VouchersListAdapter(OnVouchersListItemClickListener onItemClickListener) {
        this.dateFormatter = new SimpleDateFormat(VIEW_DATE_FORMAT, Locale.getDefault());
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindItemViewHolder(@NonNull VouchersListAdapter.ViewHolder holder, @NonNull Voucher item) {
        // bind is a virtual call, so a VoucherViewHolder fills the row while a base or
        // header/footer holder leaves it unchanged.
        holder.bind(item);
    }

    @Override
    public ViewHolder onCreateHeaderFooterViewHolder(ViewGroup parent, View convertView) {
        // Wraps the supplied convertView as it is; nothing is inflated here.
        return new HeaderFooterViewHolder(convertView);
    }

    @Override
    public VouchersListAdapter.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the row's layout params.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.voucher_list_item, parent, false);
        return new VoucherViewHolder(rootView);
    }

    /**
     * Base holder for the views of the voucher list.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View rootView) {
            super(rootView);
        }

        /**
         * Does nothing by default; HeaderFooterViewHolder keeps this behaviour.
         */
        public void bind(@NonNull Voucher voucher) {

        }
    }

    private class HeaderFooterViewHolder extends ViewHolder {

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * {@link RecyclerView.ViewHolder} that manages a {@link Voucher} view.
     */
    public class VoucherViewHolder extends VouchersListAdapter.ViewHolder {

        /**
         * The whole row view, used as the click target.
         */
        private View container;

        private TextView status;

        private TextView name;

        private TextView date;

        private View icon;

        private TextView amount;

        public VoucherViewHolder(@NonNull View rootView) {
            super(rootView);

            this.container = rootView;
            this.icon = rootView.findViewById(R.id.voucher_status_icon);
            this.date = ((TextView) rootView.findViewById(R.id.voucher_date));
            this.name = ((TextView) rootView.findViewById(R.id.voucher_name));
            this.status = ((TextView) rootView.findViewById(R.id.voucher_status));
            this.amount = ((TextView) rootView.findViewById(R.id.voucher_price));
        }

        @Override
        public void bind(@NonNull Voucher voucher) {
            Log.d("LiveShop-App", "Voucher - > " + voucher.title());

            // VALID gets the completed drawable, USED and EXPIRED get the error drawable, and any
            // other status gets the pending drawable.
            icon.setBackgroundResource(getBackgroundForStatus(voucher.status()));
            name.setText(voucher.title());
            date.setText(dateFormatter.format(voucher.createdAt()));
            status.setText(formatStatus(voucher.status()));
            // Joins the amount and the coupon type with a single space, so amount 10 with coupon
            // type X shows as "10 X".
            amount.setText(voucher.amount() + " " + voucher.couponType());
            // Each bind sets a new lambda that captures the voucher just bound, so a recycled row
            // reports only its latest item.
            container.setOnClickListener(v -> onItemClickListener.onVoucherItemClick(voucher));
        }

        /**
         * A switch on an enum throws NullPointerException when the status is null.
         */
        private int getBackgroundForStatus(Voucher.VoucherStatus status) {
            int id;
            switch (status) {
                case VALID:
                    id = R.drawable.status_completed;
                    break;
                case USED:
                case EXPIRED:
                    id = R.drawable.status_error;
                    break;
                default:
                    id = R.drawable.status_pending;
            }
            return id;
        }
    }

    /**
     * Falls back to the waiting label for any status that is not listed, the same case that gets
     * the pending icon.
     */
    private String formatStatus(Voucher.VoucherStatus status) {
        String st;
        switch (status) {
            case VALID:
                st = "Válido";
                break;
            case USED:
                st = "Usado";
                break;
            case EXPIRED:
                st = "Expirado";
                break;
            default:
                st = "Aguarde...";
        }
        return st;
    }
}
