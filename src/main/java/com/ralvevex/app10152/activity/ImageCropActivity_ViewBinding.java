/*
 * Binds ImageCropActivity's views. The constructor finds the crop view plus the Done and Back
 * buttons, and gives each button a debounced listener. Done calls onDoneClick and Back calls
 * onBackClick, each with the clicked view. unbind clears the field and listeners once, then calls
 * the base unbind.
 */
package com.ralvevex.app10152.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.base.BaseActivity_ViewBinding;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ImageCropActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImageCropActivity target;

  private View doneClickView;
  private View backClickView;

  @UiThread
  public ImageCropActivity_ViewBinding(ImageCropActivity target) {
    // The decor view is the lookup root, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageCropActivity_ViewBinding(final ImageCropActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mCropImageView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.done, "method 'onDoneClick'");
    doneClickView = view;
    // The debouncing listener drops rapid repeat taps, so Done starts at most one crop per burst
    // of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageCropActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropImageView = null;

    // Both listeners are detached, so the buttons stop referencing the activity after unbind.
    doneClickView.setOnClickListener(null);
    doneClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    super.unbind();
  }
}
