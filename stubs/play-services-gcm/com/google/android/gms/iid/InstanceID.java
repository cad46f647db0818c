// Stand-in for com.google.android.gms.iid.InstanceID (Play services): a per-install id and tokens kept in
// SharedPreferences instead of issued by Google's servers.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class InstanceID {
    private final SharedPreferences mPrefs;

    private InstanceID(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getId() {
        return value("id");
    }

    /**
     * Makes no network call and never throws; the Play services getToken blocks on a server
     * request and can throw IOException.
     */
    public String getToken(String authorizedEntity, String scope, Bundle options) {
        return getId() + ":" + value("token|" + authorizedEntity + "|" + scope);
    }

    private synchronized String value(String key) {
        String v = mPrefs.getString(key, null);
        if (v == null) {
            v = UUID.randomUUID().toString().replace("-", "");
            mPrefs.edit().putString(key, v).apply();
        }
        return v;
    }
}
