/*
 * Starts the app from the splash and asserts the activity it settles on. The config test breaks
 * one part at a time and resets between parts, so each failure is seen alone. The private-app test
 * sets is_private, then changes the login template and starts again. The block-screen test reloads
 * the backend without paid.json.
 */
package com.ralvevex.app10152;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.ralvevex.app10152.activity.BlockScreenActivity;
import com.ralvevex.app10152.activity.base.BaseActivity;
import com.ralvevex.app10152.activity.menu.MenuActivity;
import com.ralvevex.app10152.activity.privateapp.LoginOneActivity;
import com.ralvevex.app10152.activity.privateapp.LoginTwoActivity;
import com.ralvevex.app10152.activity.splash.SplashActivity;
import com.ralvevex.app10152.model.settings.appbrand.AppBrandXKt;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** S1 start, S2 menu, S3 block screen, and the private app's start. */
public class StartTest extends AppTest {

    @Test
    public void startStoresTheConfigsDownloadsTheBrandAndOpensTheMenu() {
        assertEquals(MenuActivity.class, startApp().getClass());
        BaseActivity menu = (BaseActivity) activity;
        // Counts the stored navigation items, not the drawer rows.
        assertEquals(10, menu.menuConfigStorage().navigationItems().size());
        // The brand image and the watermark must both exist as files at the paths AppBrandXKt
        // derives.
        assertTrue(new File(AppBrandXKt.localImagePath(menu.appConfigStorage().appBrand(), menu)).exists());
        assertTrue(new File(AppBrandXKt.localWatermark(menu.appConfigStorage().appBrand(), menu)).exists());
    }

    @Test
    public void invalidConfigsStopTheStartWithTheirToast() {
        backend.db.getAsJsonObject("menu_config").add("navigation_items", new JsonArray());
        assertStopsWith("Menu config is wrong");
        // Restores the data so the next broken part is the only fault.
        backend.reset("paid.json");
        backend.db.getAsJsonObject("app_config").add("brand", JsonNull.INSTANCE);
        assertStopsWith("The application brand wasn't set up");
        backend.reset("paid.json");
        backend.db.getAsJsonObject("app_config").add("settings", JsonNull.INSTANCE);
        assertStopsWith("The application settings is invalid");
    }

    private void assertStopsWith(String toast) {
        // startApp returns the last activity started; getting the splash back means the start went
        // no further.
        assertEquals(SplashActivity.class, startApp().getClass());
        // The toast uses a custom view, so its text is read from that view's title.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.title);
        assertEquals(toast, text.getText().toString());
    }

    @Test
    public void privateAppWithoutAccountOpensTheLoginOfItsTemplate() {
        backend.db.getAsJsonObject("app_config").addProperty("is_private", true);
        assertEquals(LoginOneActivity.class, startApp().getClass());
        // The second start reuses the same empty account state; only the login template differs.
        config("app_style", "login_template_type", "LOGIN_TWO");
        assertEquals(LoginTwoActivity.class, startApp().getClass());
    }

    @Test
    public void unpaidFeeShowsTheBlockScreen() {
        // Without paid.json the fee is not marked paid.
        backend.reset();
        Activity a = startApp();
        assertEquals(BlockScreenActivity.class, a.getClass());
    }
}
