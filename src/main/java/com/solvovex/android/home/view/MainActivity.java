package com.solvovex.android.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.solvovex.R;
import com.solvovex.android.core.view.BaseActivity;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.home.presenter.HomeScreenActivityPresenter;
import com.solvovex.android.home.presenter.MainScreenPresenter;
import com.solvovex.android.home.view.adapter.RoomsListAdapter;
import com.solvovex.android.liveVideoBroadcaster.LiveBroadcasterActivity;
import com.solvovex.android.liveVideoPlayer.PlayerActivity;
import com.solvovex.android.login.view.LoginActivity;
import com.solvovex.android.menu.MenuFragment;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.share.ShareFragment;

import java.util.List;

/**
 * Home screen: the live rooms, and for a logged user a bottom bar to the share and menu pages.
 */
public class MainActivity extends BaseActivity<MainScreenPresenter>
        implements MainScreenView, RoomsListAdapter.OnRoomsListItemClickListener {

    private RoomsListAdapter roomsListAdapter;
    private boolean logged;

    @NonNull
    public static Intent newIntent(@NonNull Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    @NonNull
    protected MainScreenPresenter createPresenter(@NonNull Context context) {
        return HomeScreenActivityPresenter.newInstance(this, this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.room_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        roomsListAdapter = new RoomsListAdapter(this);
        recyclerView.setAdapter(roomsListAdapter);

        findViewById(R.id.home_login_button).setOnClickListener(v -> presenter.onMenuLoginClicked());
        findViewById(R.id.home_sell_button).setOnClickListener(v ->
                startActivity(LiveBroadcasterActivity.newIntent(this)));
        BottomNavigationView bottomBar = (BottomNavigationView) findViewById(R.id.home_bottom_bar);
        bottomBar.setOnNavigationItemSelectedListener(item -> {
            presenter.onBottomBarClicked();
            showPage(item.getItemId());
            return true;
        });
        presenter.loadRooms();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (logged) {
            presenter.refreshLoggedUser();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login opens a fresh home with the user, so this one steps aside.
        if (requestCode == LoginActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private void showPage(int itemId) {
        Fragment page = itemId == R.id.nav_share ? ShareFragment.newInstance()
                : itemId == R.id.nav_menu ? MenuFragment.newInstance() : null;
        findViewById(R.id.home_rooms).setVisibility(page == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.home_fragment_container).setVisibility(page == null ? View.GONE : View.VISIBLE);
        if (page != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_fragment_container, page)
                    .commit();
        }
    }

    @Override
    public void showHomeLogged(@NonNull LoggedUser loggedUser) {
        logged = true;
        findViewById(R.id.home_login_button).setVisibility(View.GONE);
        findViewById(R.id.home_greeting).setVisibility(View.VISIBLE);
        findViewById(R.id.home_bottom_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.home_sell_button).setVisibility(
                Boolean.TRUE.equals(loggedUser.getCanSell()) ? View.VISIBLE : View.GONE);
        updateLoggedUser(loggedUser);
    }

    @Override
    public void showHomeNotLogged() {
        logged = false;
        findViewById(R.id.home_login_button).setVisibility(View.VISIBLE);
        findViewById(R.id.home_greeting).setVisibility(View.GONE);
        findViewById(R.id.home_bottom_bar).setVisibility(View.GONE);
        findViewById(R.id.home_sell_button).setVisibility(View.GONE);
    }

    @Override
    public void updateLoggedUser(@NonNull LoggedUser loggedUser) {
        String name = loggedUser.name() != null && !loggedUser.name().isEmpty()
                ? loggedUser.name() : loggedUser.phone();
        ((TextView) findViewById(R.id.home_greeting)).setText("Olá, " + name + "!");
    }

    @Override
    public void startLoginActivity() {
        startActivityForResult(LoginActivity.newIntent(this), LoginActivity.REQUEST_CODE);
    }

    @Override
    public void onRoomItemClick(@NonNull Room room) {
        if (logged) {
            startActivity(PlayerActivity.newIntent(this, room));
        } else {
            startLoginActivity();
        }
    }

    @Override
    public void showRooms(@NonNull List<Room> rooms) {
        findViewById(R.id.room_empty_message).setVisibility(View.GONE);
        findViewById(R.id.room_list).setVisibility(View.VISIBLE);
        roomsListAdapter.setData(rooms);
    }

    @Override
    public void showEmptyState() {
        findViewById(R.id.room_empty_message).setVisibility(View.VISIBLE);
        findViewById(R.id.room_list).setVisibility(View.GONE);
    }

    @Override
    public void showProgressBarHome() {
        findViewById(R.id.progress_bar_home).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBarHome() {
        findViewById(R.id.progress_bar_home).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showConnectivityError() {
        Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout),
                R.string.app_message_connectivity_error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showGenericError() {
        Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout),
                R.string.app_message_generic_error, Snackbar.LENGTH_SHORT).show();
    }
}
