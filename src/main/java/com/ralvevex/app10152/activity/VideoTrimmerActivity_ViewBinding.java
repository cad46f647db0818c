/*
 * Binds the K4LVideoTrimmer view into VideoTrimmerActivity and clears it on unbind. No click
 * handlers are wired.
 */
package com.ralvevex.app10152.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.base.BaseActivity_ViewBinding;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoTrimmerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoTrimmerActivity target;

  @UiThread
  public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Throws if the videoTrimmer id is missing or not a K4LVideoTrimmer.
    target.mVideoTrimmer = Utils.findRequiredViewAsType(source, R.id.videoTrimmer, "field 'mVideoTrimmer'", K4LVideoTrimmer.class);
  }

  @Override
  public void unbind() {
    VideoTrimmerActivity target = this.target;
    // Guards against a second unbind, which would otherwise run on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoTrimmer = null;

    super.unbind();
  }
}
