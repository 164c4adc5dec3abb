/*
 * Binds inbox entries to RecyclerView rows. Item rows inflate inbox_list_item and show the date,
 * title and description, and a tap on a row is forwarded to the listener given at construction.
 * Header and footer positions get a holder that wraps the supplied view, and its bind does
 * nothing.
 */
package com.solvovex.android.inbox.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovex.R;
import com.solvovex.android.core.view.adapter.BaseRecyclerViewAdapter;
import com.solvovex.android.inbox.model.Inbox;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class InboxesListAdapter extends BaseRecyclerViewAdapter<InboxesListAdapter.ViewHolder, Inbox> {

    /**
     * Day, month and 24-hour time with no year: 14:30 on 5 March is shown as "05/03 14:30".
     */
    private static final String VIEW_DATE_FORMAT = "dd/MM HH:mm";

    /**
     * One formatter is built per adapter with the device default locale; here it is used only from
     * bind.
     */
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat(VIEW_DATE_FORMAT, Locale.getDefault());

    private OnInboxesListItemClickListener onItemClickListener;

    public InboxesListAdapter(OnInboxesListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindItemViewHolder(@NonNull ViewHolder holder, @NonNull Inbox item) {
        holder.bind(item);
    }

    @Override
    public ViewHolder onCreateHeaderFooterViewHolder(ViewGroup parent, View view) {
        return new HeaderFooterViewHolder(view);
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing the parent
        // still lets the row layout's layout params apply.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_list_item, parent, false);
        return new InboxViewHolder(rootView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The base bind is a no-op, so header and footer holders leave their view unchanged.
         */
        public void bind(@NonNull Inbox item) {
        }

    }

    private class HeaderFooterViewHolder extends ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * This class is inner rather than static, so bind can use the adapter's formatter and click
     * listener.
     */
    public class InboxViewHolder extends ViewHolder {

        private View container;
        private View icon;
        private TextView createdAt;
        private TextView title;
        private TextView description;

        public InboxViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole row view is kept as the click target.
            container = itemView;

            // The child views are looked up once per holder and reused on every bind.
            createdAt = (TextView) itemView.findViewById(R.id.inbox_date);
            title = (TextView) itemView.findViewById(R.id.inbox_title);
            description = (TextView) itemView.findViewById(R.id.inbox_description);
            icon = itemView.findViewById(R.id.inbox_status_icon);
        }

        @Override
        public void bind(@NonNull Inbox item) {
            createdAt.setText(dateFormatter.format(item.createdAt()));
            title.setText(item.title());
            description.setText(item.description());
            // A new click listener is set on every bind and captures the current item, so a
            // recycled row reports the entry it now shows.
            container.setOnClickListener(v -> onItemClickListener.onInboxItemClick(item));
        }
    }

    /**
     * Implemented by the hosting screen to receive the Inbox of a tapped row.
     */
    public interface OnInboxesListItemClickListener {

        void onInboxItemClick(@NonNull Inbox item);

    }

}
