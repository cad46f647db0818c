package com.ralvevex.app10152.view.substance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradient;
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradientXKt;

/**
 * The Substance screen frame: a gradient header with a large title that collapses into the toolbar
 * as the content scrolls. Of the children declared in a layout, the Toolbar is pinned inside the
 * header, a SubstanceTitleLayout becomes the header's body (the toolbar then shows the title, and
 * the header stays until the screen makes the title layout collapsible), and the rest is the
 * content below it, which should scroll.
 */
public class SubstanceToolbarLayout extends CoordinatorLayout {

    private final AppBarLayout mAppBar;
    private final CollapsingToolbarLayout mCollapsing;
    private Toolbar mToolbar;

    public SubstanceToolbarLayout(Context context) {
        this(context, null);
    }

    public SubstanceToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAppBar = new AppBarLayout(context);
        mCollapsing = new CollapsingToolbarLayout(context);
        mCollapsing.setExpandedTitleColor(Color.WHITE);
        mCollapsing.setCollapsedTitleTextColor(Color.WHITE);
        AppBarLayout.LayoutParams collapsingParams = new AppBarLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.substance_toolbar_expanded_height));
        collapsingParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        mAppBar.addView(mCollapsing, collapsingParams);
        super.addView(mAppBar, -1, new CoordinatorLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof Toolbar) {
            mToolbar = (Toolbar) child;
            CollapsingToolbarLayout.LayoutParams toolbarParams = new CollapsingToolbarLayout.LayoutParams(params.width, params.height);
            toolbarParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
            mCollapsing.addView(child, toolbarParams);
        } else if (child instanceof SubstanceTitleLayout) {
            CollapsingToolbarLayout.LayoutParams titleParams = new CollapsingToolbarLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            titleParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX);
            titleParams.topMargin = getResources().getDimensionPixelSize(R.dimen.substance_toolbar_height);
            mCollapsing.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            mCollapsing.setTitleEnabled(false);
            mCollapsing.addView(child, titleParams);
            ((SubstanceTitleLayout) child).setCollapsible(false);
        } else {
            CoordinatorLayout.LayoutParams contentParams = params instanceof CoordinatorLayout.LayoutParams
                    ? (CoordinatorLayout.LayoutParams) params : new CoordinatorLayout.LayoutParams(params);
            if (contentParams.getBehavior() == null) contentParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            super.addView(child, index, contentParams);
        }
    }

    public void setTitle(CharSequence title) {
        if (mCollapsing.isTitleEnabled()) {
            mCollapsing.setTitle(title);
        } else if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public CharSequence getTitle() {
        if (mCollapsing.isTitleEnabled()) return mCollapsing.getTitle();
        return mToolbar != null ? mToolbar.getTitle() : null;
    }

    /**
     * Hides the header's large title; the toolbar's own title shows instead.
     */
    public void setTitleDisable() {
        mCollapsing.setTitleEnabled(false);
    }

    public void setGradient(BrandGradient gradient) {
        mAppBar.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, BrandGradientXKt.colors(gradient)));
    }

    public void collapseToolbar() {
        mAppBar.setExpanded(false, false);
    }

    /**
     * Collapses the header and scrolls the scrolling content so that y, a position inside it, comes
     * into view.
     */
    public void scrollToPosition(int y) {
        mAppBar.setExpanded(false);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NestedScrollView) {
                ((NestedScrollView) child).smoothScrollTo(0, y);
            } else if (child instanceof ScrollView) {
                ((ScrollView) child).smoothScrollTo(0, y);
            }
        }
    }
}
