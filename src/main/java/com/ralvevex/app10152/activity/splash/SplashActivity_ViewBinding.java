/*
 * Fills the four view fields of SplashActivity from a root view by id, and fails at bind time if
 * any of them is missing or of the wrong type. unbind clears those fields and then hands off to
 * the base binding, which handles BaseActivity's own fields.
 */
package com.ralvevex.app10152.activity.splash;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.base.BaseActivity_ViewBinding;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Uses the window's decor view as the root to search, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent or the view has another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, com.google.android.gms.R.id.progressBar, "field 'mProgressView'", CircularProgressView.class);
        target.mSplashPic = Utils.findRequiredViewAsType(source, R.id.splash_pic, "field 'mSplashPic'", ImageView.class);
        target.mLogoPic = Utils.findRequiredViewAsType(source, R.id.logo_pic, "field 'mLogoPic'", ImageView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second call to unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mProgressView = null;
        target.mSplashPic = null;
        target.mLogoPic = null;

        // The base class is unbound last, after this class's own fields are nulled.
        super.unbind();
    }
}
