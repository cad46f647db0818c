package com.ralvevex.app10152.component.stat;

import android.content.SharedPreferences;

/**
 * Whether the delayed login dialog has been shown. BaseActivity resets it when an activity is
 * destroyed, so the dialog can appear again in a later session.
 */
public class LoginPopupConfig {

    private static final String LOGIN_DIALOG_SHOWN_PREF = "LOGIN_DIALOG_SHOWN_PREF";

    private final SharedPreferences mPreferences;

    public LoginPopupConfig(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public boolean isPopupAlreadyShown() {
        return mPreferences.getBoolean(LOGIN_DIALOG_SHOWN_PREF, false);
    }

    public void setDialogShown(boolean isShown) {
        mPreferences.edit().putBoolean(LOGIN_DIALOG_SHOWN_PREF, isShown).apply();
    }
}
