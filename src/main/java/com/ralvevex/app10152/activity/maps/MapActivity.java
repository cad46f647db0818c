/*
 * Shows a Google map either to let the user pick a spot or to display a location passed in by the
 * caller. The activity waits for the map to be ready before it reads its mode from the launching
 * intent. In pick mode it asks the presenter for location permission and the device position, and
 * each settled camera move makes the map centre the picked point and refresh the address line
 * through the presenter. Send returns the latitude, longitude and shown address as the result,
 * which callers read back with getLocation; back or a denied permission returns a cancelled
 * result.
 */
package com.ralvevex.app10152.activity.maps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.base.BaseActivity;
import com.ralvevex.app10152.model.Location;
import com.ralvevex.app10152.model.about.Coordinates;
import com.ralvevex.app10152.util.BitmapUtilsKt;
import com.ralvevex.app10152.util.Utils;
import com.ralvevex.app10152.util.extension.android.DrawableKt;
import com.ralvevex.app10152.util.toast.ShowToastHelperKt;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapActivity extends BaseActivity implements MapContract.View {

    /**
     * Values for MODE_PREF. The missing-extra default in initMapMode and the int default of mMode
     * both equal this pick mode.
     */
    public static final int PICK_LOCATION_MODE = 0;

    public static final int SHOW_LOCATION_MODE = 1;

    /**
     * Intent extra keys used by start. LOCATION_PREF carries the Location that showLocation reads
     * back as a Parcelable.
     */
    public final static String LOCATION_PREF = "LOCATION_PREF";

    public static final String MODE_PREF = "MODE_PREF";

    /**
     * Result extra keys written by onSendLocationClicked and read only by getLocation.
     */
    private static final String ADDRESS_PREF = "ADDRESS_PREF";

    private static final String LTD_PREF = "LTD_PREF";

    private static final String LNG_PREF = "LNG_PREF";

    /**
     * Zoom applied only when showCurrentLocation is asked to move; other calls keep the current
     * zoom.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 18f;

    @BindView(R.id.root_view)
    FrameLayout mRootView;

    @BindView(R.id.address_tv)
    TextView mAddressTv;

    @BindView(R.id.send_location_tv)
    TextView mSendLocationTv;

    @BindView(R.id.pick_marker_iv)
    ImageView mMarkerIv;

    @BindView(R.id.back_btn)
    ImageView mBackButton;

    @BindView(R.id.location_icon_iv)
    ImageView mLocationIconIv;

    private GoogleMap mMap;

    /**
     * Latest picked point. It is null until a device position arrives or the camera first settles,
     * and while it is null the send button does nothing.
     */
    private LatLng mCurrentLocation;

    private MapContract.Presenter mPresenter;

    /**
     * Stays 0, which is PICK_LOCATION_MODE, until initMapMode reads the intent in onMapReady, so
     * isPickLocation answers true before then.
     */
    private int mMode;

    /**
     * Last camera position that was acted on, used to skip idle events at the same zoom and target.
     */
    private CameraPosition mPreviousCameraPosition;

    /**
     * Starts the screen with a display mode and, for SHOW_LOCATION_MODE, the location to mark. It
     * uses startActivity, so no result reaches the caller along this path.
     */
    public static void start(Context context, Location location, int displayMode) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra(MapActivity.MODE_PREF, displayMode);
        intent.putExtra(MapActivity.LOCATION_PREF, location);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate and setContentView add
        // content, otherwise Android throws; the action bar is hidden right after.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        setContentView(R.layout.activity_maps);
        ButterKnife.bind(this);

        // onMapReady is called later, so mMap stays null until then, and all map work, including
        // reading the mode, is deferred to it.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        Drawable backButtonDrawable = mBackButton.getDrawable();
        DrawableKt.colorizeDrawable(backButtonDrawable, Color.BLACK);

        // onMapReady reaches the presenter through initMapMode, so the presenter has to exist by
        // then.
        mPresenter = new MapPresenter(this, this);
    }

    /**
     * Tints the send label, its compound drawables, the centre marker and the location icon with
     * the brand colour; only pick mode calls this. Empty slots among the four relative compound
     * drawables (start, top, end, bottom) are skipped.
     */
    private void initViews() {
        int brandColor = getBrandColor();
        Drawable[] drawables = mSendLocationTv.getCompoundDrawablesRelative();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                DrawableKt.colorizeDrawable(drawable, brandColor);
            }
        }
        mSendLocationTv.setTextColor(brandColor);

        DrawableKt.colorizeDrawable(mMarkerIv.getDrawable(), brandColor);
        DrawableKt.colorizeDrawable(mLocationIconIv.getDrawable(), brandColor);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json);
        mMap.setMapStyle(mapStyleOptions);
        // Only the first idle, or an idle whose zoom or target differs from the last recorded one,
        // updates the picked location.
        mMap.setOnCameraIdleListener(() -> {
            CameraPosition cameraPosition = mMap.getCameraPosition();
            if (mPreviousCameraPosition == null || mPreviousCameraPosition.zoom != cameraPosition.zoom
                    || !mPreviousCameraPosition.target.equals(cameraPosition.target)) {
                mPreviousCameraPosition = mMap.getCameraPosition();
                showCurrentLocation(cameraPosition.target, false);
            }
        });
        // The mode is read only now, once the map exists, because both modes begin by moving the
        // camera.
        initMapMode();
    }

    @Override
    public void goBack() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void showRootView() {
        mRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPermissionToast() {
        ShowToastHelperKt.showErrorToast(this, R.string.PERMISSION_LOCATION);
    }

    @Override
    public void showCurrentLocation(LatLng latLng, boolean move) {
        mCurrentLocation = latLng;
        CameraUpdate cameraUpdate;
        if (move) {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL);
        } else {
            cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        }
        mMap.animateCamera(cameraUpdate);
        mPresenter.getAddressFromCoordinates(latLng);
    }

    @Override
    public void showLocationError() {
        ShowToastHelperKt.showErrorToast(this, R.string.CANNOT_FIND_LOCATION);
    }

    @Override
    public void onGetAddressSuccess(String address) {
        // A null or empty address shows "Unknown". That text is then what send returns as the
        // address.
        if (!Utils.isEmptyOrNullString(address)) {
            mAddressTv.setText(address);
        } else {
            mAddressTv.setText(R.string.UNKNOWN);
        }
    }

    @Override
    public boolean isPickLocation() {
        return mMode == PICK_LOCATION_MODE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @OnClick(R.id.back_btn)
    public void onBackClicked() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.send_location_tv)
    public void onSendLocationClicked() {
        // Nothing is sent until a point is known. The address is taken from the visible text, so
        // it may be the Unknown label.
        if (mCurrentLocation != null) {
            Intent intent = new Intent();
            intent.putExtra(LTD_PREF, mCurrentLocation.latitude);
            intent.putExtra(LNG_PREF, mCurrentLocation.longitude);
            intent.putExtra(ADDRESS_PREF, mAddressTv.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void initMapMode() {
        // A missing mode extra means pick mode. Values other than the two constants match no case
        // and leave the views and camera untouched.
        mMode = getIntent().getIntExtra(MapActivity.MODE_PREF, PICK_LOCATION_MODE);
        switch (mMode) {
            case PICK_LOCATION_MODE:
                showPickLocationViews(View.VISIBLE);
                initViews();
                // The root view is shown only after the permission is granted, through the
                // presenter's granted callback.
                mPresenter.attemptRequestLocation(this);
                break;
            case SHOW_LOCATION_MODE:
                showPickLocationViews(View.GONE);
                showLocation();
                break;
        }
    }

    /**
     * Marks the passed location with a pin and zooms to it; without a Location extra the map keeps
     * its initial camera. The camera-idle listener still runs in this mode, so mCurrentLocation
     * and the address text follow the camera even though send is hidden.
     */
    private void showLocation() {
        Location location = getIntent().getParcelableExtra(MapActivity.LOCATION_PREF);
        if (location != null) {
            Coordinates coordinates = location.getCoordinates();
            LatLng latLng = new LatLng(coordinates.getLatitude(), coordinates.getLongitude());
            mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapUtilsKt.bitmapDescriptorFromVector(this, R.drawable.ic_event_location_pin)));

            showCurrentLocation(latLng, true);
        }
    }

    /**
     * Gives the centre marker and the send button the same visibility, since only pick mode uses
     * them.
     */
    private void showPickLocationViews(int visibility) {
        mMarkerIv.setVisibility(visibility);
        mSendLocationTv.setVisibility(visibility);
    }

    /**
     * Reads a result produced by onSendLocationClicked. A null intent gives null, and missing
     * coordinates fall back to 0, 0 with a null address.
     */
    public static Location getLocation(Intent intent) {
        if (intent != null) {
            double lat = intent.getDoubleExtra(LTD_PREF, 0);
            double lng = intent.getDoubleExtra(LNG_PREF, 0);
            String address = intent.getStringExtra(ADDRESS_PREF);
            Coordinates coordinates = new Coordinates(lat, lng);
            return new Location(address, coordinates);
        }
        return null;
    }
}
