/*
 * Shows the inbox list screen. The base activity gets its presenter from createPresenter, which
 * passes this activity as the lifecycle provider and as the view. The presenter then calls back
 * into the view methods to fill the list, hide the progress bar, show the empty message, or
 * display a snackbar. onCreate inflates the layout and sets up the RecyclerView and its adapter,
 * then the toolbar. The adapter reports row taps back to this activity.
 */
package com.solvovex.android.inbox.view;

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
import com.solvovex.android.inbox.model.Inbox;
import com.solvovex.android.inbox.presenter.InboxesScreenActivityPresenter;
import com.solvovex.android.inbox.presenter.InboxesScreenPresenter;
import com.solvovex.android.inbox.view.adapter.InboxesListAdapter;

import java.util.List;

public class InboxesActivity extends BaseActivity<InboxesScreenPresenter> implements InboxesScreenView,
        InboxesListAdapter.OnInboxesListItemClickListener {

    private InboxesListAdapter inboxesListAdapter;

    @CheckResult
    @NonNull
    public static Intent newIntent(@NonNull Context context) {
        return new Intent(context, InboxesActivity.class);
    }

    @NonNull
    @Override
    protected InboxesScreenPresenter createPresenter(@NonNull Context context) {
        // The same activity serves three roles: the Activity used to build the use cases, the
        // lifecycle provider, and the InboxesScreenView.
        return InboxesScreenActivityPresenter.newInstance(this, this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inboxes_activity);

        // The adapter is created in this step, so showInboxes must not run before onCreate has
        // reached it, otherwise inboxesListAdapter is still null.
        setupInboxesRecyclerView();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Notificações");

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // The home (up) button acts like the back button and consumes the event. Other items fall
        // through to the base activity.
        switch (item.getItemId()) {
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

    private void setupInboxesRecyclerView() {
        RecyclerView inboxesRecyclerView = (RecyclerView) findViewById(R.id.inbox_list);
        // The list is vertical and not reversed, so the first inbox in the list appears at the
        // top.
        inboxesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        inboxesRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));

        // This activity is the click listener, so row taps arrive in onInboxItemClick.
        inboxesListAdapter = new InboxesListAdapter(this);
        inboxesRecyclerView.setAdapter(inboxesListAdapter);
    }

    @Override
    public void showInboxes(@NonNull List<Inbox> inboxes) {
        inboxesListAdapter.setData(inboxes);
    }

    @Override
    public void hideLoading() {
        // INVISIBLE hides the progress bar but keeps its space in the layout, unlike GONE.
        findViewById(R.id.progress_bar_v).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showConnectivityError() {
        // The snackbar is anchored to the layout's coordinator view and shown for the short
        // duration; the generic error below does the same with a different message.
        Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout), R.string.app_message_connectivity_error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showGenericError() {
        Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout), R.string.app_message_generic_error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showEmptyState() {
        // The list is set to GONE, so it takes no layout space while the empty message is visible.
        findViewById(R.id.inbox_empty_message).setVisibility(View.VISIBLE);
        findViewById(R.id.inbox_list).setVisibility(View.GONE);
    }

    @Override
    public void onInboxItemClick(@NonNull Inbox item) {

    }

}
