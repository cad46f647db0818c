/*
 * ButterKnife binder for BaseActivity. All three constructors lead to the Context one, which only
 * resolves R.color.colorPrimary into mPrimaryColor. No views are bound, so unbind has nothing to
 * release.
 */
package com.ralvevex.app10152.activity.base;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.ralvevex.app10152.R;

public class BaseActivity_ViewBinding implements Unbinder {

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        this(target, target);
    }

    @Deprecated
    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        // Uses the view's context to resolve the color.
        this(target, source.getContext());
    }

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, Context context) {
        target.mPrimaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @CallSuper
    @Override
    public void unbind() {
    }

}
