/*
 * Push service startup hidden behind one start call, with create choosing the implementation.
 */
package com.ralvevex.app10152.push

import android.app.Activity
import com.ralvevex.app10152.push.gcm.GcmPushServiceStarter
import kotlin.jvm.JvmStatic

abstract class PushServiceStarter {

    abstract fun start(activity : Activity)

    companion object {
        // Always returns the GCM-based starter.
        @JvmStatic
        fun create() : PushServiceStarter {
            return GcmPushServiceStarter()
        }
    }
}
