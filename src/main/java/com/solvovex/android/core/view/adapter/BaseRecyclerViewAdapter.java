package com.solvovex.android.core.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views first, then data items, then footer views, all in one list.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, E> extends RecyclerView.Adapter<VH> {

    protected static final int ITEM = 1;
    protected final List<E> data = new ArrayList<>();

    protected List<View> mHeader = new ArrayList<>();
    protected List<View> mFooter = new ArrayList<>();

    public void setData(@NonNull List<E> data) {
        // The elements are copied, so later changes to the caller's list do not reach the adapter.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Remove an item from the data list (ItemView) if it exists both are removed
     *
     * @param item item to delete
     */
    public void removeItem(@NonNull E item) {
        // Matches by equals and removes only the first match. Absent items are ignored.
        int index = data.indexOf(item);
        if (index >= 0) {
            this.data.remove(index);
            // The row sits below the header views.
            notifyItemRemoved(index + mHeader.size());
        }
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * This method gets the view associated with header/footer
     *
     * @param viewType negative int value
     * @return header/footer View
     */
    protected View getHeaderFooterView(int viewType) {
        View vw;
        int absViewType = Math.abs(viewType);
        if (absViewType < mHeader.size()) {
            vw = mHeader.get(absViewType);
        } else {
            // Footer index is position minus data count minus header count. With 2 headers and 3
            // items, type -5 maps to footer 0.
            vw = mFooter.get(absViewType - getCount() - mHeader.size());
        }
        return vw;
    }

    public abstract VH onCreateHeaderFooterViewHolder(ViewGroup parent, View headerFooterView);

    public void addHeader(View vw) {
        mHeader.add(vw);
        notifyDataSetChanged();
    }

    public void addFooter(View vw) {
        mFooter.add(vw);
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer types are zero or negative (position 0 gives 0), so only positive
        // types reach onCreateItemViewHolder.
        return viewType > 0 ? onCreateItemViewHolder(parent, viewType) :
                onCreateHeaderFooterViewHolder(parent, getHeaderFooterView(viewType));
    }

    /**
     * Gets the view type for each item in the data list
     *
     * @param position of our data
     * @return {@link #ITEM} for data items, the negated position for header/footer
     */
    @Override
    public int getItemViewType(int position) {

        // Each header or footer gets its own type, so holders are never shared between different
        // views. With 2 headers, 3 items and 2 footers, positions 2 to 4 are ITEM and position 5
        // is -5.
        return (position >= mHeader.size() && position < getItemCount() - mFooter.size()) ? ITEM : -position;

    }

    @Override
    public int getItemCount() {
        return mHeader.size() + mFooter.size() + getCount();
    }

    public int getCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        // Header and footer holders are not bound; their views are shown as supplied.
        if (getItemViewType(position) > 0) {
            // Adapter position minus the header count gives the data index.
            int i = position - mHeader.size();
            onBindItemViewHolder(holder, data.get(i));
        }

    }

    /**
     * Binds a data item to its view holder
     *
     * @param holder {@link VH}
     * @param item   {@link E}
     */

    public abstract void onBindItemViewHolder(@NonNull VH holder, @NonNull E item);
}
