/*
 * Violet-styled coupon view that only supplies its own layout, so a verify result shows just the
 * base class's end icon with no stroke tint.
 */
package com.ralvevex.app10152.view.coupon;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ralvevex.app10152.R;

public class VioletCouponView extends BaseCouponView {

    public VioletCouponView(Context context) {
        super(context);
    }

    public VioletCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VioletCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from the base constructor, before this class's constructor body runs.
     */
    @Override
    int getCouponLayout() {
        return R.layout.coupon_view_violet;
    }
}
