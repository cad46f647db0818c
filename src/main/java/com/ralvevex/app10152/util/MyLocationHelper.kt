/*
 * Requests one network-provider location through RxLocationManager and reports it to a listener.
 * It also reverse-geocodes a coordinate into an address string. requestMyLocation sends a
 * location, a null location or an error to one of the listener's two callbacks, unsubscribes when
 * the stream ends, and keeps the last subscription in a shared field. getCompleteAddressString
 * does not depend on it and runs Geocoder on the calling thread.
 */
package com.ralvevex.app10152.util

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager

import com.google.android.gms.maps.model.LatLng

import java.util.Locale

import ru.solodovnikov.rxlocationmanager.RxLocationManager

import rx.Subscription

import timber.log.Timber

object MyLocationHelper {

    private var locationSubscription: Subscription? = null

    interface MyLocationListener {
        fun onLocationReceived(latitude: Double, longitude: Double)
        fun onLocationReceivedError(eMsg: String)
    }

    fun requestMyLocation(context: Context, locationListener: MyLocationListener) {
        val locationManager = RxLocationManager(context)
        var subscription: Subscription? = null
        // The doAfterTerminate lambda captures subscription, which is only assigned once subscribe
        // returns. If the stream ends inside subscribe, it is still null and the safe call skips
        // unsubscribe.
        subscription = locationManager.requestLocation(LocationManager.NETWORK_PROVIDER)
                .doAfterTerminate { subscription?.unsubscribe() }
                .subscribe({
                    Timber.d("requestRxLocation: Location = %s", it)
                    if (it != null)
                        locationListener.onLocationReceived(it.latitude, it.longitude)
                    else
                        locationListener.onLocationReceivedError("Location=Null")
                }, {
                    Timber.e("requestRxLocation: Error = %s", it.message)
                    // Errors without a message fall back to the throwable's string form, so the
                    // listener always gets text.
                    locationListener.onLocationReceivedError(it.message ?: it.toString())
                })
        locationSubscription = subscription
    }

    fun getCompleteAddressString(context: Context, latLng: LatLng): String {
        var completeAddressString = ""
        val pattern = "\n"
        val geocoder = Geocoder(context, Locale.getDefault())
        val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
        // With no geocoder result the empty string is returned.
        if (addresses != null && addresses.isNotEmpty()) {
            val address = addresses[0]
            val builder = StringBuilder(completeAddressString)
            // Every address line, including the last, is followed by a newline.
            for (i in 0..address.maxAddressLineIndex) {
                builder.append(address.getAddressLine(i))
                builder.append(pattern)
            }
            completeAddressString = builder.toString()
        }
        return completeAddressString
    }
}
