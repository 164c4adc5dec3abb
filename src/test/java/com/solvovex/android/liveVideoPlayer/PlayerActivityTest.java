/*
 * Runs PlayerActivity for a room the seller opens in setUp, against a local backend, and follows
 * the buyer through checkout. Before a test opens the screen it picks the logged-in user by login
 * order and a saved zipcode; the zipcode decides whether buying asks for an address or opens the
 * card dialogs. The tests then work the voucher list, the stored-card offer, the new-card form and
 * the order list, and find results by reading the latest Robolectric dialog and every snackbar
 * under the coordinator layout. The last test calls the presenter directly to check the
 * bonus-winner toast.
 */
package com.solvovex.android.liveVideoPlayer;

import static com.solvovex.android.TestSupport.loginByPhone;
import static com.solvovex.android.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovex.R;
import com.solvovex.android.TestSupport;
import com.solvovex.android.checkout.business.AppCheckoutUseCases;
import com.solvovex.android.checkout.model.CreditCard;
import com.solvovex.android.home.business.AppHomeUseCases;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.order.view.OrdersActivity;
import com.solvovex.android.profile.business.AppProfileUseCases;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.profile.view.ProfileActivity;
import com.solvovex.android.liveVideoPlayer.presenter.PlayerScreenActivityPresenter;
import com.solvovex.android.liveVideoPlayer.presenter.PlayerScreenPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The player screen against the backend stand-in: a seller opens a room, a buyer buys in it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private static final String SELLER = "+5511900000001";
    private static final String BUYER = "+5511900000002";
    private static final String FRIEND = "+5511900000003";
    private static final String SUCCESS = "Compra realizada com sucesso!";

    private BackendServer backend;
    private Context context;
    private Room room;

    @Before
    public void setUp() {
        // The room is created as the seller and the tests then log in as the buyer; the room field
        // is what openPlayer passes in the intent.
        backend = TestSupport.startBackend(SELLER);
        context = RuntimeEnvironment.getApplication();
        loginByPhone(context, SELLER, null);
        room = new Room("Sala da Ana", "Camiseta azul", null, "room-ana-1", true, 50, 3, 20);
        assertEquals("success",
                AppHomeUseCases.newInstance(context).createRoomRemote(room).toBlocking().single().status);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void buysWithTickedVoucherAndNewCard_orderListedAndVoucherUsed() {
        LoggedUser buyer = loginByPhone(context, BUYER, null);
        loginByPhone(context, FRIEND, buyer.public_id()); // the buyer earns an invite voucher
        // Saving a zipcode lets the buy button go on to payment instead of asking for an address.
        storeAsLogged(buyer, "01310-100");

        Activity player = openPlayer();
        assertEquals("Sala da Ana", text(player, R.id.player_room_title));
        assertEquals("Camiseta azul", text(player, R.id.player_room_product));
        assertEquals("R$ 50", text(player, R.id.player_room_price));

        RecyclerView vouchers = (RecyclerView) player.findViewById(R.id.player_voucher_list);
        // Vouchers load asynchronously, so the test waits for the one invite voucher.
        waitUntil(() -> vouchers.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the list has no child rows and getChildAt(0) returns
        // null.
        layOut(vouchers);
        ((CheckBox) vouchers.getChildAt(0).findViewById(R.id.player_voucher_check)).performClick();

        player.findViewById(R.id.player_buy_button).performClick();
        // The buy click opened the card form, which this fills in and confirms.
        payWithNewCard("4111111111111111");
        waitUntil(() -> snackbarTexts(player).contains(SUCCESS));
        // Reloaded after the purchase: the used voucher is no longer free.
        waitUntil(() -> player.findViewById(R.id.player_voucher_empty_message).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, player.findViewById(R.id.player_voucher_list).getVisibility());
        // Paying with a new card saves it, so it is read back as the stored card.
        assertEquals("4111111111111111",
                AppCheckoutUseCases.newInstance(context).loadCreditCard().number());

        Activity orders = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        RecyclerView orderList = (RecyclerView) orders.findViewById(R.id.order_list);
        waitUntil(() -> orderList.getAdapter().getItemCount() == 1);
        layOut(orderList);
        View row = orderList.getChildAt(0);
        assertEquals("01 Camiseta azul", text(row, R.id.room_user_username));
        assertEquals("Pedido: room-ana-1", text(row, R.id.order_key));
        // R$ 50 minus the R$ 10 voucher.
        assertTrue(text(row, R.id.order_charge_value).startsWith("Total: R$ 40"));
    }

    @Test
    public void withoutZipcode_asksForAddressAndOpensNoDialog() {
        // This buyer has no zipcode saved.
        loginByPhone(context, BUYER, null);
        Activity player = openPlayer();

        player.findViewById(R.id.player_buy_button).performClick();
        waitUntil(() -> snackbarTexts(player).contains("Preencha seu endereço antes de comprar"));
        // No dialog is shown when the address is missing, which relies on Robolectric clearing the
        // latest dialog between tests.
        assertNull(ShadowDialog.getLatestDialog());

        // The snackbar action is found by walking the view tree, and find takes the last match,
        // that of the newest snackbar.
        View action = find(player.findViewById(R.id.coordinator_layout), android.support.design.R.id.snackbar_action);
        assertEquals("Preencher", ((TextView) action).getText().toString());
        action.performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedCard_isOfferedAndPays_otherCardOpensTheForm() {
        storeAsLogged(loginByPhone(context, BUYER, null), "01310-100");
        AppCheckoutUseCases.newInstance(context)
                .saveCreditCard(new CreditCard("ANA", "5555666677778884", "12/30", "123"));
        Activity player = openPlayer();

        player.findViewById(R.id.player_buy_button).performClick();
        AlertDialog offer = latestDialog();
        // The offer shows the last four digits of the saved card number, 8884.
        assertEquals("Pagar com o cartão final 8884?", text(offer.getWindow().getDecorView(), android.R.id.message));
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button closes the offer and opens the new-card form, a different dialog, so
        // the test waits until the latest dialog changes.
        waitUntil(() -> latestDialog() != offer);
        assertNotNull(latestDialog().findViewById(R.id.card_number));
        latestDialog().dismiss();

        player.findViewById(R.id.player_buy_button).performClick();
        // The second offer's positive button pays with the stored card without opening the form.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> snackbarTexts(player).contains(SUCCESS));
    }

    @Test
    public void refusedCard_showsTheServerMessage() {
        storeAsLogged(loginByPhone(context, BUYER, null), "01310-100");
        Activity player = openPlayer();

        player.findViewById(R.id.player_buy_button).performClick();
        // The server refuses this card number and its message is shown.
        payWithNewCard("4111111111111112");
        waitUntil(() -> snackbarTexts(player).contains("Cartão inválido"));
        // After the refusal the buy button is enabled again and the progress bar is hidden, so the
        // user can retry.
        assertTrue(player.findViewById(R.id.player_buy_button).isEnabled());
        assertEquals(View.GONE, player.findViewById(R.id.player_checkout_progress_bar).getVisibility());
        assertTrue(!snackbarTexts(player).contains(SUCCESS));
    }

    // ------------------------------------------------------------------ helpers

    private void storeAsLogged(LoggedUser user, String zipcode) {
        // Saved only through saveUser, which the tests use to change the locally stored user.
        user.setAddressZipcode(zipcode);
        AppProfileUseCases.newInstance(context).saveUser(user);
    }

    private Activity openPlayer() {
        return Robolectric.buildActivity(PlayerActivity.class, PlayerActivity.newIntent(context, room))
                .setup().get();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void payWithNewCard(String number) {
        // Expects the latest dialog to be the card form; the cast fails if it is not an
        // AlertDialog.
        AlertDialog form = latestDialog();
        ((EditText) form.findViewById(R.id.card_name)).setText("ANA SILVA");
        ((EditText) form.findViewById(R.id.card_number)).setText(number);
        ((EditText) form.findViewById(R.id.card_validity)).setText("12/30");
        ((EditText) form.findViewById(R.id.card_cvv)).setText("123");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(Activity activity, int id) {
        // findViewById on a view checks the view itself first, so searching the found view for its
        // own id returns it.
        return text(activity.findViewById(id), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void layOut(View view) {
        // Exact 1080 by 1920 specs force the pass to happen in the test, where no real window
        // would lay the views out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static View find(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        // Gives the last view in depth-first order with that id, or null when none exists.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static List<String> snackbarTexts(Activity activity) {
        List<View> found = new ArrayList<>();
        // Every snackbar under the coordinator layout is included, not just the one shown last, so
        // texts from earlier snackbars still count.
        collect(activity.findViewById(R.id.coordinator_layout), android.support.design.R.id.snackbar_text, found);
        List<String> texts = new ArrayList<>();
        for (View view : found) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /**
     * Pre-order walk: the view itself is checked before its children, so parents come before their
     * descendants in the list.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }

    @Test
    public void bonusWinnerToastOnlyForTheUsersPublicId() {
        LoggedUser buyer = loginByPhone(context, BUYER, null);
        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class,
                PlayerActivity.newIntent(context, room)).setup().get();
        // The screen is passed for all three presenter parameters, so the toast is shown by the
        // same activity.
        PlayerScreenPresenter presenter = PlayerScreenActivityPresenter.newInstance(screen, screen, screen);
        presenter.alertBonusWinner("someone-else");
        // A winner id that is not the logged user's gives no toast.
        assertNull(ShadowToast.getLatestToast());
        presenter.alertBonusWinner(buyer.public_id());
        // The buyer's own public id shows the congratulations toast.
        assertEquals("Parabéns! Você ganhou o bônus!", ShadowToast.getTextOfLatestToast());
    }
}
