/*
 * Checks the rules shared by the list adapters. A tap on a row must hand that row's item to the
 * listener, for the voucher, order and inbox adapters alike. Removing an item below a header must
 * report the row position shifted by the header. A sectioned adapter must give a distinct id to
 * every row, header rows included.
 */
package com.solvovex.android.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solvovex.android.TestSupport;
import com.solvovex.android.core.view.adapter.BaseRecyclerViewAdapter;
import com.solvovex.android.core.view.adapter.BaseSectionedRecyclerAdapter;
import com.solvovex.android.inbox.model.Inbox;
import com.solvovex.android.inbox.view.adapter.InboxesListAdapter;
import com.solvovex.android.order.model.Order;
import com.solvovex.android.order.view.adapter.OrdersListAdapter;
import com.solvovex.android.voucher.model.Voucher;
import com.solvovex.android.voucher.view.adapter.VouchersListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/** The list adapters' shared rules: taps reach the listener, removal and row ids. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerAdaptersTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * A new RecyclerView is made for each call so the three adapters don't share views. The
     * adapter is set before the data.
     */
    private <E> void tapFirstRow(BaseRecyclerViewAdapter<?, E> adapter, E item) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.setData(Arrays.asList(item));
        // The texts are discarded; the call is here only because its measure and layout create
        // child 0.
        TestSupport.rowTexts(list);
        // Clicks the row view itself, so the adapter's own click wiring is what reaches the
        // listener.
        list.getChildAt(0).performClick();
    }

    @Test
    public void tappingARowHandsItsItemToTheListener() {
        List<Object> tapped = new ArrayList<>();
        Voucher voucher = new Voucher("v1", 10, "valid", "reais", "Bônus", new Date(), null);
        Order order = new Order("o1", 4000, "shipped", new Date(), "Mochila", "room-1");
        Inbox inbox = new Inbox("i1", "Aviso", "Texto", null, new Date());

        tapFirstRow(new VouchersListAdapter(tapped::add), voucher);
        tapFirstRow(new OrdersListAdapter(tapped::add), order);
        tapFirstRow(new InboxesListAdapter(tapped::add), inbox);

        assertEquals(Arrays.asList(voucher, order, inbox), tapped);
    }

    @Test
    public void removingAnItemBelowAHeaderNotifiesItsRowAndRowIdsDiffer() {
        VouchersListAdapter adapter = new VouchersListAdapter(voucher -> { });
        adapter.addHeader(new View(activity));
        Voucher second = new Voucher("v2", 5, "used", "reais", "Dois", new Date(), null);
        adapter.setData(Arrays.asList(new Voucher("v1", 10, "valid", "reais", "Um", new Date(), null), second));
        List<Integer> removedRows = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removedRows.add(positionStart);
            }
        });
        adapter.removeItem(second);
        // Row 0 is the header and v1 is row 1, so second, which is at data index 1, is reported at
        // row 2.
        assertEquals(Arrays.asList(2), removedRows);

        // Sections of two items and of none: rows are header, item, item, header.
        BaseSectionedRecyclerAdapter<RecyclerView.ViewHolder> sectioned = new BaseSectionedRecyclerAdapter<RecyclerView.ViewHolder>() {
            @Override protected int getSectionCount() { return 2; }
            @Override protected int getCountForSection(int section) { return section == 0 ? 2 : 0; }
            // No view is created in this test; it only counts rows and reads ids, so the holder
            // factories return null.
            @Override protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) { return null; }
            @Override protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) { return null; }
            @Override protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) { }
            @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) { }
        };
        HashSet<Long> ids = new HashSet<>();
        for (int position = 0; position < sectioned.getItemCount(); position++) {
            ids.add(sectioned.getItemId(position));
        }
        // Two headers and two items give 4 rows, so all 4 ids must differ for the set to hold 4
        // entries.
        assertEquals(4, ids.size());
    }
}
