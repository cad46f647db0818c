// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps): a camera move; null/NaN parts are kept.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng mTarget;
    private final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    CameraPosition applyTo(CameraPosition position) {
        return new CameraPosition(mTarget != null ? mTarget : position.target,
                Float.isNaN(mZoom) ? position.zoom : mZoom, position.tilt, position.bearing);
    }
}
