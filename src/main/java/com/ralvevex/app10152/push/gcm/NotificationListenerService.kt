/*
 * Receives GCM messages and passes each message's bundle to the injected NotificationHandler,
 * which does all further handling.
 */
package com.ralvevex.app10152.push.gcm

import android.os.Bundle
import com.ralvevex.app10152.MainApplication
import com.ralvevex.app10152.component.notification.NotificationHandler
import com.google.android.gms.gcm.GcmListenerService
import javax.inject.Inject
import timber.log.Timber

class NotificationListenerService : GcmListenerService() {

    @Inject
    lateinit var notificationHandler: NotificationHandler

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector.inject(this)
    }

    override fun onMessageReceived(from: String?, bundle: Bundle?) {
        Timber.d("onMessageReceived: From $from Bundle = $bundle")
        // The bundle goes on as received, even when null; this works only because onCreate has
        // already injected notificationHandler.
        notificationHandler.post(bundle)
    }
}
