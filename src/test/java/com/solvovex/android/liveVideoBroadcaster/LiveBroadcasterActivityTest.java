/*
 * Runs LiveBroadcasterActivity as the seller against a local backend. The seller fills in the form
 * and opens a room. The test then logs in as a buyer to find the room through the home use cases
 * and buy in it, and logs in as the seller again to see the sales count go up and to close the
 * room. A second test covers the field errors raised on focus loss, the snackbar for an invalid
 * form, and the how-to-sell link. Each login replaces the locally stored user that later use-case
 * calls run as, so the order of the logins matters.
 */
package com.solvovex.android.liveVideoBroadcaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovex.R;
import com.solvovex.android.TestSupport;
import com.solvovex.android.checkout.business.AppCheckoutUseCases;
import com.solvovex.android.checkout.model.CreditCard;
import com.solvovex.android.home.business.AppHomeUseCases;
import com.solvovex.android.home.model.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LiveBroadcasterActivityTest {

    private static final String SELLER = "+5511999990001";
    private static final String BUYER = "+5511999990002";

    private BackendServer backend;
    private Context context;
    private LiveBroadcasterActivity activity;

    /**
     * The seller is logged in before the activity is built, so the screen starts with the seller's
     * data.
     */
    @Before
    public void setUp() {
        backend = TestSupport.startBackend(SELLER);
        context = RuntimeEnvironment.getApplication();
        TestSupport.loginByPhone(context, SELLER, null);
        activity = Robolectric.buildActivity(LiveBroadcasterActivity.class,
                LiveBroadcasterActivity.newIntent(context)).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void sellerOpensRoomSeesSaleAndClosesIt() {
        // The header names the logged-in seller by phone.
        assertEquals("Vendedor: " + SELLER, text(R.id.broadcast_seller));
        fill("Camiseta", "50", "3");
        // The seller leaves the optional discount empty, so the quantity still has the focus.
        activity.findViewById(R.id.broadcast_quantity).requestFocus();
        click(R.id.broadcast_open_button);

        TestSupport.waitUntil(() -> visible(R.id.broadcast_room_header));
        // After the room opens, the product field is cleared and the form is hidden.
        assertEquals("", text(R.id.broadcast_product));
        assertFalse(visible(R.id.broadcast_form));
        assertNull(error(R.id.broadcast_product_layout));
        assertNull(error(R.id.broadcast_price_layout));
        assertNull(error(R.id.broadcast_quantity_layout));
        // The sales count is only read after its loading bar has hidden.
        TestSupport.waitUntil(() -> !visible(R.id.broadcast_header_progress_bar));
        assertEquals("Vendidos: 0", text(R.id.broadcast_sells_count));

        // Another user sees the room in home and buys in it.
        TestSupport.loginByPhone(context, BUYER, null);
        // The buyer sees the room through the use cases, with the price and quantity the seller
        // typed.
        Room room = findRoom("Camiseta");
        assertNotNull("room not listed", room);
        assertEquals(50, room.price());
        assertEquals(3, room.quantity());
        assertEquals("Camiseta", room.title());
        // Bought without vouchers, which is why null is passed.
        assertEquals("success", AppCheckoutUseCases.newInstance(context)
                .buyRequest(new CreditCard("Ana", "4111111111111111", "12/30", "123"), null, room)
                .toBlocking().single().status);

        // The seller logs in again so the refresh reads the seller's own room.
        TestSupport.loginByPhone(context, SELLER, null);
        click(R.id.broadcast_refresh_button);
        TestSupport.waitUntil(() -> "Vendidos: 1".equals(text(R.id.broadcast_sells_count)));

        click(R.id.broadcast_close_button);
        assertFalse(visible(R.id.broadcast_room_header));
        assertTrue(visible(R.id.broadcast_form));
        // After closing, the room leaves the list, checked with a wait because the removal is
        // asynchronous.
        TestSupport.waitUntil(() -> findRoom("Camiseta") == null);
    }

    @Test
    public void invalidFormShowsErrorsAndSendsNothing() {
        // A blank product, a non-numeric price and a zero quantity are each invalid.
        fill("  ", "abc", "0");
        EditText product = (EditText) activity.findViewById(R.id.broadcast_product);
        EditText price = (EditText) activity.findViewById(R.id.broadcast_price);
        EditText quantity = (EditText) activity.findViewById(R.id.broadcast_quantity);
        // Moving the focus along the fields makes each one lose it once.
        product.requestFocus();
        price.requestFocus();
        // The product error appears once the product field has lost the focus to the price field,
        // and the other errors follow the same order.
        assertEquals("Informe o produto", error(R.id.broadcast_product_layout));
        quantity.requestFocus();
        assertEquals("Preço inválido", error(R.id.broadcast_price_layout));
        product.requestFocus();
        assertEquals("Quantidade inválida", error(R.id.broadcast_quantity_layout));

        click(R.id.broadcast_open_button);
        // The snackbar text view only exists once the snackbar is shown, hence the wait for it.
        TestSupport.waitUntil(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Preencha os dados corretamente!",
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // With the form invalid nothing is sent, so the progress bar stays hidden and no room
        // exists on the server.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.broadcast_progress_bar).getVisibility());
        assertFalse(visible(R.id.broadcast_room_header));
        assertTrue(AppHomeUseCases.newInstance(context).fetchAllRooms().toBlocking().single().isEmpty());

        // A fixed field loses its error on the next focus loss.
        quantity.setText("2");
        quantity.requestFocus();
        product.requestFocus();
        assertNull(error(R.id.broadcast_quantity_layout));

        // The how-to-sell button opens WebViewHowToUse.
        click(R.id.broadcast_how_to_sell_button);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewHowToUse.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Returns the first listed room whose product equals the given name, or null when none
     * matches; a null list counts as empty.
     */
    private Room findRoom(String product) {
        List<Room> rooms = AppHomeUseCases.newInstance(context).fetchAllRooms().toBlocking().single();
        for (Room room : rooms == null ? java.util.Collections.<Room>emptyList() : rooms) {
            if (product.equals(room.product())) {
                return room;
            }
        }
        return null;
    }

    private void fill(String product, String price, String quantity) {
        ((EditText) activity.findViewById(R.id.broadcast_product)).setText(product);
        ((EditText) activity.findViewById(R.id.broadcast_price)).setText(price);
        ((EditText) activity.findViewById(R.id.broadcast_quantity)).setText(quantity);
    }

    private void click(int id) {
        // performClick returns true only when a click listener ran, so a button without one fails
        // here.
        assertTrue(activity.findViewById(id).performClick());
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives null when the layout shows no error, which the assertNull checks rely on.
     */
    private String error(int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }
}
