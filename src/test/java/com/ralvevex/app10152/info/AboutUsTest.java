/*
 * Drives the About section through the app's menu against the test backend's data, and checks what
 * it shows and which intents its controls fire. Each test first edits the backend JSON or the app
 * config, then opens the section through openAbout or openItem, waits for known text, and asserts
 * on views or on the next started activity. clickRow and nextIntent are shared by the click tests.
 * Each nextIntent call consumes one started activity, so clicks and nextIntent calls must come in
 * matching order.
 */
package com.ralvevex.app10152.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.PdfViewFragment;
import com.ralvevex.app10152.fragment.about.aboutus.BlueberryAboutUsFragment;
import com.ralvevex.app10152.fragment.about.aboutus.SubstanceAboutUsFragment;
import com.ralvevex.app10152.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment;
import com.ralvevex.app10152.model.settings.NavigationItem.MenuType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** I1 about us, I2 sharing the app, I4 the business terms PDF. */
public class AboutUsTest extends InfoTestBase {

    /**
     * Sets the template before startApp so the started app uses it, then opens the About item with
     * id 0 and returns whatever fragment ends up shown.
     */
    private android.support.v4.app.Fragment openAbout(String template) {
        config("app_style", "main_template_type", template);
        startApp();
        return openItem(MenuType.ABOUT, 0);
    }


    /**
     * Flushes pending work, takes the next started activity and fails if there is none. A chooser
     * is unwrapped to the intent in EXTRA_INTENT so callers can check the action and data
     * directly. Each call removes one activity from the started queue.
     */
    private Intent nextIntent() {
        idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull(intent);
        return intent.getAction().equals(Intent.ACTION_CHOOSER) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    /**
     * Clicks the row at an adapter position of the app data list. The row must already be bound,
     * or findViewHolderForAdapterPosition returns null and the click throws.
     */
    private void clickRow(int position) {
        RecyclerView list = (RecyclerView) view(R.id.app_data_recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aboutUsShowsTheBusinessInEachTemplate() {
        // Both templates must show the same business data; only the day label format differs, Mon
        // in BLUEBERRY against Monday in SUBSTANCE.
        for (String template : new String[]{"BLUEBERRY", "SUBSTANCE"}) {
            assertEquals(template.equals("BLUEBERRY") ? BlueberryAboutUsFragment.class : SubstanceAboutUsFragment.class,
                    openAbout(template).getClass());
            waitForText("Green Corner Cafe");
            waitForText("+15550100\n+15550199");
            assertTrue(showsText(view(R.id.app_data_recycler_view), "1 Main Street, Springfield"));
            assertTrue(showsText(view(R.id.app_data_recycler_view), "hello@greencorner.example"));
            assertTrue(showsText(view(R.id.time_table_recycler), template.equals("BLUEBERRY") ? "Mon" : "Monday"));
            assertTrue(showsText(view(R.id.time_table_recycler), "05:00 PM - 10:00 PM"));
            assertTrue(((TextView) view(R.id.app_description_tv)).getText().toString().startsWith("Fresh breakfast"));
            // getMapAsync hands the map to a callback, so a one-element array carries it out of
            // the lambda. idle() lets the callback run before map[0] is read.
            GoogleMap[] map = new GoogleMap[1];
            ((MapView) view(R.id.map)).getMapAsync(m -> map[0] = m);
            idle();
            assertEquals(1, map[0].getMarkers().size());
            assertEquals(39.7817, map[0].getCameraPosition().target.latitude, 1e-6);
        }
    }

    @Test
    public void contactRowsCallMailShowTheMapAndOpenSocialLinks() {
        openAbout("BLUEBERRY");
        waitForText("Green Corner Cafe");
        // Rows follow the order asserted here: position 0 is the location, 1 the phones and 2 the
        // email. The phone row opens a chooser dialog, and item 1 is the second number, so the
        // dialer gets tel:+15550199.
        clickRow(1);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser.getListView()).performItemClick(1);
        assertEquals("tel:+15550199", nextIntent().getDataString());
        clickRow(2);
        Intent mail = nextIntent();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:hello@greencorner.example", mail.getDataString());
        clickRow(0);
        assertTrue(nextIntent().getDataString().startsWith("geo:39.7817,-89.6501"));
        RecyclerView social = (RecyclerView) view(R.id.social_links_recycler);
        social.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.social_link_iv).performClick();
        assertEquals("https://social.example/greencorner", nextIntent().getDataString());
    }

    @Test
    public void aboutUsWithoutLocationsOrPhonesOpensAndTheirRowsDoNothing() {
        // Empty locations and phone numbers must still let the screen open, and clicking rows 0
        // and 1 must start no activity at all.
        JsonObject details = backend.db.getAsJsonObject("app_details");
        details.add("locations", new JsonArray());
        details.add("phone_numbers", new JsonArray());
        openAbout("SUBSTANCE");
        waitForText("Green Corner Cafe");
        clickRow(0);
        clickRow(1);
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void statusFollowsTheScheduleOfToday() {
        JsonObject details = backend.db.getAsJsonObject("app_details");
        JsonArray allDay = new JsonArray();
        // Every day_of_week from 0 to 6 gets two adjacent work times, 0 to 1 and 1 to 86399000, so
        // the status is expected to read Open now whatever day the test runs on.
        for (int day = 0; day < 7; day++) {
            allDay.add(new JsonParser().parse("{\"day_of_week\":" + day + ",\"work_times\":[{\"start\":0,\"end\":1},{\"start\":1,\"end\":86399000}]}"));
        }
        details.add("daily_schedules", allDay);
        // Removing terms_of_use here is what the hidden terms container checked at the end of the
        // test relies on.
        backend.db.getAsJsonObject("app_config").remove("terms_of_use");
        openAbout("BLUEBERRY");
        waitForText("Open now");
        assertEquals(0xFF2E7D32, ((TextView) view(R.id.status_tv)).getCurrentTextColor());

        // Emptying the schedule and reopening the section without restarting the app is expected
        // to flip the status to Close now and hide the timetable labels.
        details.add("daily_schedules", new JsonArray());
        openItem(MenuType.ABOUT, 0);
        waitForText("Close now");
        assertEquals(View.GONE, view(R.id.timetable_labels_container).getVisibility());
        // Without business terms in the app config the terms link is hidden.
        assertEquals(View.GONE, view(R.id.business_terms_container).getVisibility());
    }

    @Test
    public void shareDialogSharesTheLinkOrTheQrCode() throws Exception {
        openAbout("SUBSTANCE");
        waitForText("Green Corner Cafe");
        shadowOf(activity).clickMenuItem(R.id.menu_item_share);
        idle();
        // The share menu item opens a dialog with a QR image and two share buttons. This first
        // pass checks that the image is drawn and that the text button shares the app link.
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.shared_qr_iv);
        assertNotNull(qr.getDrawable());
        ShadowDialog.getLatestDialog().findViewById(R.id.share_only_text_btn).performClick();
        Intent share = nextIntent();
        assertEquals("https://app.example/10152", share.getStringExtra(Intent.EXTRA_TEXT));

        // The QR code is saved to the media store and shared from there.
        for (int i = 0; i < 10; i++) {
            // Registers in-memory output streams for media ids 0 to 9, so writing the QR image to
            // any of those URIs has a stream to write to. The assertion below checks only the URI
            // prefix, not which id was used.
            shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/" + i), new ByteArrayOutputStream());
        }
        shadowOf(activity).clickMenuItem(R.id.menu_item_share);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qr_code_btn).performClick();
        Intent image = nextIntent();
        assertEquals("image/*", image.getType());
        assertTrue(image.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/external/images/media/"));
    }

    @Test
    public void businessTermsOpenTheDownloadedPdf() throws Exception {
        JsonObject appConfig = backend.db.getAsJsonObject("app_config");
        // With a file name set, the first click is expected to download terms.pdf into the
        // external files dir under BUSINESS_TERMS_OF_USE_PDF and show it titled Cafe terms of use.
        appConfig.addProperty("terms_of_use_file_name", "terms.pdf");
        openAbout("BLUEBERRY");
        waitForText("Cafe terms of use");
        view(R.id.business_terms_tv).performClick();
        waitFor(() -> shown() instanceof PdfViewFragment && view(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Cafe terms of use", activity.getTitle().toString());
        File pdf = new File(app().getExternalFilesDir(null), PdfViewFragment.BUSINESS_TERMS_OF_USE_PDF);
        // ISO-8859-1 maps each byte to exactly one char, so the binary PDF survives the String
        // conversion and its header, a text operator and its trailer can be matched as text.
        String body = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(body.startsWith("%PDF-1.4") && body.contains("(1. Orders are prepared when paid.) Tj") && body.endsWith("%%EOF\n"));

        // A terms file the server does not have: the spinner stops and nothing is shown.
        appConfig.addProperty("terms_of_use_file_name", "missing.pdf");
        startApp();
        openItem(MenuType.ABOUT, 0);
        waitForText("Cafe terms of use");
        view(R.id.business_terms_tv).performClick();
        // The file from the first download is deleted right after the click. Because it must still
        // be absent once the spinner stops, the failed download of missing.pdf must write no file.
        assertTrue(pdf.delete());
        waitFor(() -> shown() instanceof PdfViewFragment && view(R.id.progressBar).getVisibility() == View.GONE);
        assertFalse(pdf.exists());
    }
}
