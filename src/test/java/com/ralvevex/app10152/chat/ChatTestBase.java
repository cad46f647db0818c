package com.ralvevex.app10152.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app10152.AppTest;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.model.settings.NavigationItem;
import com.ralvevex.app10152.service.ChatService;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** Chat tests: a signed-in client, the chat service run as the app starts it, and calls made as another client. */
public abstract class ChatTestBase extends AppTest {

    static final String[] TEMPLATES = {"BLUEBERRY", "SUBSTANCE"};
    private ServiceController<ChatService> service;

    /** Starts the app in a main template as client 1 and opens the chat drawer item. */
    protected Fragment openChat(String template) {
        return openChat(template, () -> { });
    }

    /** openChat, with the data changed by seed after the reset. */
    protected Fragment openChat(String template, Runnable seed) {
        leave();
        backend.reset("paid.json");
        seed.run();
        config("app_style", "main_template_type", template);
        config("menu_config", "menu_type", "SUBSTANCE");
        signInWithSettings(1);
        startApp();
        runChatService();
        waitFor(() -> {
            try {
                java.lang.reflect.Field f = ChatService.class.getDeclaredField("mHubConnection");
                f.setAccessible(true);
                Object c = f.get(service.get());
                return c != null && ((microsoft.aspnet.signalr.client.hubs.HubConnection) c).getState() == microsoft.aspnet.signalr.client.ConnectionState.Connected;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // As the drawer opens its items while closed (at the start): at once, with no pending close.
        ((com.ralvevex.app10152.activity.menu.MenuController) activity).getNavigationController()
                .getDrawerRunnables(NavigationItem.MenuType.CHAT, 0, false).run();
        waitFor(() -> shown() instanceof com.ralvevex.app10152.fragment.chat.history.BaseChatHistoryFragment);
        return shown();
    }

    /** signIn, with the account settings the profile answer carries (the menu reads the language from them). */
    protected static void signInWithSettings(int clientId) {
        signIn(clientId);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        JsonObject account = new JsonParser().parse(prefs.getString("ACCOUNT_PREF", "{}")).getAsJsonObject();
        if (!account.has("account_settings") && backend.db.has("default_account_settings")) {
            account.add("account_settings", backend.db.get("default_account_settings"));
            prefs.edit().putString("ACCOUNT_PREF", account.toString()).commit();
        }
    }

    /** Runs the chat service commands the app asked for, as the system would. */
    protected void runChatService() {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(ChatService.class.getName())) {
                if (service == null) {
                    service = Robolectric.buildService(ChatService.class, i).create();
                }
                service.get().onStartCommand(i, 0, 1);
            }
        }
    }

    /**
     * The screens of a start leave, as when the user leaves them, so they stop taking chat events; the chat
     * service stops (the next start's server numbers its messages afresh).
     */
    @After
    public void leave() {
        if (activity instanceof android.support.v7.app.AppCompatActivity) {
            android.support.v4.app.FragmentManager fm = ((android.support.v7.app.AppCompatActivity) activity).getSupportFragmentManager();
            android.support.v4.app.FragmentTransaction tx = fm.beginTransaction();
            for (Fragment f : fm.getFragments()) {
                if (f != null) {
                    tx.remove(f);
                }
            }
            tx.commitNowAllowingStateLoss();
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(activity)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(activity);
            }
        }
        if (service != null) {
            ChatService.disconnect(app());
            runChatService();
            service = null;
        }
    }

    /**
     * Back in the room from a screen opened over it: the system paused the room and now resumes it, which
     * ends the opening's exit transition (it holds the room window's layout until then).
     */
    protected void backTo(Activity room) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(room);
        system.callActivityOnResume(room);
        activity = room;
        idle();
    }

    /** The view with this id in the list row that shows the text. */
    protected View inRow(String text, int id) {
        waitForRow(text);
        for (View v = find(activity.getWindow().getDecorView(), text); v != null; v = (View) v.getParent()) {
            if (v.findViewById(id) != null) {
                return v.findViewById(id);
            }
        }
        throw new AssertionError("no row for " + text);
    }

    /** Taps the row (or the nearest clickable view) that shows the text. */
    protected void tap(String text) {
        waitForRow(text);
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Types the text in the chat input, taps send and waits for the answer (the app then clears the input). */
    protected void send(String text) {
        EditText input = activity.findViewById(R.id.message_et);
        input.setText(text);
        activity.findViewById(R.id.send_button).performClick();
        waitFor(() -> input.getText().length() == 0);
    }

    /** Waits until a list row (not the input) shows the text. */
    protected void waitForRow(String text) {
        waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
    }

    /** The stored message with this body, or null. */
    protected static JsonObject stored(String body) {
        for (com.google.gson.JsonElement e : backend.list("chat_messages")) {
            if (body.equals(e.getAsJsonObject().has("body") ? e.getAsJsonObject().get("body").getAsString() : null)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A call to the API as another signed-in client; answers the body (or "HTTP code"). */
    protected static String callAs(int clientId, String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.apiUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "bearer " + backend.login(clientId));
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (c.getResponseCode() != 200) {
                return "HTTP " + c.getResponseCode();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                for (int b; (b = in.read()) >= 0; ) {
                    out.write(b);
                }
            }
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
