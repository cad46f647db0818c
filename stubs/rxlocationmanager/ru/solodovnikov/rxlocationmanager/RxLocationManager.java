// Stand-in for ru.solodovnikov.rxlocationmanager.RxLocationManager (RxLocationManager): Rx wrappers over
// Android's LocationManager.
package ru.solodovnikov.rxlocationmanager;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import rx.Single;

public class RxLocationManager {
    private final LocationManager mLocationManager;

    public RxLocationManager(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** One fresh fix from the provider; an error if it is disabled or the permission is missing. */
    @SuppressWarnings("MissingPermission")
    public Single<Location> requestLocation(String provider) {
        return Single.fromEmitter(emitter -> {
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    emitter.onSuccess(location);
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                    emitter.onError(new IllegalStateException("Provider " + p + " is disabled"));
                }
            };
            try {
                if (!mLocationManager.isProviderEnabled(provider)) {
                    throw new IllegalStateException("Provider " + provider + " is disabled");
                }
                mLocationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
                emitter.setCancellation(() -> mLocationManager.removeUpdates(listener));
            } catch (RuntimeException e) {
                emitter.onError(e);
            }
        });
    }
}
