/*
 * Checks that Google Play services are usable on the device and starts
 * GcmRegistrationIntentService from the given activity only when they are. If the services are
 * missing, a problem the user can resolve shows the library's error dialog, and any other problem
 * finishes the activity; in both cases no registration service is started.
 */
package com.ralvevex.app10152.push.gcm

import android.app.Activity
import android.content.Intent
import com.ralvevex.app10152.push.PushServiceStarter
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GcmPushServiceStarter : PushServiceStarter() {

    override fun start(activity: Activity) {
        val hasGooglePlayServices = checkPlayServices(activity)
        if (hasGooglePlayServices) {
            activity.startService(Intent(activity, GcmRegistrationIntentService::class.java))
        }
    }

    companion object {
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

        /**
         * Returns true only for ConnectionResult.SUCCESS; every other code returns false after the
         * dialog is shown or the activity is finished.
         */
        private fun checkPlayServices(activity: Activity): Boolean {
            val apiAvailability = GoogleApiAvailability.getInstance()
            val resultCode = apiAvailability.isGooglePlayServicesAvailable(activity)
            if (resultCode != ConnectionResult.SUCCESS) {
                if (apiAvailability.isUserResolvableError(resultCode)) {
                    apiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show()
                } else {
                    activity.finish()
                }
                return false
            }
            return true
        }
    }
}
