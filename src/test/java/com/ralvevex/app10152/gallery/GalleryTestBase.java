package com.ralvevex.app10152.gallery;

import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralvevex.app10152.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.annotation.Config;

/** Restarts of the app per template, and lookups in the shown screen (tall enough to lay out every row). */
@Config(qualifiers = "h1500dp")
abstract class GalleryTestBase extends AppTest {

    static final String[] MAIN = {"BLUEBERRY", "SUBSTANCE"};
    static final String[] GALLERY = {"BLUEBERRY", "SUBSTANCE", "VIOLET_DREAMS"};

    /** The app afresh on fresh data: the app_style template set, the given settings switched on, signed in unless clientId is null. */
    void restart(String templateKey, String template, Integer clientId, String... settings) {
        if (activity != null && EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
        }
        backend.reset("paid.json");
        PreferenceManager.getDefaultSharedPreferences(app()).edit().clear().commit();
        config("app_style", templateKey, template);
        for (String s : settings) {
            backend.db.getAsJsonObject("app_config").getAsJsonObject("settings").addProperty(s, true);
        }
        if (clientId != null) {
            // the account as a login keeps it, with its settings (the menu reads the language there)
            backend.byId("clients", clientId).add("account_settings", backend.db.get("default_account_settings"));
            signIn(clientId);
        }
        startApp();
    }

    View root() {
        return shown().getView();
    }

    /** The list row that shows the text, once shown. */
    View row(String text) {
        waitFor(() -> find(root(), text) != null);
        View v = find(root(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    void click(View v) {
        v.performClick();
        idle();
    }

    int items(int recyclerId) {
        RecyclerView.Adapter<?> a = ((RecyclerView) root().findViewById(recyclerId)).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    JsonObject record(String collection, int id) {
        return backend.byId(collection, id);
    }
}
