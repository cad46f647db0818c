// Stand-in for com.yarolegovich.slidingrootnav.SlidingRootNavBuilder (SlidingRootNav): inject() puts the
// activity's content view and the inflated menu layout side by side in one SlidingRootNavLayout, which
// takes the content view's place in android.R.id.content.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SlidingRootNavBuilder {
    private final Activity mActivity;
    private int mMenuLayoutRes;
    private boolean mContentClickableWhenMenuOpened = true;
    private SlideGravity mGravity = SlideGravity.LEFT;

    public SlidingRootNavBuilder(Activity activity) {
        mActivity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutResource) {
        mMenuLayoutRes = layoutResource;
        return this;
    }

    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        mContentClickableWhenMenuOpened = clickable;
        return this;
    }

    public SlidingRootNavBuilder withGravity(SlideGravity gravity) {
        mGravity = gravity;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentParent = mActivity.findViewById(android.R.id.content);
        View oldRoot = contentParent.getChildAt(0);
        contentParent.removeAllViews();
        // The drag distance and root scale are fixed inside the layout in this stub, while the
        // library's builder lets callers set them with withDragDistance and withRootViewScale.
        SlidingRootNavLayout layout = new SlidingRootNavLayout(mActivity, mGravity, mContentClickableWhenMenuOpened);
        View menu = LayoutInflater.from(mActivity).inflate(mMenuLayoutRes, layout, false);
        layout.setViews(menu, oldRoot);
        contentParent.addView(layout);
        return layout;
    }
}
