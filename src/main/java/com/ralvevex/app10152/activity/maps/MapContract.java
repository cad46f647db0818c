/*
 * Declares the link between the map screen and its presenter. The view side extends
 * OnMapReadyCallback so the activity can pass itself to getMapAsync, and the presenter side covers
 * permission, location and address requests.
 */
package com.ralvevex.app10152.activity.maps;

import android.app.Activity;

import com.ralvevex.app10152.base.fragment.BasePresenter;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

public interface MapContract {

    interface View extends OnMapReadyCallback {

        void goBack();

        void showRootView();

        void showPermissionToast();

        void showCurrentLocation(LatLng latLng, boolean move);

        void showLocationError();

        void onGetAddressSuccess(String result);

        boolean isPickLocation();
    }

    /**
     * These methods are package-private, so only classes in this package can call them.
     */
    abstract class Presenter extends BasePresenter {

        abstract void attemptRequestLocation(Activity activity);

        abstract void getAddressFromCoordinates(LatLng latLng);

        abstract void onRequestPermissionsResult(int requestCode, int[] grantResults);
    }
}
