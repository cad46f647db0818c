/*
 * Runs once for each menu type. Each run loops over three templates: it resets the backend, sets
 * the menu type, sets the feed, shop, gallery and booking templates, and starts the app afresh.
 * Only SUBSTANCE also becomes the main template; the other two use BLUEBERRY as main.
 */
package com.ralvevex.app10152;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

/** S2: each menu type builds its drawer and opens navigation item 0, in every template (one app per menu type). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MenuTest extends AppTest {

    private final String menuType;

    public MenuTest(String menuType) {
        this.menuType = menuType;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> menuTypes() {
        // With the {0} name, each run is labelled by its menu type.
        return Arrays.asList(new Object[][]{{"ESSENTIAL"}, {"SUBSTANCE"}, {"VIOLET_DREAMS"}});
    }

    @Test
    public void buildsItsDrawerAndOpensTheFirstItem() {
        for (String template : new String[]{"BLUEBERRY", "SUBSTANCE", "VIOLET_DREAMS"}) {
            // Reset inside the loop, so config written for one template cannot leak into the next.
            backend.reset("paid.json");
            config("menu_config", "menu_type", menuType);
            for (String part : new String[]{"feed", "shop", "gallery", "booking"}) {
                config("app_style", part + "_template_type", template);
            }
            config("app_style", "main_template_type", template.equals("SUBSTANCE") ? "SUBSTANCE" : "BLUEBERRY");
            startApp();
            RecyclerView drawer = activity.findViewById(R.id.navigation_recycler);
            // the settings item has its own button; the Substance drawer shows the account in its header
            assertEquals(menuType.equals("SUBSTANCE") ? 8 : 9, drawer.getAdapter().getItemCount());
            // The template is the assertion message, naming the failing one. The check looks only
            // at the direct superclass of the shown fragment.
            assertEquals(template, "BaseNewsFeedFragment", shown().getClass().getSuperclass().getSimpleName());
            if (menuType.equals("ESSENTIAL")) {
                // After item 0 is opened, the first drawer row's text must be white in the
                // ESSENTIAL menu.
                assertEquals(Color.WHITE, ((TextView) drawer.getChildAt(0).findViewById(R.id.item_text)).getCurrentTextColor());
            }
        }
    }
}
