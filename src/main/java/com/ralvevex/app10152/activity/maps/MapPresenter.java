/*
 * Handles location permission, device location and address lookup for the map screen.
 * attemptRequestLocation builds a permission helper: its granted path reveals the root view and
 * asks MyLocationHelper for the position, and its denied path shows a toast and closes the screen.
 * Permission results come back through onRequestPermissionsResult. A received position is applied
 * only in pick mode, and addresses are looked up on request and handed straight to the view.
 */
package com.ralvevex.app10152.activity.maps;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.ralvevex.app10152.util.MyLocationHelper;
import com.ralvevex.app10152.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app10152.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app10152.util.permission.PermissionHelper;
import com.google.android.gms.maps.model.LatLng;

import timber.log.Timber;

public class MapPresenter extends MapContract.Presenter implements MyLocationHelper.MyLocationListener {

    /**
     * Coarse and fine location are requested together.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private final MapContract.View mView;

    private Context mContext;

    /**
     * Null until attemptRequestLocation runs, so permission results that arrive earlier are
     * dropped.
     */
    private PermissionHelper mPermissionHelper;

    MapPresenter(MapContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    void attemptRequestLocation(Activity activity) {
        OnPermissionGrantedListener onPermissionGrantedListener = () -> {
            Timber.d("attemptRequestLocation permission granted");
            mView.showRootView();
            requestMyLocation();
        };

        OnPermissionDeniedListener onPermissionDeniedListener = () -> {
            Timber.d("attemptRequestLocation permission denied");
            mView.showPermissionToast();
            mView.goBack();
        };

        mPermissionHelper = new PermissionHelper(REQUIRED_PERMISSIONS, onPermissionGrantedListener, onPermissionDeniedListener);
        mPermissionHelper.attemptRequestPermissions(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    void getAddressFromCoordinates(LatLng latLng) {
        // The address is returned directly, so the view is updated before this call returns; the
        // view turns a null or empty result into the Unknown label.
        String address = MyLocationHelper.INSTANCE.getCompleteAddressString(mContext, latLng);
        mView.onGetAddressSuccess(address);
    }

    private void requestMyLocation() {
        MyLocationHelper.INSTANCE.requestMyLocation(mContext, this);
    }

    @Override
    public void onLocationReceived(double lat, double lng) {
        Timber.d("Location = lat(%s), lng(%s)", lat, lng);
        LatLng currentLocation = new LatLng(lat, lng);
        // Outside pick mode the position is only logged, and the camera keeps showing the passed
        // location.
        if (mView.isPickLocation()) {
            mView.showCurrentLocation(currentLocation, true);
        }
    }

    @Override
    public void onLocationReceivedError(String result) {
        Timber.e("onLocationReceivedError: %s", result);
        // Only a toast is shown. The screen stays open with no current location, so send does
        // nothing until the camera moves.
        mView.showLocationError();
    }
}
