// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (Play services GCM): the scope constant.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
