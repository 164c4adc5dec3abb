/*
 * Shows the list of the user's discount vouchers and acts as the VouchersScreenView that the
 * presenter drives. onCreate inflates the layout, then builds the RecyclerView with a vertical
 * layout, a divider and a VouchersListAdapter, and sets up the toolbar. Afterwards, showVouchers
 * fills the adapter, showEmptyState swaps the list for a message, hideLoading hides the progress
 * bar, and the two error methods show a short Snackbar. The adapter reports row clicks back
 * through onVoucherItemClick, because this activity is its listener.
 */
package com.solvovex.android.voucher.view;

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
import com.solvovex.android.voucher.model.Voucher;
import com.solvovex.android.voucher.presenter.VouchersScreenActivityPresenter;
import com.solvovex.android.voucher.presenter.VouchersScreenPresenter;
import com.solvovex.android.voucher.view.adapter.VouchersListAdapter;

import java.util.List;

/**
 * View that handles the LiveShop-App vouchers screen.
 */
public class VouchersActivity extends BaseActivity<VouchersScreenPresenter>
        implements VouchersScreenView, VouchersListAdapter.OnVouchersListItemClickListener {

    /**
     * Created only in setupVouchersRecyclerView, so it stays null until onCreate has run; a call
     * to showVouchers before that would throw.
     */
    private VouchersListAdapter vouchersListAdapter;

    /**
     * Builds an explicit Intent that names this class and carries no extras, so opening the screen
     * takes no arguments.
     */
    @NonNull @CheckResult
    public static Intent newIntent(@NonNull Context context) {
        return new Intent(context, VouchersActivity.class);
    }

    @Override @NonNull protected VouchersScreenPresenter createPresenter(@NonNull Context context) {
        // The activity is passed for all three factory arguments; it can fill several roles
        // because it is a Context and also implements VouchersScreenView and the adapter's click
        // listener.
        return VouchersScreenActivityPresenter.newInstance(this, this, this);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because setupVouchersRecyclerView and every later
        // findViewById call look up views inside it.
        setContentView(R.layout.vouchers_activity);
        setupVouchersRecyclerView();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Meus cupons de desconto");
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The action bar's home (up) button behaves like the back key; any other item goes to
            // the superclass, whose result is returned.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void setupVouchersRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.voucher_list);
        // Vertical and not reversed, so vouchers appear from top to bottom in the order the
        // adapter holds them.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));
        vouchersListAdapter = new VouchersListAdapter(this);
        recyclerView.setAdapter(vouchersListAdapter);
    }

    @Override public void showVouchers(@NonNull List<Voucher> vouchers) {
        // Only hands the list to the adapter; the visibility of the list and of the empty message
        // is changed only by showEmptyState.
        vouchersListAdapter.setData(vouchers);
    }

    @Override public void hideLoading() {
        // INVISIBLE hides the progress bar but keeps its layout space, unlike GONE.
        findViewById(R.id.progress_bar_v).setVisibility(View.INVISIBLE);
    }

    @Override public void showConnectivityError() {
        // The cast needs the view with id coordinator_layout to be a CoordinatorLayout, or it
        // throws ClassCastException.
        Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout), R.string.app_message_connectivity_error, Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override public void showGenericError() {
        Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout),
                R.string.app_message_generic_error, Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override public void showEmptyState() {
        // The message is shown and the list is set to GONE, so the list also stops taking up
        // layout space.
        findViewById(R.id.voucher_empty_message).setVisibility(View.VISIBLE);
        findViewById(R.id.voucher_list).setVisibility(View.GONE);
    }

    @Override public void onVoucherItemClick(@NonNull Voucher voucher) {

    }
}
