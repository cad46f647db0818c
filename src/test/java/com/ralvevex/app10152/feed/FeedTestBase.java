package com.ralvevex.app10152.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevex.app10152.AppTest;
import com.ralvevex.app10152.fragment.feed.newsfeed.BaseNewsFeedFragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowToast;

/** The news feed opened from the app's start, and its cards as the list binds them. */
abstract class FeedTestBase extends AppTest {

    static final String[] TEMPLATES = {"BLUEBERRY", "SUBSTANCE", "VIOLET_DREAMS"};
    BaseNewsFeedFragment feed;

    BaseNewsFeedFragment openFeed(String template) {
        config("app_style", "feed_template_type", template);
        freshEventBus();
        startApp();
        waitFor(() -> shown() instanceof BaseNewsFeedFragment && ((BaseNewsFeedFragment) shown()).getRecycler().getAdapter().getItemCount() > 0);
        return feed = (BaseNewsFeedFragment) shown();
    }

    /** The client signed in, with the account settings the profile carries. */
    static void signInClient(int clientId) {
        backend.byId("clients", clientId).add("account_settings", backend.db.get("default_account_settings"));
        signIn(clientId);
    }

    /** Screens of earlier app starts in this JVM stay subscribed to the default bus: start on a new one. */
    static void freshEventBus() {
        try {
            java.lang.reflect.Field f = EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The card at a position of the feed list, scrolled into view. */
    View card(int position) {
        RecyclerView r = feed.getRecycler();
        r.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(position);
        if (h == null) {
            h = r.getAdapter().createViewHolder(r, r.getAdapter().getItemViewType(position));
            r.getAdapter().bindViewHolder(h, position);
        }
        return h.itemView;
    }

    <T> T waitShown(Class<T> type) {
        waitFor(() -> type.isInstance(shown()));
        return type.cast(shown());
    }

    void back() {
        activity.onBackPressed();
        idle();
    }

    String plural(int id, int count) {
        return activity.getResources().getQuantityString(id, count, count);
    }

    static boolean toastShows(String text) {
        return ShadowToast.getLatestToast() != null && showsText(ShadowToast.getLatestToast().getView(), text);
    }

    static JsonObject find(String collection, String field, Object value) {
        for (JsonElement e : backend.list(collection)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int likes(int feedId) {
        return backend.byId("feeds", feedId).get("likes_count").getAsInt();
    }
}
