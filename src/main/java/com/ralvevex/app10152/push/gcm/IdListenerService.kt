/*
 * Reacts to an instance-ID token refresh by starting GcmRegistrationIntentService, which fetches a
 * fresh token and registers it again.
 */
package com.ralvevex.app10152.push.gcm

import android.content.Intent
import com.google.android.gms.iid.InstanceIDListenerService
import timber.log.Timber

class IdListenerService : InstanceIDListenerService() {

    override fun onTokenRefresh() {
        Timber.d("onTokenRefresh")

        val intent = Intent(this, GcmRegistrationIntentService::class.java)
        startService(intent)
    }
}
