package com.ralvevex.app10152.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app10152.AppTest;
import com.ralvevex.app10152.activity.base.BaseContract;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.account.UserLoginFragment;
import com.ralvevex.app10152.fragment.account.login.BaseSignInFragment;
import com.ralvevex.app10152.fragment.account.signup.BaseSignUpFragment;

import org.greenrobot.eventbus.EventBus;

/** Helpers of the account tests: the main templates, a restart of the app, the login sub-screens. */
abstract class AccountTest extends AppTest {

    static final String[] TEMPLATES = {"BLUEBERRY", "SUBSTANCE"};

    /** Starts the app afresh with the given main template; signed in as the client unless it is 0. */
    Activity restart(String mainTemplate, int clientId) {
        if (activity != null && EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
        }
        PreferenceManager.getDefaultSharedPreferences(app()).edit().clear().commit();
        if (clientId != 0) {
            signIn(clientId);
            // The stored account as Client/AppProfile gives it: with the client's settings.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
            JsonObject account = new JsonParser().parse(prefs.getString("ACCOUNT_PREF", null)).getAsJsonObject();
            account.add("account_settings", backend.db.get("default_account_settings"));
            prefs.edit().putString("ACCOUNT_PREF", account.toString()).commit();
        }
        config("app_style", "main_template_type", mainTemplate);
        return startApp();
    }

    Activity restart(String mainTemplate) {
        return restart(mainTemplate, 0);
    }

    MenuController menu() {
        return (MenuController) activity;
    }

    AccountManager accounts() {
        return ((BaseContract) activity).getAccountManager();
    }

    FragmentManager fragments() {
        return ((AppCompatActivity) activity).getSupportFragmentManager();
    }

    JsonObject client(String email) {
        return backend.find("clients", "email", email);
    }

    /** Opens the login screens as the app does for a user without a token: the sign-up screen first. */
    View openSignUp(String template) {
        restart(template);
        menu().getNavigationController().goLoginSignIn();
        idle();
        return loginScreen(BaseSignUpFragment.getTAG());
    }

    View openSignIn(String template) {
        click(openSignUp(template), R.id.goToSignInBtn);
        return loginScreen(BaseSignInFragment.getTAG());
    }

    static int signInButton(String template) {
        return template.equals("BLUEBERRY") ? R.id.login_btn : R.id.loginBtn;
    }

    /** The view of a login sub-screen (tag) shown inside MyAccountFragment. */
    View loginScreen(String tag) {
        Fragment login = shown().getChildFragmentManager().findFragmentByTag(UserLoginFragment.TAG);
        waitFor(() -> login.getChildFragmentManager().findFragmentByTag(tag) != null
                && login.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return login.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Whether the app asked the chat service to disconnect. */
    static boolean chatDisconnectRequested() {
        for (android.content.Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if ("ACTION_DISCONNECT".equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }
}
