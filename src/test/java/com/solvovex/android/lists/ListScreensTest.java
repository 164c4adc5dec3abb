/*
 * Opens the vouchers, orders and inbox screens through Robolectric and checks their rows against
 * data the test first creates on a local backend. One test makes a seller's room, an invite from a
 * friend to the buyer, and a purchase by the buyer that uses the invite voucher. The other test
 * covers the empty screens and the connectivity and generic errors. The pt-rBR qualifier fixes the
 * formats the expected texts use, and the default time zone, which one test changes, is restored
 * after each test.
 */
package com.solvovex.android.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvovex.R;
import com.solvovex.android.TestSupport;
import com.solvovex.android.checkout.business.AppCheckoutUseCases;
import com.solvovex.android.checkout.model.CreditCard;
import com.solvovex.android.home.business.AppHomeUseCases;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.inbox.view.InboxesActivity;
import com.solvovex.android.order.view.OrdersActivity;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.voucher.business.AppVoucherUseCases;
import com.solvovex.android.voucher.view.VouchersActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/** Vouchers, orders and inbox, each from its Activity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class ListScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Saved so that stopServers can restore the zone that showTheRowsTheServerHoldsForTheUser
     * replaces.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    private BackendServer backend;
    private HttpServer failing;

    @After
    public void stopServers() {
        TimeZone.setDefault(timeZone);
        if (backend != null) backend.stop();
        if (failing != null) failing.stop(0);
    }

    /**
     * All three screens share the progress_bar_v id, so one wait until it hides works for each of
     * them.
     */
    private static <A extends Activity> A open(Class<A> screen) {
        A activity = Robolectric.buildActivity(screen).setup().get();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.progress_bar_v).getVisibility() != View.VISIBLE);
        return activity;
    }

    private static List<List<String>> rows(Activity activity, int list) {
        return TestSupport.rowTexts((RecyclerView) activity.findViewById(list));
    }

    @Test
    public void showTheRowsTheServerHoldsForTheUser() {
        // A zone where it is now about 18:00, so the inbox time is an afternoon one.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is 18 minus the current UTC hour, so the local hour becomes 18; when it is
        // 03:00 UTC the zone is GMT+15:00, and when it is 22:00 UTC it is GMT-04:00, the sign and
        // the two digits coming from %+03d.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", 18 - utcHour)));
        backend = TestSupport.startBackend("+5511900000001");
        // The seller creates the room; the friend then logs in with the buyer's public id as third
        // argument, and the buyer logs in again so that the purchase runs as the buyer.
        TestSupport.loginByPhone(context, "+5511900000001", null);
        Room room = new Room("Sala", "Mochila", null, "room-lists", true, 50, 2, 15);
        AppHomeUseCases.newInstance(context).createRoomRemote(room).toBlocking().single();
        LoggedUser buyer = TestSupport.loginByPhone(context, "+5511900000002", null);
        TestSupport.loginByPhone(context, "+5511900000003", buyer.public_id());
        TestSupport.loginByPhone(context, "+5511900000002", null);
        // The free vouchers are fetched and handed to the purchase, which sets the voucher to
        // "Usado" and brings the R$ 50 price down to the R$ 40,00 total below.
        AppCheckoutUseCases.newInstance(context).buyRequest(new CreditCard("Ana", "4111111111111111", "12/30", "123"),
                AppVoucherUseCases.newInstance(context).fetchVouchersFree().toBlocking().single(), room)
                .toBlocking().single();
        // Computed after the zone change, so it is the same day the screens show.
        String today = new SimpleDateFormat("dd/MM", Locale.getDefault()).format(new Date());

        // Column 1 of the voucher row is the date and columns 2 and 3 are its value and status.
        List<String> voucher = rows(open(VouchersActivity.class), R.id.voucher_list).get(0);
        assertEquals(today, voucher.get(1));
        assertEquals(Arrays.asList("10 reais", "Usado"), voucher.subList(2, 4));

        Activity orders = open(OrdersActivity.class);
        assertEquals(Arrays.asList(Arrays.asList(today, "01 Mochila", "Pedido: room-lists", "Total: R$ 40,00",
                "Status: Preparando envio")), rows(orders, R.id.order_list));
        // Compared by the resource id the status icon's background was inflated from.
        assertEquals(R.drawable.status_completed,
                shadowOf(orders.findViewById(R.id.order_status_icon).getBackground()).getCreatedFromResId());

        List<List<String>> inbox = rows(open(InboxesActivity.class), R.id.inbox_list);
        assertEquals(3, inbox.size());
        assertTrue(inbox.get(0).get(0).startsWith(today));
        // The first cell starts with the dd/MM date, so characters 6 and 7 hold the hour; for
        // "05/03 18:02" they give 18, which passes because the local hour was set near 18.
        assertTrue(Integer.parseInt(inbox.get(0).get(0).substring(6, 8)) >= 13);
    }

    @Test
    public void showTheEmptyStatesAndTheErrors() throws Exception {
        backend = TestSupport.startBackend();
        TestSupport.loginByPhone(context, "+5511900000004", null);
        Activity vouchers = open(VouchersActivity.class);
        // A new user has no vouchers and no orders, so both screens show their empty message.
        assertEquals(View.VISIBLE, vouchers.findViewById(R.id.voucher_empty_message).getVisibility());
        Activity orders = open(OrdersActivity.class);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.order_empty_message).getVisibility());
        assertEquals(View.GONE, orders.findViewById(R.id.order_list).getVisibility());

        // The inbox request cannot resolve the host, so the connectivity message is expected.
        System.setProperty("server.url", "http://no-such-host.invalid/api/v1/");
        Activity inbox = open(InboxesActivity.class);
        TestSupport.waitUntil(() -> TestSupport.screenTexts(inbox)
                .contains(inbox.getString(R.string.app_message_connectivity_error)));

        failing = TestSupport.startFailingServer(500, new AtomicReference<>());
        Activity failed = open(OrdersActivity.class);
        TestSupport.waitUntil(() -> TestSupport.screenTexts(failed)
                .contains(failed.getString(R.string.app_message_generic_error)));
        // After the generic error the orders screen still shows its empty message.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.order_empty_message).getVisibility());
    }
}
