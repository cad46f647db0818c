/*
 * Checks push notifications from both channels. A GCM message is delivered by starting
 * NotificationListenerService with the push extras, and a Baidu message by calling
 * BaiduPushReceiver.onReceive with a JSON message_string. Each time, exactly one notification must
 * be posted with the push's title and text. Its content intent then reaches the menu, either by
 * launching it or as a new intent to the one already shown. The profile fragment must end on the
 * purchases tab for type 1 and the bookings tab for type 5. A second test turns notifications off
 * in the default account settings and expects none.
 */
package com.ralvevex.app10152.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.history.myappointmentlist.MyAppointmentListFragment;
import com.ralvevex.app10152.fragment.history.mypurchaselist.MyPurchaseListFragment;
import com.ralvevex.app10152.fragment.profile.myprofile.BaseMyProfileFragment;
import com.ralvevex.app10152.push.baidu.BaiduPushReceiver;
import com.ralvevex.app10152.push.gcm.NotificationListenerService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Y2: a GCM or Baidu push shows a notification; its tap opens the screen of the push's type. */
public class PushTest extends AccountTest {

    private static List<Notification> notifications() {
        // Lists the notifications currently posted, as recorded by Robolectric's shadow
        // notification manager.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Cancels everything, so the next tapOn sees only the notification of the push that follows.
     */
    private static void clearNotifications() {
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /** The tap on the only notification, with its title and text checked. */
    private static Intent tapOn(String title, String text) {
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Recovers the intent saved in the notification's PendingIntent, which is what a tap would
        // send.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private void waitForProfileTab(Class<? extends Fragment> tab) {
        // Polls until the shown fragment is the profile screen, its pager has an adapter, and the
        // page at the current index is of the wanted class. A fragment whose view is not yet
        // created counts as not ready.
        waitFor(() -> {
            Fragment f = shown();
            ViewPager pager = f.getView() == null ? null : f.getView().findViewById(R.id.viewpager);
            return f instanceof BaseMyProfileFragment && pager != null && pager.getAdapter() != null
                    && tab.isInstance(((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()));
        });
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensItsScreen() {
        for (String template : TEMPLATES) {
            restart(template, 1);
            // Clears notifications left from the restart or from the previous template's round.
            clearNotifications();
            // GCM, app not running: the tap starts the menu, which opens the purchases.
            Intent gcm = new Intent().putExtra("from", "sender").putExtra("type", "1")
                    .putExtra("title", "Order 7").putExtra("message", "Your order is on its way");
            // Start id 1 delivers the GCM extras; type 1 must lead to the purchases tab.
            Robolectric.buildService(NotificationListenerService.class, gcm).create().startCommand(0, 1);
            activity = launch(tapOn("Order 7", "Your order is on its way"));
            waitForProfileTab(MyPurchaseListFragment.class);

            // Baidu, app open on the feed: the tap reaches the shown menu, which opens the bookings.
            activity.onBackPressed();
            idle();
            clearNotifications();
            // The Baidu payload carries type 5, title, message and id as one JSON string under
            // message_string.
            new BaiduPushReceiver().onReceive(app(), new Intent().putExtra("message_string",
                    "{\"type\":5,\"title\":\"Booking\",\"message\":\"Your booking was cancelled\",\"id\":\"12\"}"));
            Intent tap = tapOn("Booking", "Your booking was cancelled");
            // Delivered with callActivityOnNewIntent to the running activity instead of launching
            // a new one.
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, tap);
            waitForProfileTab(MyAppointmentListFragment.class);
        }
    }

    @Test
    public void noNotificationWhenTheUserTurnedThemOff() {
        // Set before the restart so the app starts with show_notifications off.
        backend.db.getAsJsonObject("default_account_settings").addProperty("show_notifications", false);
        restart("BLUEBERRY", 1);
        Robolectric.buildService(NotificationListenerService.class, new Intent().putExtra("type", "2").putExtra("message", "Delivered"))
                .create().startCommand(0, 1);
        // Idles so that any posting queued by the service has run before the list is checked to be
        // empty.
        idle();
        assertTrue(notifications().isEmpty());
    }
}
