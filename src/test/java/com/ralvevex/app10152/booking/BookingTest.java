/*
 * Runs the booking flow in each booking template against the in-process backend. The app starts
 * signed in as client 1, with booking moved to the first drawer item. The test taps through the
 * category, service, calendar and confirm screens by visible text or view id. Waiting polls the
 * shown fragment or the backend's bookings list. Results are read from the stored bookings, the
 * device calendar inserts and the latest toast. Cases cover a plain booking, an add-on, an add-on
 * not carried to another service, coupons, a time taken meanwhile and a card deposit.
 */
package com.ralvevex.app10152.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app10152.AppTest;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.booking.calendar.fragment.BaseBookingCalendarFragment;
import com.ralvevex.app10152.fragment.booking.category.BaseBookingCategoryFragment;
import com.ralvevex.app10152.fragment.booking.confirm.BaseBookingConfirmFragment;
import com.ralvevex.app10152.fragment.booking.services.BaseBookingServicesFragment;
import com.ralvevex.app10152.fragment.shop.WebPaymentApprovedFragment;
import com.ralvevex.app10152.fragment.shop.WebPaymentFragment;
import com.ralvevex.app10152.model.booking.CalendarItem;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BookingTest extends AppTest {

    /**
     * Every booking template under test; each looping test restarts the app for every entry.
     */
    static final List<String> TEMPLATES = Arrays.asList("BLUEBERRY", "SUBSTANCE", "VIOLET_DREAMS");

    /** Starts the app signed in as client 1 with the booking template, booking being the first drawer item it opens. */
    Fragment startBooking(String template) {
        // Resets to paid.json so earlier bookings or edits do not carry into this start.
        backend.reset("paid.json");
        return launchBooking(template);
    }

    /** As startBooking, on the backend data as the test left it. */
    Fragment launchBooking(String template) {
        config("app_style", "booking_template_type", template);
        config("menu_config", "menu_type", "SUBSTANCE");
        JsonArray items = backend.db.getAsJsonObject("menu_config").getAsJsonArray("navigation_items");
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().get("type").getAsString().equals("BOOKING")) {
                // Swaps BOOKING with the first item: items.set returns the old element at i, which
                // is then written to index 0. For example, [FEED, SHOP, BOOKING] with i = 2
                // becomes [BOOKING, SHOP, FEED]. If BOOKING is already first, it swaps with
                // itself.
                items.set(0, items.set(i, items.get(0)));
            }
        }
        signIn(1);
        // The app keeps the account with its settings after a login (the menu reads the language from them).
        JsonObject account = backend.byId("clients", 1).deepCopy();
        // The copy drops the password and gains the default account settings before it is stored
        // under ACCOUNT_PREF. commit writes it synchronously, before startApp.
        account.remove("password");
        account.add("account_settings", backend.db.get("default_account_settings"));
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("ACCOUNT_PREF", account.toString()).commit();
        startApp();
        return shown();
    }

    /** Waits for a fragment of the type in the content container. */
    <T extends Fragment> T shownAs(Class<T> type) {
        waitFor(() -> type.isInstance(shown()));
        return type.cast(shown());
    }

    /** Taps the clickable view (a list row) that holds the shown text, in the activity or a dialog. */
    void tap(View root, String text) {
        // Waits for the text, then climbs from the matching view to its first clickable ancestor,
        // because the row rather than the text view takes the click.
        waitFor(() -> showsText(root, text));
        View v = find(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    void tap(String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /**
     * Clicks a view of the shown fragment by id, asserting first that it is visible so that a
     * hidden button cannot be clicked unnoticed.
     */
    void click(int id) {
        View v = shown().getView().findViewById(id);
        assertTrue(v.isShown());
        v.performClick();
        idle();
    }

    /** The visible rows of a list, once it has some. */
    RecyclerView rows(int id) {
        RecyclerView list = shown().getView().findViewById(id);
        waitFor(() -> list.isShown() && list.getChildCount() > 0);
        return list;
    }

    /**
     * Waits for any toast and returns its text, whether the toast's view is a TextView or a layout
     * holding one.
     */
    static String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        View v = ShadowToast.getLatestToast().getView();
        return ((TextView) (v instanceof TextView ? v : findText(v))).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView, or null when the subtree has none.
     */
    static View findText(View v) {
        if (v instanceof TextView) {
            return v;
        }
        // The loop condition also guards the cast: a view that is not a ViewGroup runs zero
        // iterations.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = findText(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    JsonObject lastBooking() {
        // The most recently added booking; the list must not be empty.
        return backend.list("bookings").get(backend.list("bookings").size() - 1).getAsJsonObject();
    }

    @Test
    public void categoriesInEveryTemplate() {
        for (String t : TEMPLATES) {
            assertTrue(t, startBooking(t) instanceof BaseBookingCategoryFragment);
            waitForText("Hair");
            waitForText("Nails");
            // The closed Spa category must not be listed.
            assertFalse(showsText(activity.getWindow().getDecorView(), "Spa (closed)"));
        }
    }

    @Test
    public void bookServiceInEveryTemplate() {
        for (String t : TEMPLATES) {
            startBooking(t);
            tap("Hair");
            shownAs(BaseBookingServicesFragment.class);
            waitForText("Haircut");
            tap("Beard trim");
            shownAs(BaseBookingCalendarFragment.class);
            tap("Tom Baker");
            pickFirstFreeTime();
            click(R.id.next_button);
            shownAs(BaseBookingConfirmFragment.class);
            waitForText("Tom Baker");
            // The counts are taken before confirming, so the waits below look for exactly one new
            // booking and one new calendar insert.
            int count = backend.list("bookings").size();
            int events = shadowOf(app().getContentResolver()).getInsertStatements().size();
            click(R.id.confirm_button_booking);
            waitFor(() -> backend.list("bookings").size() == count + 1);
            // the booking also goes into the device calendar
            waitFor(() -> shadowOf(app().getContentResolver()).getInsertStatements().size() == events + 1);
            // The new insert sits at index events, the old size.
            ContentValues event = shadowOf(app().getContentResolver()).getInsertStatements().get(events).getContentValues();
            assertEquals("Beard trim", event.getAsString(CalendarContract.Events.TITLE));
            JsonObject b = lastBooking();
            assertEquals(1, b.get("client_id").getAsInt());
            // Tapping Beard trim must store service id 2 as the first appointment service.
            assertEquals(2, b.getAsJsonArray("appointment_services").get(0).getAsJsonObject().get("service_id").getAsInt());
            assertEquals("Booking confirmed", toast());
        }
    }

    @Test
    public void bookServiceWithAddOnInEveryTemplate() {
        for (String t : TEMPLATES) {
            startBooking(t);
            tap("Hair");
            shownAs(BaseBookingServicesFragment.class);
            tap("Haircut");
            // Blueberry opens the add-ons in the row, Substance in a bottom panel, Violet on a screen of its own
            tap(top(), "Hair wash");
            // top() returns the panel's view when the add-ons are in a dialog and the activity's
            // view otherwise, so the next button is found in every layout.
            View next = top().findViewById(R.id.next_button);
            assertTrue(t, next.isShown());
            next.performClick();
            idle();
            pickTimeToConfirm();
            RecyclerView services = shown().getView().findViewById(R.id.recycler_services);
            // Two rows on the confirm screen: the service and its add-on.
            waitFor(() -> services.getChildCount() == 2);
            JsonArray stored = confirmBooking().getAsJsonArray("appointment_services");
            assertEquals(t, 2, stored.size());
            // The add-on, id 101, comes second in the stored list.
            assertEquals(101, stored.get(1).getAsJsonObject().get("service_id").getAsInt());
            // the add-on starts when the service ends
            assertEquals(stored.get(0).getAsJsonObject().get("end_date"), stored.get(1).getAsJsonObject().get("start_date"));
        }
    }

    @Test
    public void addOnPickedForAnotherServiceIsNotBookedWithTheOneTappedAfter() {
        // Adds a second service, copied from service 1 under id 4 and titled Colouring, before the
        // app starts.
        JsonObject colouring = backend.byId("services", 1).deepCopy();
        colouring.addProperty("id", 4);
        colouring.addProperty("title", "Colouring");
        backend.list("services").add(colouring);
        // launchBooking rather than startBooking, so no reset drops the added service.
        launchBooking("BLUEBERRY");
        tap("Hair");
        shownAs(BaseBookingServicesFragment.class);
        tap("Haircut");
        tap("Hair wash");
        tap("Colouring");
        View row = find(activity.getWindow().getDecorView(), "Colouring");
        // Climbs to the row, the list's direct child, so the next button is taken from the
        // Colouring row and not from Haircut's.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View next = row.findViewById(R.id.next_button);
        waitFor(next::isShown);
        next.performClick();
        idle();
        pickTimeToConfirm();
        JsonArray stored = confirmBooking().getAsJsonArray("appointment_services");
        // Only Colouring is booked; the Hair wash picked under Haircut is not carried over.
        assertEquals(1, stored.size());
        assertEquals(4, stored.get(0).getAsJsonObject().get("service_id").getAsInt());
    }

    @Test
    public void couponRefusedThenApplied() {
        toConfirm("SUBSTANCE", "Haircut");
        TextView total = shown().getView().findViewById(R.id.total_time_price);
        // The price text before any coupon, used to show that the wrong code leaves it unchanged.
        String full = total.getText().toString();
        applyCoupon("WRONG");
        assertEquals(app().getString(R.string.ERROR_COUPON_CODE_IS_INVALID), toast());
        assertEquals(full, total.getText().toString());
        // Clears the recorded refusal toast before the valid code is tried.
        ShadowToast.reset();
        applyCoupon("HAIR10");
        waitFor(() -> !total.getText().toString().equals(full));
        assertEquals(2.0, confirmBooking().get("discount").getAsDouble(), 0.001);
        // 18.0 plus the 2.0 discount gives the 20.0 price before the coupon.
        assertEquals(18.0, lastBooking().get("price").getAsDouble(), 0.001);
    }

    @Test
    public void takenTimeIsRefusedAndNothingStored() {
        toConfirm("VIOLET_DREAMS", "Beard trim");
        // another client books the same time with the only staff of the service first
        CalendarItem item = shown().getArguments().getParcelable(BaseBookingConfirmFragment.EXTRA_CALENDAR_ITEM);
        JsonObject taken = new JsonObject();
        taken.addProperty("start_date", item.getTimes().get(0).toString("yyyy-MM-dd'T'HH:mm:ss"));
        // The clashing appointment runs from the picked start to 15 minutes later.
        taken.addProperty("end_date", item.getTimes().get(0).plusMinutes(15).toString("yyyy-MM-dd'T'HH:mm:ss"));
        taken.addProperty("staff_id", 2);
        JsonObject other = new JsonObject();
        other.addProperty("id", 99);
        other.addProperty("client_id", 2);
        other.addProperty("status", 0);
        other.add("appointment_services", new JsonArray());
        other.getAsJsonArray("appointment_services").add(taken);
        backend.list("bookings").add(other);
        // The count is taken after the other booking is added, so equality below shows the refused
        // confirm stored nothing.
        int count = backend.list("bookings").size();
        click(R.id.confirm_button_booking);
        assertEquals(app().getString(R.string.ERROR_BOOKING_TIME_IS_NOT_AVAILABLE), toast());
        assertEquals(count, backend.list("bookings").size());
        assertTrue(shown() instanceof BaseBookingConfirmFragment);
        assertTrue(shown().getView().findViewById(R.id.confirm_button_booking).isShown());
    }

    @Test
    public void cardDepositGoesToThePaymentPage() throws IOException {
        // Enables card payment with a single Card provider in the backend settings before launch.
        JsonObject settings = backend.db.getAsJsonObject("app_config").getAsJsonObject("settings");
        settings.addProperty("is_credit_card_payment_available", true);
        JsonObject provider = new JsonObject();
        provider.addProperty("name", "Card");
        provider.addProperty("type", 2);
        settings.add("payment_providers", new JsonArray());
        settings.getAsJsonArray("payment_providers").add(provider);
        toConfirm("BLUEBERRY", "Haircut");
        click(R.id.credit_card);
        click(R.id.confirm_button_booking);
        View panel = top();
        // Picks a deposit rather than a full payment in the bottom panel, then confirms it.
        panel.findViewById(R.id.deposit).performClick();
        panel.findViewById(R.id.confirm_button_panel).performClick();
        idle();
        waitFor(() -> shown() instanceof WebPaymentFragment);
        JsonObject b = lastBooking();
        assertEquals("CREDIT_CARD", b.getAsJsonObject("payment").get("payment_type").getAsString());
        assertFalse(b.getAsJsonObject("payment").get("is_full_payment").getAsBoolean());
        assertFalse(b.get("is_paid").getAsBoolean());
        WebView web = activity.findViewById(R.id.web_view);
        // The payment page URL is built from the backend port and the new booking's id.
        assertEquals("http://127.0.0.1:" + backend.port() + "/pay/booking/" + b.get("id").getAsInt(), shadowOf(web).getLastLoadedUrl());
        payOnThePage();
        waitFor(() -> shown() instanceof WebPaymentApprovedFragment);
        // b is not fetched again here, so this check relies on the backend updating that same JSON
        // object.
        assertTrue(b.get("is_paid").getAsBoolean());
    }

    /** Starts the app and goes to the confirm screen of a Hair service without add-ons, at its first free time. */
    void toConfirm(String template, String service) {
        launchBooking(template);
        tap("Hair");
        shownAs(BaseBookingServicesFragment.class);
        tap(service);
        // Some layouts show a next button after a service is picked. It is pressed only when the
        // calendar is not already shown, and next is null when top() has no such view.
        View next = top().findViewById(R.id.next_button);
        if (next != null && next.isShown() && !(shown() instanceof BaseBookingCalendarFragment)) {
            next.performClick();
            idle();
        }
        pickTimeToConfirm();
    }

    /** From the calendar, at its first free time, to the confirm screen. */
    void pickTimeToConfirm() {
        shownAs(BaseBookingCalendarFragment.class);
        pickFirstFreeTime();
        click(R.id.next_button);
        shownAs(BaseBookingConfirmFragment.class);
    }

    /** Confirms the shown booking and returns it once the server has stored it. */
    JsonObject confirmBooking() {
        int count = backend.list("bookings").size();
        click(R.id.confirm_button_booking);
        waitFor(() -> backend.list("bookings").size() == count + 1);
        return lastBooking();
    }

    void applyCoupon(String code) {
        View coupon = shown().getView().findViewById(R.id.coupon_view);
        coupon.findViewById(R.id.enter_coupon).performClick();
        idle();
        ((TextView) coupon.findViewById(R.id.promocode)).setText(code);
        coupon.findViewById(R.id.confirm_button).performClick();
        idle();
    }

    /** The view of a shown dialog (a bottom panel), else the activity's. */
    View top() {
        // Returns the first added dialog fragment that has a view; other fragments, and dialogs
        // without a view, are skipped.
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded() && f.getView() != null) {
                return f.getView();
            }
        }
        return activity.getWindow().getDecorView();
    }

    /** Taps free times until one is picked (the next button shows). */
    void pickFirstFreeTime() {
        // A grid calendar (recycler_calendar) is tapped cell by cell until the next button
        // appears, while a time list (recycler_time) gets one tap on its first row.
        boolean grid = shown().getView().findViewById(R.id.recycler_calendar) != null;
        RecyclerView list = rows(grid ? R.id.recycler_calendar : R.id.recycler_time);
        View next = shown().getView().findViewById(R.id.next_button);
        // Stops when the next button shows (grid) or the row is already selected (list). The
        // return after the first click means a list is tapped at most once.
        for (int i = 0; i < list.getChildCount() && !(grid ? next.isShown() : list.getChildAt(i).isSelected()); i++) {
            list.getChildAt(i).performClick();
            idle();
            if (!grid) {
                return;
            }
        }
    }
}
