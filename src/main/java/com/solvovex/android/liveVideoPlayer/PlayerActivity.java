/*
 * Builds a room purchase screen from the Room carried in the launching Intent, with a list of free
 * vouchers the user can tick and a buy button. The buy button asks the presenter whether buying is
 * allowed, and the presenter then calls back one of the view methods that ask for a card or for an
 * address. Both card dialogs end in presenter.requestBuy with the card, the ticked vouchers and
 * the room. The room field and the voucher adapter are set up in onCreate before the presenter is
 * asked to load anything, because the callbacks read them.
 */
package com.solvovex.android.liveVideoPlayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovex.R;
import com.solvovex.android.checkout.model.CreditCard;
import com.solvovex.android.core.view.BaseActivity;
import com.solvovex.android.core.view.decoration.DividerItemDecoration;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.liveVideoPlayer.adapter.PlayerVouchersListAdapter;
import com.solvovex.android.liveVideoPlayer.presenter.PlayerScreenActivityPresenter;
import com.solvovex.android.liveVideoPlayer.presenter.PlayerScreenPresenter;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.profile.view.ProfileActivity;
import com.solvovex.android.voucher.model.Voucher;

import java.util.Collections;
import java.util.List;

/**
 * Room screen: shows the room, lists the user's free vouchers to tick, and runs the purchase.
 * It plays no video and reads no live-room data.
 */
public class PlayerActivity extends BaseActivity<PlayerScreenPresenter>
        implements PlayerScreenView, PlayerVouchersListAdapter.OnPlayerVoucherItemClickListener {

    /**
     * Key under which newIntent stores the Room and onCreate reads it back with
     * getSerializableExtra, so the Room must travel as a Serializable.
     */
    public static final String EXTRA_ROOM = "com.solvovex.android.liveVideoPlayer.EXTRA_ROOM";

    private PlayerVouchersListAdapter vouchersListAdapter;
    private Room room;

    /**
     * Build the launching Intent with this method, because onCreate assumes the room extra is
     * present.
     */
    @NonNull @CheckResult
    public static Intent newIntent(@NonNull Context context, @NonNull Room room) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(EXTRA_ROOM, room);
        return intent;
    }

    @Override @NonNull protected PlayerScreenPresenter createPresenter(@NonNull Context context) {
        return PlayerScreenActivityPresenter.newInstance(this, this, this);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Sala ao vivo");
        setSupportActionBar(toolbar);
        // The up arrow turned on here comes back as android.R.id.home and is handled in
        // onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // If the activity was started without EXTRA_ROOM, room is null and the title line below
        // throws.
        room = (Room) getIntent().getSerializableExtra(EXTRA_ROOM);
        ((TextView) findViewById(R.id.player_room_title)).setText(room.title());
        ((TextView) findViewById(R.id.player_room_product)).setText(room.product());
        ((TextView) findViewById(R.id.player_room_price)).setText("R$ " + room.price());

        // The adapter must exist before loadVouchers below, because showVouchers and
        // showEmptyState call into it and would hit a null field if the adapter were created
        // later.
        setupVouchersRecyclerView();

        findViewById(R.id.player_buy_button).setOnClickListener(v -> {
            // When isEnableToBuy is false the tap does nothing here and no message is shown from
            // this listener.
            if (presenter.isEnableToBuy()) {
                presenter.handleCreditCardsSelection();
            }
        });

        // The user is loaded before the vouchers; the results come back through setLoggedUser,
        // showVouchers or showEmptyState.
        presenter.loadLoggedUser();
        presenter.loadVouchers();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar up arrow behaves exactly like the back button and reports the item as
            // handled.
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
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.player_voucher_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));
        vouchersListAdapter = new PlayerVouchersListAdapter(this);
        recyclerView.setAdapter(vouchersListAdapter);
    }

    private void showSnackbar(@NonNull CharSequence message) {
        Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout), message,
                Snackbar.LENGTH_LONG).show();
    }

    /**
     * Read when a Pay button is tapped, not when its dialog opens, so ticks changed in between
     * still count.
     */
    @NonNull
    private List<Voucher> chosenVouchers() {
        return vouchersListAdapter.getCheckedVouchers();
    }

    /**
     * The list and the empty message share one spot, and only one of them is visible at a time.
     */
    @Override public void showVouchers(@NonNull List<Voucher> vouchers) {
        findViewById(R.id.player_voucher_empty_message).setVisibility(View.GONE);
        findViewById(R.id.player_voucher_list).setVisibility(View.VISIBLE);
        vouchersListAdapter.setData(vouchers);
    }

    @Override public void showEmptyState() {
        // Dropping the data also drops any ticks, so no stale voucher goes with a purchase.
        vouchersListAdapter.setData(Collections.<Voucher>emptyList());
        findViewById(R.id.player_voucher_empty_message).setVisibility(View.VISIBLE);
        findViewById(R.id.player_voucher_list).setVisibility(View.GONE);
    }

    @Override public void showGenericError() {
        Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout),
                R.string.app_message_generic_error, Snackbar.LENGTH_SHORT).show();
    }

    @Override public void showConnectivityError() {
        Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout),
                R.string.app_message_connectivity_error, Snackbar.LENGTH_SHORT).show();
    }

    @Override public void hideLoading() {
        // INVISIBLE keeps the bar's space in the layout, unlike GONE used for the checkout bar.
        findViewById(R.id.player_progress_bar).setVisibility(View.INVISIBLE);
    }

    @Override public void showCheckoutLoading() {
        // Disabling the buy button while a checkout runs keeps a second tap from starting another
        // purchase; hideCheckoutLoading turns it back on.
        findViewById(R.id.player_checkout_progress_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.player_buy_button).setEnabled(false);
    }

    @Override public void hideCheckoutLoading() {
        findViewById(R.id.player_checkout_progress_bar).setVisibility(View.GONE);
        findViewById(R.id.player_buy_button).setEnabled(true);
    }

    @Override public void showCheckoutErrorMessage(String errorMessage) {
        showSnackbar(errorMessage);
    }

    @Override public void showCheckoutSuccessMessage() {
        showSnackbar("Compra realizada com sucesso!");
        // Used vouchers are no longer free; reloading takes them off the list.
        presenter.loadVouchers();
    }

    @Override public void openLastCreditCard(CreditCard creditCard) {
        // A card without a number is treated as an empty string, so the dialog shows "final " with
        // nothing after it.
        String number = creditCard.number() == null ? "" : creditCard.number();
        // Only the last four characters are shown, so "4111111111111111" gives "1111"; a number of
        // four characters or fewer is shown whole.
        String lastDigits = number.length() > 4 ? number.substring(number.length() - 4) : number;
        // Pay buys with this saved card; "Outro cartão" opens the new-card form instead, so the
        // user can change cards without leaving the screen.
        new AlertDialog.Builder(this)
                .setTitle("Cartão salvo")
                .setMessage("Pagar com o cartão final " + lastDigits + "?")
                .setPositiveButton("Pagar",
                        (dialog, which) -> presenter.requestBuy(creditCard, chosenVouchers(), room))
                .setNegativeButton("Outro cartão", (dialog, which) -> openNewCreditCard())
                .show();
    }

    @Override public void openNewCreditCard() {
        View form = getLayoutInflater().inflate(R.layout.player_credit_card_form, null);
        EditText name = (EditText) form.findViewById(R.id.card_name);
        EditText number = (EditText) form.findViewById(R.id.card_number);
        EditText validity = (EditText) form.findViewById(R.id.card_validity);
        EditText cvv = (EditText) form.findViewById(R.id.card_cvv);
        new AlertDialog.Builder(this)
                .setTitle("Novo cartão")
                .setView(form)
                .setPositiveButton("Pagar", (dialog, which) -> {
                    // Name, validity and CVV are trimmed, and every space is removed from the
                    // number, so "4111 1111 1111 1111" becomes "4111111111111111". No field is
                    // checked here.
                    CreditCard creditCard = new CreditCard(name.getText().toString().trim(),
                            number.getText().toString().replace(" ", ""),
                            validity.getText().toString().trim(), cvv.getText().toString().trim());
                    // The card is saved first and then used for the purchase. Both calls get the
                    // same object, and neither waits for the other's result.
                    presenter.saveCreditCard(creditCard);
                    presenter.requestBuy(creditCard, chosenVouchers(), room);
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    @Override public void fillAddressFirst() {
        // The Snackbar's action opens the profile screen so the address can be filled in. The
        // purchase is not retried after that.
        Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinator_layout),
                "Preencha seu endereço antes de comprar", Snackbar.LENGTH_LONG)
                .setAction("Preencher", v -> startActivity(ProfileActivity.newIntent(this)))
                .show();
    }

    @Override public void setLoggedUser(LoggedUser loggedUser) {
        TextView greeting = (TextView) findViewById(R.id.player_greeting);
        // A null or empty name hides the greeting, so no bare "Olá, !" is shown.
        if (loggedUser.name() != null && !loggedUser.name().isEmpty()) {
            greeting.setText("Olá, " + loggedUser.name() + "!");
            greeting.setVisibility(View.VISIBLE);
        } else {
            greeting.setVisibility(View.GONE);
        }
    }

    @Override public void showToastWinner() {
        Toast.makeText(this, "Parabéns! Você ganhou o bônus!", Toast.LENGTH_LONG).show();
    }

    @Override public void onVoucherItemClick(@NonNull Voucher voucher) {
        // Called on every tick and every untick; the adapter has already updated its own tick set
        // by then.
        presenter.onVoucherItemClick(voucher);
    }
}
