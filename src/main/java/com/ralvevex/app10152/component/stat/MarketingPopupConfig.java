package com.ralvevex.app10152.component.stat;

import android.content.SharedPreferences;

/**
 * State of the rate and share prompts. The share prompt waits until the app has been used for
 * SHARE_SESSION_DURATION in total; the rate prompt until RATE_COUNTER_LIMIT attempts.
 */
public class MarketingPopupConfig {

    private static final long SHARE_SESSION_DURATION = 10 * 60 * 1000; // 10 min
    private static final int RATE_COUNTER_LIMIT = 3;

    private static final String IS_SHARED_PREF = "IS_SHARED_PREF";
    private static final String IS_RATED_PREF = "IS_RATED_PREF";
    private static final String TILL_SHARE_DURATION_PREF = "TILL_SHARE_DURATION_PREF";
    private static final String TILL_RATE_COUNTER_PREF = "TILL_RATE_COUNTER_PREF";

    private final SharedPreferences mPreferences;

    public MarketingPopupConfig(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public boolean isShared() {
        return mPreferences.getBoolean(IS_SHARED_PREF, false);
    }

    public void setIsSharedTrue() {
        mPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply();
    }

    public long tillShareSessionDuration() {
        return mPreferences.getLong(TILL_SHARE_DURATION_PREF, 0);
    }

    public void increaseTillShareDuration(long duration) {
        mPreferences.edit().putLong(TILL_SHARE_DURATION_PREF, tillShareSessionDuration() + duration).apply();
    }

    public boolean isSessionForShareExpired() {
        return tillShareSessionDuration() >= SHARE_SESSION_DURATION;
    }

    /** Starts counting the usage time until the next share prompt again. */
    public void resetTillShareDuration() {
        mPreferences.edit().putLong(TILL_SHARE_DURATION_PREF, 0).apply();
    }

    public boolean isRated() {
        return mPreferences.getBoolean(IS_RATED_PREF, false);
    }

    public void setIsRatedTrue() {
        mPreferences.edit().putBoolean(IS_RATED_PREF, true).apply();
    }

    public void incrementTillRateCounter() {
        mPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, mPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) + 1).apply();
    }

    public boolean isCounterForRateReached() {
        return mPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) >= RATE_COUNTER_LIMIT;
    }

    /** Starts counting the attempts until the next rate prompt again. */
    public void resetTillRateCounter() {
        mPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, 0).apply();
    }
}
