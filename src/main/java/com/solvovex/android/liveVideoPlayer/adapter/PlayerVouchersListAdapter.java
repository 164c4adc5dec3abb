/*
 * Lists vouchers with a CheckBox on each row and records which ones are ticked by public_id in
 * checkedIds. checkedIds is the only record of selection. bind copies it into the recycled
 * CheckBox, and the checkbox listener writes it back and then notifies the screen.
 * getCheckedVouchers walks the current data and returns the vouchers whose ids are in the set.
 * setData empties the set, so each new list starts with nothing ticked.
 */
package com.solvovex.android.liveVideoPlayer.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvovex.R;
import com.solvovex.android.core.view.adapter.BaseRecyclerViewAdapter;
import com.solvovex.android.voucher.model.Voucher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Free vouchers on the player screen. Each row has a CheckBox; the ticked vouchers go with the
 * purchase. Ticks are kept by public_id and cleared whenever new data arrives.
 */
public class PlayerVouchersListAdapter
        extends BaseRecyclerViewAdapter<PlayerVouchersListAdapter.ViewHolder, Voucher> {

    public interface OnPlayerVoucherItemClickListener {

        /**
         * Called when a voucher row was ticked or unticked.
         */
        void onVoucherItemClick(@NonNull Voucher voucher);
    }

    /**
     * Day and month only, e.g. "05/03".
     */
    private static final String VIEW_DATE_FORMAT = "dd/MM";

    private final SimpleDateFormat dateFormatter =
            new SimpleDateFormat(VIEW_DATE_FORMAT, Locale.getDefault());

    /**
     * Ticks are keyed by id rather than row position, so they stay with the voucher when rows are
     * recycled. Vouchers that share a public_id share one tick.
     */
    private final Set<String> checkedIds = new HashSet<>();

    private final OnPlayerVoucherItemClickListener onItemClickListener;

    public PlayerVouchersListAdapter(OnPlayerVoucherItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setData(@NonNull List<Voucher> data) {
        // The ticks are cleared before the base class takes the new list. A reload of the same
        // vouchers therefore also comes back unticked.
        checkedIds.clear();
        super.setData(data);
    }

    /**
     * The ticked vouchers, in list order.
     */
    @NonNull
    public List<Voucher> getCheckedVouchers() {
        List<Voucher> checked = new ArrayList<>();
        // Walking data instead of the set keeps list order, and any id that is no longer in the
        // data is ignored.
        for (Voucher voucher : data) {
            if (checkedIds.contains(voucher.public_id())) {
                checked.add(voucher);
            }
        }
        return checked;
    }

    @Override
    public void onBindItemViewHolder(@NonNull ViewHolder holder, @NonNull Voucher item) {
        holder.bind(item);
    }

    @Override
    public ViewHolder onCreateHeaderFooterViewHolder(ViewGroup parent, View convertView) {
        // Header and footer rows reuse the given view with the base holder's empty bind.
        return new HeaderFooterViewHolder(convertView);
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_voucher_list_item, parent, false);
        return new VoucherViewHolder(rootView);
    }

    /**
     * Base holder; header and footer holders keep the empty bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View rootView) {
            super(rootView);
        }

        public void bind(@NonNull Voucher voucher) {
        }
    }

    private class HeaderFooterViewHolder extends ViewHolder {

        HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class VoucherViewHolder extends PlayerVouchersListAdapter.ViewHolder {

        private final CheckBox check;
        private final TextView name;
        private final TextView amount;
        private final TextView date;

        public VoucherViewHolder(@NonNull View rootView) {
            super(rootView);
            this.check = (CheckBox) rootView.findViewById(R.id.player_voucher_check);
            this.name = (TextView) rootView.findViewById(R.id.voucher_name);
            this.amount = (TextView) rootView.findViewById(R.id.voucher_price);
            this.date = (TextView) rootView.findViewById(R.id.voucher_date);
        }

        @Override
        public void bind(@NonNull Voucher voucher) {
            name.setText(voucher.title());
            // Amount and coupon type are joined by one space, so an amount of 10 with type "reais"
            // reads "10 reais".
            amount.setText(voucher.amount() + " " + voucher.couponType());
            // A voucher with no expiration date gets empty text, which clears anything left from a
            // recycled row.
            date.setText(voucher.expirationDate() != null
                    ? "Válido até " + dateFormatter.format(voucher.expirationDate()) : "");

            // The listener is detached while the recycled box takes this voucher's state.
            check.setOnCheckedChangeListener(null);
            check.setChecked(checkedIds.contains(voucher.public_id()));
            // The set is updated before the screen is notified, so a listener that calls
            // getCheckedVouchers already sees the change.
            check.setOnCheckedChangeListener((button, isChecked) -> {
                if (isChecked) {
                    checkedIds.add(voucher.public_id());
                } else {
                    checkedIds.remove(voucher.public_id());
                }
                onItemClickListener.onVoucherItemClick(voucher);
            });
            // A tap anywhere on the row toggles the box, which fires the listener above, so
            // tapping the row and tapping the box take the same path.
            itemView.setOnClickListener(v -> check.toggle());
        }
    }
}
