/*
 * Opens the addon page with item id 1 through the menu and checks its tabs, its section rows and
 * the form that emails chosen sections. Where a test needs another layout, it edits the backend's
 * app_pages entry first. Sections are found on screen by title through section and its recursive
 * helper findSection. Email results are read back from the backend's page_emails list. The tall
 * screen from the class config lets every section of a tab be laid out, which section needs
 * because it only finds views that exist.
 */
package com.ralvevex.app10152.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.addon.BlueberryAddonFragment;
import com.ralvevex.app10152.fragment.addon.SubstanceAddonFragment;
import com.ralvevex.app10152.model.settings.NavigationItem.MenuType;
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** I3 addon pages: tabs, sections, emailing chosen sections. A tall screen lays out every section of a tab. */
@Config(qualifiers = "h1000dp")
public class AddonPagesTest extends InfoTestBase {


    /** The shown section row whose title is the text. */
    private View section(String title) {
        // Searches the whole window from the decor view and returns the title's parent, the row
        // that holds the section's buttons. A title that is not on screen leaves found null, and
        // getParent then throws, failing the test.
        View found = findSection(activity.getWindow().getDecorView(), title);
        return (View) found.getParent();
    }

    /**
     * Depth-first search that returns the first view with id section_name_tv whose text equals the
     * title exactly, or null when no such view exists.
     */
    private static View findSection(View root, String text) {
        if (root.getId() == R.id.section_name_tv && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findSection(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void addonPageShowsTabsAndSectionsInEachTemplate() {
        for (String template : new String[]{"BLUEBERRY", "SUBSTANCE"}) {
            config("app_style", "main_template_type", template);
            startApp();
            boolean blueberry = template.equals("BLUEBERRY");
            // Item id 1 is the app_pages entry with id 1 that the other tests edit. Its first tab
            // holds Pancakes and Omelette; its second tab, Drinks, holds Coffee with photos.
            assertEquals(blueberry ? BlueberryAddonFragment.class : SubstanceAddonFragment.class, openItem(MenuType.ADDONS, 1).getClass());
            waitForText("Pancakes");
            waitForText("Omelette");
            assertEquals("Our menu", (blueberry ? ((Toolbar) view(R.id.toolbar)).getTitle()
                    : ((SubstanceToolbarLayout) view(R.id.substance_toolbar)).getTitle()).toString());
            TabLayout tabs = (TabLayout) view(R.id.tabs);
            assertEquals(2, tabs.getTabCount());
            assertEquals("Drinks", tabs.getTabAt(1).getText().toString());
            assertTrue(showsText(section("Pancakes"), "Order online"));
            assertTrue(showsText(section("Omelette"), "Nutrition facts"));
            ((ViewPager) view(R.id.pages_view_pager)).setCurrentItem(1);
            waitForText("Coffee");
            assertEquals(View.VISIBLE, section("Coffee").findViewById(R.id.section_photos_view_pager).getVisibility());
        }
    }

    @Test
    public void chosenSectionsAreEmailed() {
        startApp();
        openItem(MenuType.ADDONS, 1);
        waitForText("Pancakes");
        EditText email = (EditText) view(R.id.share_email_et);
        email.setText("anna@example.com");
        // With no section chosen, pressing send only shows a toast and sends nothing.
        view(R.id.share_page_view).performClick();
        idle();
        assertTrue(toasted("Select the sections to send"));

        // Omelette is clicked twice, so its choice is toggled back off. With the invalid address
        // anna@ nothing reaches page_emails.
        section("Pancakes").findViewById(R.id.section_send_by_email_tv).performClick();
        section("Omelette").findViewById(R.id.section_send_by_email_tv).performClick();
        section("Omelette").findViewById(R.id.section_send_by_email_tv).performClick();
        email.setText("anna@");
        view(R.id.share_page_view).performClick();
        idle();
        assertEquals(0, backend.list("page_emails").size());

        email.setText("anna@example.com");
        view(R.id.share_page_view).performClick();
        waitFor(() -> backend.list("page_emails").size() == 1);
        JsonObject sent = backend.list("page_emails").get(0).getAsJsonObject();
        assertEquals("anna@example.com", sent.get("email").getAsString());
        // Only one section id survives and is sent as [1]. A successful send also clears the email
        // field.
        assertEquals("[1]", sent.get("section_ids").toString());
        waitFor(() -> toasted("The email is on its way"));
        assertEquals("", email.getText().toString());
    }

    @Test
    public void onePageHidesTheTabsAndAMissingPageShowsNothing() {
        // view_type 1 with sharing by email turned off is expected to hide the tabs, the share
        // form and each section's send link, and to leave one page in the pager.
        backend.byId("app_pages", 1).addProperty("view_type", 1);
        backend.byId("app_pages", 1).addProperty("share_by_email", false);
        startApp();
        openItem(MenuType.ADDONS, 1);
        waitForText("Pancakes");
        assertEquals(View.GONE, view(R.id.tabs).getVisibility());
        assertEquals(View.GONE, view(R.id.share_page_container).getVisibility());
        assertEquals(View.GONE, section("Pancakes").findViewById(R.id.section_send_by_email_tv).getVisibility());
        assertEquals(1, ((ViewPager) view(R.id.pages_view_pager)).getAdapter().getCount());

        // With the page removed from the backend, the flipper switches to child 1, the empty
        // state.
        backend.remove("app_pages", "id", 1);
        openItem(MenuType.ADDONS, 1);
        waitFor(() -> ((ViewFlipper) view(R.id.addon_view_flipper)).getDisplayedChild() == 1);
        assertTrue(showsText(view(R.id.addon_view_flipper), "Nothing to show yet"));
    }
}
