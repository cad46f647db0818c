/*
 * Schedules the login dialog for users without an account: when every gate in isShowPopup passes,
 * it waits twenty seconds, re-checks all gates against whichever activity is current then, shows
 * the dialog from the main template and records it in LoginPopupConfig.
 */
package com.ralvevex.app10152.activity.menu;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app10152.MainApplication;
import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.stat.LoginPopupConfig;
import com.ralvevex.app10152.fragment.account.MyAccountFragment;
import com.ralvevex.app10152.fragment.account.logindialog.BaseLoginDialogFragment;
import com.ralvevex.app10152.fragment.chat.history.BaseChatHistoryFragment;

class LoginPopupHelper {

    /**
     * Delay before the second check and the dialog, in milliseconds.
     */
    private static final int DELAY_MILLIS = 20000; // 20 sec

    static void showLoginDialogIfNecessary(final AccountManager accountManager,
                                           final LoginPopupConfig loginPopupConfig,
                                           final Context context,
                                           final MenuController menuController) {
        if (isShowPopup(accountManager, loginPopupConfig, ((MainApplication) context.getApplicationContext()).getCurrentActivity(), menuController)) {
            // Handler() binds to the calling thread's looper, so this runs on the main thread when
            // called from onResume; gates are checked again because the user may have logged in or
            // left the menu screen during the delay.
            new Handler().postDelayed(() -> {
                AppCompatActivity currentActivity = ((MainApplication) context.getApplicationContext()).getCurrentActivity();
                if (isShowPopup(accountManager, loginPopupConfig, currentActivity, menuController)) {
                    menuController.getMainTemplate()
                            .createLoginPopupFragment()
                            .show(currentActivity.getSupportFragmentManager(), BaseLoginDialogFragment.TAG);
                    loginPopupConfig.setDialogShown(true);
                }
            }, DELAY_MILLIS);
        }
    }

    private static boolean isMenuActivity(AppCompatActivity appCompatActivity) {
        return appCompatActivity instanceof MenuActivity;
    }

    /**
     * Looks up only the fragment tagged MyAccountFragment.TAG; no fragment under that tag counts
     * as not forbidden.
     */
    private static boolean isForbiddenFragment(AppCompatActivity appCompatActivity) {
        Fragment currentFragment = appCompatActivity.getSupportFragmentManager().findFragmentByTag(MyAccountFragment.TAG);
        return currentFragment != null
                && (currentFragment instanceof MyAccountFragment
                || currentFragment instanceof BaseChatHistoryFragment);
    }

    private static boolean isShowPopup(AccountManager accountManager, LoginPopupConfig loginPopupConfig, AppCompatActivity currentActivity,
                                       MenuController menuController) {
        // Short-circuit order matters: a null or non-menu activity fails isMenuActivity, so
        // isForbiddenFragment never dereferences it.
        return !accountManager.isAccountExist()
                && !loginPopupConfig.isPopupAlreadyShown()
                && isMenuActivity(currentActivity)
                && !isForbiddenFragment(currentActivity)
                && menuController.appConfigStorage().isAuthPopupEnable();
    }
}
