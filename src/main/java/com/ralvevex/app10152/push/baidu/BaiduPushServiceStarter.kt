/*
 * Starts push through the Baidu SDK, using the given Activity as the context.
 */
package com.ralvevex.app10152.push.baidu

import android.app.Activity
import com.ralvevex.app10152.push.PushServiceStarter
import com.baidu.android.pushservice.PushManager

class BaiduPushServiceStarter : PushServiceStarter() {

    override fun start(activity : Activity) {
        // Binding runs asynchronously, and the result arrives in BaiduPushReceiver.onBind.
        PushManager.startWork(activity, 0, "YOUR_BAIDU_API_KEY")
    }
}
