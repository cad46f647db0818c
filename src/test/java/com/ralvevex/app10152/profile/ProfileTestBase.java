package com.ralvevex.app10152.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvevex.app10152.AppTest;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.adapter.DefaultViewPagerAdapter;
import com.ralvevex.app10152.fragment.profile.myprofile.BaseMyProfileFragment;
import com.ralvevex.app10152.model.settings.NavigationItem;

import com.yarolegovich.slidingrootnav.SlidingRootNav;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the profile tests: the app started signed in with a main template. */
abstract class ProfileTestBase extends AppTest {

    static final String[] TEMPLATES = {"BLUEBERRY", "SUBSTANCE"};

    /** Starts the app afresh with the main template, signed in as client 1 with the account the app keeps after a login. */
    Activity restart(String mainTemplate) {
        if (activity != null && EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
        }
        PreferenceManager.getDefaultSharedPreferences(app()).edit().clear().commit();
        signIn(1);
        JsonObject account = backend.byId("clients", 1).deepCopy();
        account.remove("password");
        account.add("account_settings", backend.db.get("default_account_settings"));
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("ACCOUNT_PREF", account.toString()).commit();
        config("app_style", "main_template_type", mainTemplate);
        return startApp();
    }

    MenuController menu() {
        return (MenuController) activity;
    }

    /** Opens the sliding drawer and picks a section in it, as the user does; returns the section's screen once shown. */
    <T extends Fragment> T fromDrawer(NavigationItem.MenuType type, Class<T> screen) {
        SlidingRootNav nav = find(activity.getWindow().getDecorView(), SlidingRootNav.class);
        nav.openMenu();
        waitFor(nav::isMenuOpened);
        menu().getNavigationController().getDrawerRunnables(type, 0, true).run();
        waitFor(() -> screen.isInstance(shown()) && shown().getView() != null);
        return screen.cast(shown());
    }

    /** Restarts with the template and opens My account from the drawer. */
    BaseMyProfileFragment myProfile(String template) {
        restart(template);
        BaseMyProfileFragment profile = fromDrawer(NavigationItem.MenuType.MY_ACCOUNT, BaseMyProfileFragment.class);
        waitFor(() -> showsText(profile.getView(), "Anna Smith"));
        return profile;
    }

    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static RecyclerView tabs(BaseMyProfileFragment profile) {
        return profile.getView().findViewById(R.id.tab_recycler);
    }

    /** The tab view at a strip position. */
    static View tab(BaseMyProfileFragment profile, int position) {
        RecyclerView tabs = tabs(profile);
        tabs.scrollToPosition(position);
        waitFor(() -> tabs.findViewHolderForAdapterPosition(position) != null);
        return tabs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tab_item);
    }

    /** Taps a tab of the profile; returns the view of its page once shown. */
    static View openTab(BaseMyProfileFragment profile, int position) {
        tab(profile, position).performClick();
        idle();
        Fragment page = ((DefaultViewPagerAdapter) profile.getViewPager().getAdapter()).getItem(position);
        waitFor(() -> page.getView() != null && profile.getViewPager().getCurrentItem() == position);
        return page.getView();
    }

    /** The row of a list under root that shows the text. */
    static View row(View root, String text) {
        if (root instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) root).getChildCount(); i++) {
                if (showsText(((RecyclerView) root).getChildAt(i), text)) {
                    return ((RecyclerView) root).getChildAt(i);
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View waitRow(View root, String text) {
        waitFor(() -> row(root, text) != null);
        return row(root, text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Confirms the dialog shown last. */
    static void confirm() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** Taps an item of the options menu, as the toolbar does. */
    void menuItem(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }
}
