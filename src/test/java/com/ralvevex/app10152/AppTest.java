package com.ralvevex.app10152;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.google.gson.JsonObject;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.activity.menu.actionbarcontroller.BaseActionBarController;
import com.ralvevex.app10152.activity.menu.NavigationController;
import com.ralvevex.app10152.activity.splash.SplashActivity;
import com.ralvevex.app10152.db.model.chat.RChatRetryMessageTable;
import com.ralvevex.app10152.model.settings.NavigationItem;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import io.realm.Realm;

/**
 * Base of the app's tests: the backend stand-in on 127.0.0.1, its monthly fee marked paid by the test
 * data paid.json, and the app started from its splash through the manifest's MainApplication.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Backend backend;
    /** The activity the app shows now (startApp and follow keep it current). */
    protected Activity activity;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start();
        }
        // another sandbox (e.g. native graphics) may have pointed the app at its own backend
        backend.pointAppHere();
        backend.reset("paid.json");
        if (System.getenv("APP_LOG") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        shadowOf(app()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.CALL_PHONE",
                "android.permission.WRITE_CALENDAR");
    }

    /** What a test leaves in the process for the next: ButterKnife's click debouncer off, not-sent chat messages in the Realm stand-in. */
    @Before
    public void resetProcessState() throws ReflectiveOperationException {
        Field debouncer = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debouncer.setAccessible(true);
        debouncer.setBoolean(null, true);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(RChatRetryMessageTable.class);
        realm.commitTransaction();
    }

    /** The device's media provider, which this host lacks (stubs/media-provider): camera intents pass their output through it. */
    @Before
    public void startMediaProvider() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** The file a media Uri stands for, as the media provider's _data column names it (a camera writes its picture there). */
    protected static File mediaFile(Uri uri) {
        try (Cursor c = app().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets one key of the app config or the menu config the backend sends, e.g. config("app_style", "feed_template_type", "VIOLET_DREAMS"). */
    protected static void config(String section, String key, String value) {
        JsonObject o = backend.db.getAsJsonObject("app_config");
        o = section.equals("menu_config") ? backend.db.getAsJsonObject("menu_config") : o.getAsJsonObject(section);
        o.addProperty(key, value);
    }

    /** The client is signed in on this device, as the app keeps it after a login. */
    protected static void signIn(int clientId) {
        JsonObject account = backend.byId("clients", clientId).deepCopy();
        account.remove("password");
        if (!account.has("account_settings")) {
            account.add("account_settings", backend.db.get("default_account_settings"));
        }
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("ACCESS_TOKEN_PREF", backend.login(clientId))
                .putString("REFRESH_TOKEN_PREF", "refresh-" + clientId)
                .putString("ACCOUNT_PREF", account.toString())
                .commit();
    }

    /** Launches the splash and follows the activities it starts; returns the one that stays. */
    protected Activity startApp() {
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return follow();
    }

    /** Launches the activities the current one starts, until none is started for a while. */
    protected Activity follow() {
        for (int quiet = 0; quiet < 60; quiet++) {
            idle();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
                quiet = 0;
            }
        }
        return activity;
    }

    protected Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a drawer section as the drawer does (the tap, then the drawer closing); returns the fragment then shown. */
    protected Fragment open(NavigationItem.MenuType type, int itemId) {
        NavigationController navigation = ((MenuController) activity).getNavigationController();
        navigation.getDrawerRunnables(type, itemId, true).run();
        ((BaseActionBarController.OnMenuClosedListener) navigation).onMenuClosed();
        idle();
        return shown();
    }

    /** The fragment in the menu's content container. */
    protected Fragment shown() {
        waitFor(() -> ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Runs what is due on the main thread, letting 50 ms pass, after a short wait for background work. */
    protected static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles until the condition holds (at most about 20 s). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    /** Whether a shown view under root has exactly this text. */
    protected static boolean showsText(View root, String text) {
        return find(root, text) != null;
    }

    /** The shown text view (not an input) under root with exactly this text, or null. */
    protected static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE || root instanceof EditText) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the link of the payment page the web view shows: the web view follows it, and the redirect that comes back. */
    protected void payOnThePage() throws IOException {
        WebView web = activity.findViewById(R.id.web_view);
        String page = shadowOf(web).getLastLoadedUrl();
        String html = new Scanner(new URL(page).openStream()).useDelimiter("\\A").next();
        URL link = new URL(new URL(page), html.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1"));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.toString()));
        HttpURLConnection connection = (HttpURLConnection) link.openConnection();
        connection.getInputStream().close();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, connection.getURL().toString());
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        waitFor(() -> ShadowToast.getLatestToast() != null && showsText(ShadowToast.getLatestToast().getView(), text));
    }

    /** Waits until the activity shows the text. */
    protected void waitForText(String text) {
        waitFor(() -> showsText(activity.getWindow().getDecorView(), text));
    }
}
