// Stand-in for com.baidu.android.pushservice.PushManager (Baidu push): there is no Baidu push cloud here, so
// startWork binds nothing and no onBind ever arrives.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i("PushManager", "no Baidu push service in this build; not binding " + context.getPackageName());
    }
}
