/*
 * Tests reporting and sharing feed posts. A signed-in report goes through each template's card
 * menu to the report screen, which refuses a send with no option picked and then stores feed,
 * reason and client. A guest's report leads to sign-in, and after logging in the option picked on
 * the new report screen is what gets sent. The share tests read the chooser intent the app starts,
 * for plain text, a watermarked image and a video.
 */
package com.ralvevex.app10152.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.feed.report.ReportFeedFragment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

public class FeedReportShareTest extends FeedTestBase {

    @Test
    public void reportOthersPostInEachTemplate() {
        signInClient(1);
        for (String template : TEMPLATES) {
            openFeed(template);
            // Card 8 is another author's post, stored as feed 4.
            View card = card(8);
            click(card, R.id.menu_button);
            // VIOLET_DREAMS shows the menu as a popup window of views; the others use a PopupMenu
            // whose item is invoked directly, followed by idle.
            if (template.equals("VIOLET_DREAMS")) {
                click(shadowOf(app()).getLatestPopupWindow().getContentView(), R.id.menu_item_report);
            } else {
                ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_item_report, 0);
                idle();
            }
            ReportFeedFragment report = waitShown(ReportFeedFragment.class);
            click(report.getView(), R.id.reportButton);
            // A send with no option picked is refused with a toast.
            assertTrue(toastShows(activity.getString(R.string.REPORT_PLEASE_CHOOSE)));
            ((AppCompatRadioButton) report.getView().findViewById(R.id.reportOption2)).setChecked(true);
            click(report.getView(), R.id.reportButton);
            waitFor(() -> backend.list("reports").size() > 0);
            JsonObject stored = backend.list("reports").get(0).getAsJsonObject();
            assertEquals(4, stored.get("feed_id").getAsInt());
            // The stored reason is one less than the option number: option 2 gives 1 here, and
            // option 3 below gives 2.
            assertEquals(1, stored.get("reason").getAsInt());
            assertEquals(1, stored.get("client_id").getAsInt());
            waitShown(feed.getClass());
            // The report is removed because the next round waits for the list to be non-empty and
            // reads index 0.
            backend.list("reports").remove(0);
        }
    }

    @Test
    public void reportAsksGuestToSignInThenSendsTheOptionPickedOnReturn() {
        openFeed("BLUEBERRY");
        click(card(8), R.id.menu_button);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_item_report, 0);
        ReportFeedFragment report = waitShown(ReportFeedFragment.class);
        ((AppCompatRadioButton) report.getView().findViewById(R.id.reportOption1)).setChecked(true);
        click(report.getView(), R.id.reportButton);
        // With no one signed in, the screen changes and nothing is stored.
        waitFor(() -> !(shown() instanceof ReportFeedFragment));
        assertEquals(0, backend.list("reports").size());
        // signed in, the user is back on the report screen with a new view and picks another option
        click(shown().getView(), R.id.goToSignInBtn);
        type(shown().getView(), R.id.email_edit, "anna@example.com");
        type(shown().getView(), R.id.password_edit, "secret1");
        click(shown().getView(), R.id.login_btn);
        // Logging in returns to a new report screen instance, whose view must exist before its
        // radio button can be found.
        ReportFeedFragment back = waitShown(ReportFeedFragment.class);
        waitFor(() -> back.getView() != null);
        ((AppCompatRadioButton) back.getView().findViewById(R.id.reportOption3)).setChecked(true);
        click(back.getView(), R.id.reportButton);
        waitFor(() -> backend.list("reports").size() > 0);
        // Option 3 was picked on return and gives reason 2, while option 1 from before the sign-in
        // is not sent.
        assertEquals(2, backend.list("reports").get(0).getAsJsonObject().get("reason").getAsInt());
    }

    @Test
    public void shareText() {
        openFeed("BLUEBERRY");
        click(card(0), R.id.share_button);
        Intent text = shared("text/plain");
        // The shared text is the post's text, a newline, then the post's link.
        assertEquals("Welcome to our news\nhttps://app.example/feed/1", text.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Saving the watermarked image goes through MediaStore, which decodes it: needs native graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareWatermarkedImageAndVideo() throws IOException {
        // An uploaded clip is put into feed 2's first attachment, so the video card shares a file
        // the backend really holds.
        String video = upload();
        backend.byId("feeds", 2).getAsJsonArray("attachments").get(0).getAsJsonObject().addProperty("file_name", video);
        openFeed("BLUEBERRY");
        click(card(9), R.id.share_button);
        Intent image = shared("image/*");
        assertTrue(image.getStringExtra(Intent.EXTRA_TEXT).startsWith("Sunset at the shop"));
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM));

        // The video post is the eleventh card and comes with the second page.
        waitFor(() -> feed.getRecycler().getAdapter().getItemCount() == 11);
        click(card(10), R.id.share_button);
        Intent clip = shared("video/*");
        // The video card belongs to feed 2, so its link ends with that id.
        assertTrue(clip.getStringExtra(Intent.EXTRA_TEXT).endsWith("/feed/2"));
        assertNotNull(clip.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The share sheet the app opened, with the shared content of the given type. */
    private Intent shared(String type) {
        // The peek only waits; the get then takes the intent off the queue, so a second call waits
        // for a new share.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        // The content intent is wrapped in the chooser as EXTRA_INTENT.
        Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, inner.getType());
        return inner;
    }

    /** Uploads a small video as the app would, answering its stored name. */
    private static String upload() throws IOException {
        // The request is made the way the app does it: a multipart body with one part named video,
        // boundary b, authorized with client 2's login token.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.apiUrl() + "Upload/Video").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + backend.login(2));
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        try (OutputStream out = c.getOutputStream()) {
            out.write("--b\r\nContent-Disposition: form-data; name=\"video\"; filename=\"tour.mp4\"\r\n\r\nvideo\r\n--b--\r\n".getBytes());
        }
        // The response is a JSON array, and the first element's file_name is the name under which
        // the clip was stored.
        return new JsonParser().parse(new InputStreamReader(c.getInputStream())).getAsJsonArray().get(0).getAsJsonObject().get("file_name").getAsString();
    }
}
