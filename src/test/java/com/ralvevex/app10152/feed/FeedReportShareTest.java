package com.ralvevex.app10152.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.feed.report.ReportFeedFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

public class FeedReportShareTest extends FeedTestBase {

    @Test
    public void reportOthersPostInEachTemplate() {
        signInClient(1);
        for (String template : TEMPLATES) {
            openFeed(template);
            View card = card(8);
            click(card, R.id.menu_button);
            if (template.equals("VIOLET_DREAMS")) {
                click(shadowOf(app()).getLatestPopupWindow().getContentView(), R.id.menu_item_report);
            } else {
                ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_item_report, 0);
                idle();
            }
            ReportFeedFragment report = waitShown(ReportFeedFragment.class);
            click(report.getView(), R.id.reportButton);
            assertTrue(toastShows(activity.getString(R.string.REPORT_PLEASE_CHOOSE)));
            ((AppCompatRadioButton) report.getView().findViewById(R.id.reportOption2)).setChecked(true);
            click(report.getView(), R.id.reportButton);
            waitFor(() -> backend.list("reports").size() > 0);
            JsonObject stored = backend.list("reports").get(0).getAsJsonObject();
            assertEquals(4, stored.get("feed_id").getAsInt());
            assertEquals(1, stored.get("reason").getAsInt());
            assertEquals(1, stored.get("client_id").getAsInt());
            waitShown(feed.getClass());
            backend.list("reports").remove(0);
        }
    }

    @Test
    public void reportAsksGuestToSignIn() {
        openFeed("BLUEBERRY");
        click(card(8), R.id.menu_button);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_item_report, 0);
        ReportFeedFragment report = waitShown(ReportFeedFragment.class);
        ((AppCompatRadioButton) report.getView().findViewById(R.id.reportOption1)).setChecked(true);
        click(report.getView(), R.id.reportButton);
        waitFor(() -> !(shown() instanceof ReportFeedFragment));
        assertEquals(0, backend.list("reports").size());
    }
}
