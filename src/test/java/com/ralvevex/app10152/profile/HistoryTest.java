/*
 * Goes through the four tabs of my profile in each of TEMPLATES against the backend, opening a tab
 * by index (0 posts, 1 purchases, 2 bookings, 3 wish list) and acting on its rows. Tests that
 * delete or cancel reset the backend from paid.json at the start of every template pass, because
 * the previous pass already removed the row. The purchase test only reads data and skips the
 * reset. Each change is checked both in the backend data and on screen, through the tab's count or
 * the row's text.
 */
package com.ralvevex.app10152.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment;
import com.ralvevex.app10152.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment;
import com.ralvevex.app10152.fragment.profile.myprofile.BaseMyProfileFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

/** H1 my posts, H2 my purchases, H3 my bookings, H4 wish list: the tabs of my profile. */
public class HistoryTest extends ProfileTestBase {

    @Test
    public void myPostIsListedAndDeletedInEachTemplate() {
        for (String template : TEMPLATES) {
            backend.reset("paid.json");
            BaseMyProfileFragment profile = myProfile(template);
            View post = waitRow(openTab(profile, 0), "Anna says hello");
            if (template.equals("BLUEBERRY")) {
                // BLUEBERRY deletes through the row's left wrapper. The other templates use the
                // row's popup menu, whose delete action is invoked directly and then idled.
                click(post, R.id.bottom_wrapper_from_left);
            } else {
                click(post, R.id.menu_button);
                ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_item_delete, 0);
                idle();
            }
            confirm();
            waitFor(() -> backend.byId("feeds", 11) == null);
            // The tab's count must drop to 0 once feed 11 is gone from the backend.
            waitFor(() -> "0".equals(text(tab(profile, 0), R.id.count)));
        }
    }

    @Test
    public void purchaseOpensItsDetailsInEachTemplate() {
        for (String template : TEMPLATES) {
            BaseMyProfileFragment profile = myProfile(template);
            RecyclerView list = openTab(profile, 1).findViewById(R.id.recycler);
            waitFor(() -> list.getChildCount() == 2);
            // Scrolling to position 0 gets its holder bound, so the row can be clicked.
            list.scrollToPosition(0);
            waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            waitFor(() -> shown() instanceof BaseMyPurchaseInfoFragment);
            waitForText("Margherita");
            waitForText("Olives");
        }
    }

    @Test
    public void bookingDetailsAndCancelInEachTemplate() {
        for (String template : TEMPLATES) {
            backend.reset("paid.json");
            BaseMyProfileFragment profile = myProfile(template);
            RecyclerView list = openTab(profile, 2).findViewById(R.id.recycler);
            waitFor(() -> list.getChildCount() == 1);
            list.getChildAt(0).performClick();
            waitFor(() -> shown() instanceof BaseMyAppointmentInfoFragment);
            waitForText("Maria Lopez");
            assertTrue(text(shown().getView(), R.id.service_name_with_duration).contains("Manicure"));
            if (template.equals("BLUEBERRY")) {
                // The deposit label is checked only on the BLUEBERRY detail screen.
                assertTrue(text(shown().getView(), R.id.deposit_amount).startsWith(activity.getString(R.string.BOOKING_DEPOSIT)));
            }
            click(shown().getView(), R.id.decline_booking_button);
            confirm();
            // Declining changes the booking's status from 0 to 1 in the backend.
            waitFor(() -> "1".equals(backend.find("bookings", "reference_number", "BK1001").get("status").getAsString()));
            waitForToast(activity.getString(R.string.APPOINTMENT_WAS_DECLINED));
            waitFor(() -> shown() instanceof BaseMyProfileFragment);
            BaseMyProfileFragment back = (BaseMyProfileFragment) shown();
            // The profile shown after returning is fetched again from shown(). Its view and pager
            // adapter must exist before the tab is reopened to find the row now reading Canceled.
            waitFor(() -> back.getView() != null && back.getViewPager().getAdapter() != null);
            waitRow(openTab(back, 2), activity.getString(R.string.CANCELED));
        }
    }

    @Test
    public void bookingPastItsCancellationTimeIsNotDeclined() {
        // With able_to_cancel false, clicking the status only shows the cancel-time toast with the
        // argument 1, and the status stays 0.
        backend.find("bookings", "reference_number", "BK1001").addProperty("able_to_cancel", false);
        BaseMyProfileFragment profile = myProfile("BLUEBERRY");
        View row = waitRow(openTab(profile, 2), activity.getString(R.string.DECLINE));
        click(row, R.id.appointment_status);
        waitForToast(activity.getString(R.string.CANT_DECLINE_BEFORE_TIME, "1"));
        assertEquals("0", backend.find("bookings", "reference_number", "BK1001").get("status").getAsString());
    }

    @Test
    public void wishIsListedAndRemovedInEachTemplate() {
        for (String template : TEMPLATES) {
            backend.reset("paid.json");
            // The wish row is found by the name of product 2, read from the backend.
            String product = backend.byId("products", 2).get("name").getAsString();
            BaseMyProfileFragment profile = myProfile(template);
            View wish = waitRow(openTab(profile, 3), product);
            if (template.equals("BLUEBERRY")) {
                click(wish, R.id.delete_view);
            } else {
                click(wish, R.id.menu_button);
                ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_item_delete, 0);
                idle();
            }
            confirm();
            // Removal empties the wishes list, shows a toast and brings the tab's count to 0.
            waitFor(() -> backend.list("wishes").size() == 0);
            waitForToast(activity.getString(R.string.PRODUCT_REMOVED_FROM_WISH));
            waitFor(() -> "0".equals(text(tab(profile, 3), R.id.count)));
        }
    }
}
