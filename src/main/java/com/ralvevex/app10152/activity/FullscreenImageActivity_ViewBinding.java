/*
 * Binds FullscreenImageActivity's views. The constructor finds the image view and the back button
 * in the given root, and wires the button to onBackButtonClicked. unbind releases both and then
 * defers to the base binding.
 */
package com.ralvevex.app10152.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.base.BaseActivity_ViewBinding;
import com.ralvevex.app10152.view.TouchImageView;

public class FullscreenImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullscreenImageActivity target;

  private View backButtonView;

  @UiThread
  public FullscreenImageActivity_ViewBinding(FullscreenImageActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullscreenImageActivity_ViewBinding(final FullscreenImageActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", TouchImageView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackButtonClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FullscreenImageActivity target = this.target;
    // unbind may be called only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    // Removes the listener so the button no longer holds the activity through the anonymous class.
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
