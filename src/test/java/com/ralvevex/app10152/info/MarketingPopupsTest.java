/*
 * Checks the marketing popups defined in the app config's app_popups array, the share prompt and
 * the rate dialog, by firing their triggers and finding dialogs by the text they show. popups must
 * be called before startApp so the config carries the popups. dialog scans the shown dialogs for
 * one that is still showing the text. click presses a button and returns the intent it started,
 * unwrapped from a chooser.
 */
package com.ralvevex.app10152.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonParser;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.model.settings.NavigationItem.MenuType;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Y1 marketing popups by trigger, the rate dialog and the share prompt. */
public class MarketingPopupsTest extends InfoTestBase {

    /**
     * Replaces the whole app_popups array with the parsed JSON.
     */
    private static void popups(String json) {
        backend.db.getAsJsonObject("app_config").add("app_popups", new JsonParser().parse(json));
    }

    /** The dialog on screen that shows the text, or null. */
    private static AlertDialog dialog(String text) {
        // getShownDialogs can include dialogs that have since closed, so isShowing filters them
        // out. That is why dialog returns null for a popup that has already been answered.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && showsText(d.getWindow().getDecorView(), text)) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * Reads the next started activity without a null check, so a button that starts nothing fails
     * here with an exception.
     */
    private Intent click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next.getAction().equals(Intent.ACTION_CHOOSER) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
    }

    @Test
    public void popupsRateAndSharePromptsShowWhenTheirTriggersFire() {
        popups("[{\"title\":\"Welcome\",\"description\":\"Fresh coffee every morning\",\"trigger\":\"ANY\"},"
                + "{\"title\":\"Our story\",\"description\":\"Since 2010\",\"button_title\":\"Read more\","
                + "\"url\":\"https://app.example/story\",\"trigger\":\"ABOUT_US\"}]");
        // A stored usage time of 600000 (10 * 60 * 1000) is expected to be past the share prompt's
        // threshold, so the prompt shows on start.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putLong("TILL_SHARE_DURATION_PREF", 10 * 60 * 1000).commit();
        startApp();
        AlertDialog welcome = dialog("Welcome");
        assertTrue(showsText(welcome.getWindow().getDecorView(), "Fresh coffee every morning"));

        // The app has been used long enough: the share prompt is up too.
        Intent share = click(dialog("Share the app"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://app.example/10152", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("IS_SHARED_PREF", false));

        // Opening About hides the ANY popup and shows the ABOUT_US one. Its button opens the story
        // URL and closes that popup.
        openItem(MenuType.ABOUT, 0);
        assertFalse(welcome.isShowing());
        assertEquals("https://app.example/story", click(dialog("Our story"), DialogInterface.BUTTON_POSITIVE).getDataString());
        assertNull(dialog("Our story"));

        // Every third attempt (a payment or a new post) asks for a rating.
        for (int i = 0; i < 3; i++) {
            assertNull(dialog("Enjoying the app?"));
            ((MenuController) activity).getNavigationController().attemptShowRateDialog();
            idle();
        }
        assertTrue(click(dialog("Enjoying the app?"), DialogInterface.BUTTON_POSITIVE).getDataString().startsWith("market://details?id="));
    }

    @Test
    public void aSectionPopupWaitsItsDelayAndLeavingTheSectionCancelsIt() {
        // The FEED popup has an 8000 delay and the SHOP section is never opened, so ten seconds of
        // looper time in About show neither popup.
        popups("[{\"title\":\"Feed news\",\"description\":\"New dishes\",\"delay\":8000,\"trigger\":\"FEED\"},"
                + "{\"title\":\"Shop sale\",\"description\":\"10% off\",\"trigger\":\"SHOP\"}]");
        startApp();
        assertNull(dialog("Feed news"));
        openItem(MenuType.ABOUT, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(dialog("Feed news"));
        assertNull(dialog("Shop sale"));

        openItem(MenuType.FEED, 0);
        // Exactly eight seconds of looper time in FEED is enough for the delayed popup to be
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(dialog("Feed news").isShowing());
    }
}
