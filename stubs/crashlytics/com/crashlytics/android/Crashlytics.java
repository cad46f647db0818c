// Stand-in for com.crashlytics.android.Crashlytics: there is no crash-report service here, so reports go to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal exception", throwable);
    }
}
