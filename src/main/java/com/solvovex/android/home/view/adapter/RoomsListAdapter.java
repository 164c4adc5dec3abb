package com.solvovex.android.home.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovex.R;
import com.solvovex.android.core.view.adapter.BaseRecyclerViewAdapter;
import com.solvovex.android.home.model.Room;

/**
 * Live rooms on the home screen: title, product and price. A click hands the room to the listener.
 */
public class RoomsListAdapter extends BaseRecyclerViewAdapter<RoomsListAdapter.ViewHolder, Room> {

    private final OnRoomsListItemClickListener onItemClickListener;

    public RoomsListAdapter(OnRoomsListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindItemViewHolder(@NonNull ViewHolder holder, @NonNull Room item) {
        holder.bind(item);
    }

    @Override
    public ViewHolder onCreateHeaderFooterViewHolder(ViewGroup parent, View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RoomViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.room_list_item, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View rootView) {
            super(rootView);
        }

        public void bind(@NonNull Room room) {
        }
    }

    public class RoomViewHolder extends ViewHolder {

        private final View container;
        private final TextView title, product, price;

        public RoomViewHolder(@NonNull View rootView) {
            super(rootView);
            this.container = rootView;
            this.title = (TextView) rootView.findViewById(R.id.room_title);
            this.product = (TextView) rootView.findViewById(R.id.room_product);
            this.price = (TextView) rootView.findViewById(R.id.room_price);
        }

        @Override
        public void bind(@NonNull Room room) {
            title.setText(room.title());
            product.setText(room.product());
            price.setText("R$ " + room.price());
            container.setOnClickListener(v -> onItemClickListener.onRoomItemClick(room));
        }
    }

    public interface OnRoomsListItemClickListener {
        void onRoomItemClick(@NonNull Room room);
    }
}
