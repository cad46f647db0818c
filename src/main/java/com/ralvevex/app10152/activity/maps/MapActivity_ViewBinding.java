/*
 * Wires MapActivity's view fields and click handlers to the views of its layout, and undoes that
 * on unbind. The constructor looks up each required id in the source view, casts it to the field
 * type and stores it in the activity. It routes clicks on the send and back views to
 * onSendLocationClicked and onBackClicked through debouncing listeners. unbind clears the same
 * fields and listeners and may run only once.
 */
package com.ralvevex.app10152.activity.maps;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.base.BaseActivity_ViewBinding;

public class MapActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private MapActivity target;

  /**
   * Kept so unbind can remove the click listeners from the same views that received them.
   */
  private View sendLocationView;
  private View backButtonView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or has another view type, so the
    // layout and the fields must match.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_location_tv, "field 'mSendLocationTv' and method 'onSendLocationClicked'");
    target.mSendLocationTv = Utils.castView(view, R.id.send_location_tv, "field 'mSendLocationTv'", TextView.class);
    sendLocationView = view;
    // Debouncing drops clicks that follow too closely on a previous one, so the result is not set
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendLocationClicked();
      }
    });
    target.mMarkerIv = Utils.findRequiredViewAsType(source, R.id.pick_marker_iv, "field 'mMarkerIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackButton' and method 'onBackClicked'");
    target.mBackButton = Utils.castView(view, R.id.back_btn, "field 'mBackButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked();
      }
    });
    target.mLocationIconIv = Utils.findRequiredViewAsType(source, R.id.location_icon_iv, "field 'mLocationIconIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mAddressTv = null;
    target.mSendLocationTv = null;
    target.mMarkerIv = null;
    target.mBackButton = null;
    target.mLocationIconIv = null;

    // Listeners are removed from the views so they stop calling into the activity.
    sendLocationView.setOnClickListener(null);
    sendLocationView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
