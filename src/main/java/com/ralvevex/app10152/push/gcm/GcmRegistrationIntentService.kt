/*
 * Fetches a GCM registration token on the IntentService worker thread and posts it, with the
 * device id, to the server through the injected RequestManager. onHandleIntent blocks on a
 * single-count latch that either request callback releases, so the worker stays alive until the
 * server answers. onDestroy then unsubscribes a request that is still active.
 */
package com.ralvevex.app10152.push.gcm

import android.app.IntentService
import android.content.Intent
import com.ralvevex.app10152.MainApplication
import com.ralvevex.app10152.R
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.push.RegisterGcmDeviceModel
import com.ralvevex.app10152.util.getDeviceId
import com.google.android.gms.gcm.GoogleCloudMessaging
import com.google.android.gms.iid.InstanceID
import java.util.concurrent.CountDownLatch
import javax.inject.Inject
import okhttp3.ResponseBody
import rx.Subscription
import timber.log.Timber

class GcmRegistrationIntentService : IntentService(TAG) {

    @Inject
    lateinit var requestManager: RequestManager
    private var registerDeviceSubscription: Subscription? = null
    /**
     * A CountDownLatch can't be reset, so once a callback brings it to zero, any later await in
     * this service instance returns at once.
     */
    private val latch: CountDownLatch = CountDownLatch(1)

    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate")
        (application as MainApplication).injector.inject(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        Timber.d("onHandleIntent")

        try {
            val instanceID = InstanceID.getInstance(this)
            val senderId = getString(R.string.gcm_defaultSenderId)
            // getToken blocks, which is why it runs on the worker thread; if it throws, the catch
            // below runs and the latch is never awaited.
            val token = instanceID.getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null)

            Timber.d("GCM SenderId: $senderId")
            Timber.d("GCM Registration Token: " + token)
            sendRegistrationToServer(token)

            // Keep the worker thread alive until the server request completes
            latch.await()
        } catch (e: Exception) {
            Timber.e("Failed to complete token refresh " + e)
        }
    }

    private fun sendRegistrationToServer(token: String) {
        val deviceId = getDeviceId(this)
        val registerGcmDeviceModel = RegisterGcmDeviceModel(token, deviceId)
        Timber.d("sendRegistrationToServer, token " + registerGcmDeviceModel)
        // Both onError and onSuccess count the latch down, so the waiting worker resumes whatever
        // the server returns.
        registerDeviceSubscription = requestManager.registerGcmDevice(registerGcmDeviceModel, object : ResponseSubscriber<ResponseBody>() {
            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("registerDevice, onError")
                latch.countDown()
            }

            override fun onSuccess(response: ResponseBody) {
                Timber.d("registerDevice, onSuccess")
                latch.countDown()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // Comparing with false skips a null subscription, which is the case when no request was
        // sent.
        if (registerDeviceSubscription?.isUnsubscribed == false) {
            registerDeviceSubscription?.unsubscribe()
        }
    }

    companion object {

        private val TAG = "GcmRegistrationIntentService"
    }
}
