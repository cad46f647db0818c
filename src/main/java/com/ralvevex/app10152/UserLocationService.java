/*
 * Runs as a started service that asks RxLocationManager for one network-provider location. It
 * wraps the coordinates and the device id in a DeviceLocationModel and posts them through the
 * injected RequestManager. Each of the four paths (location error, null location, request success,
 * request failure) ends in stopSelf. onDestroy unsubscribes whatever is still pending in the
 * shared CompositeSubscription.
 */
package com.ralvevex.app10152;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.network.ResponseSubscriber;
import com.ralvevex.app10152.component.network.RetrofitException;
import com.ralvevex.app10152.model.DeviceLocationModel;
import com.ralvevex.app10152.model.about.Coordinates;
import com.ralvevex.app10152.util.UniqueDeviceIdentifierProviderKt;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import ru.solodovnikov.rxlocationmanager.RxLocationManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Takes one network location fix, sends it to the server with this device's id and stops.
 */
public class UserLocationService extends Service {

    /**
     * Filled in onCreate by the injector and null before that; the service lifecycle runs onCreate
     * before onStartCommand uses it.
     */
    @Inject
    RequestManager mRequestManager;

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate");
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand");
        // Every start command adds another request. Starts that arrive before the service stops
        // run side by side and share one subscription set.
        Subscription subscription = new RxLocationManager(this)
                .requestLocation(LocationManager.NETWORK_PROVIDER)
                .subscribe(this::sendLocation, throwable -> {
                    Timber.e("requestLocation, onError " + throwable.getMessage());
                    stopSelf();
                });
        mSubscriptions.add(subscription);
        // START_NOT_STICKY: if the process is killed before a reply, the system does not restart
        // the service, so that fix is never sent.
        return START_NOT_STICKY;
    }

    private void sendLocation(Location location) {
        if (location == null) {
            stopSelf();
            return;
        }
        DeviceLocationModel model = new DeviceLocationModel(new Coordinates(location.getLatitude(), location.getLongitude()),
                UniqueDeviceIdentifierProviderKt.getDeviceId(this));
        // The upload joins the same set as the location request, so onDestroy also cancels an
        // upload still in flight.
        mSubscriptions.add(mRequestManager.sendLocation(model, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                Timber.d("sendLocation, onSuccess");
                stopSelf();
            }

            @Override
            public void onError(RetrofitException error, Integer messageId, String errorMessage) {
                Timber.e("sendLocation, onError");
                stopSelf();
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
        // Once a CompositeSubscription is unsubscribed, anything added to it later is unsubscribed
        // immediately, so late callbacks cannot start new work.
        mSubscriptions.unsubscribe();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
