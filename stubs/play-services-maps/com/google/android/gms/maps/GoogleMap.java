// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps): keeps markers, style and camera; draws no tiles.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<MarkerOptions> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private MapStyleOptions mStyle;
    private OnCameraIdleListener mIdleListener;

    GoogleMap() {
    }

    /**
     * Returns nothing, unlike the Maps API, which returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
    }

    /** The markers added so far (a stand-in accessor for what the map would draw). */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    public boolean setMapStyle(MapStyleOptions style) {
        mStyle = style;
        return style != null;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mIdleListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update.applyTo(mCamera);
        MAIN.post(() -> {
            if (mIdleListener != null) mIdleListener.onCameraIdle();
        });
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once as moveCamera does; the real map animates over time before idle fires.
        moveCamera(update);
    }
}
