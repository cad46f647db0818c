/*
 * Substance-styled coupon view. It uses the substance layout and lets callers give the confirm
 * button a stroked background built from a brand gradient. On each verify result it keeps the base
 * end icon and also tints the code field's background stroke green or red.
 */
package com.ralvevex.app10152.view.coupon;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradient;
import com.ralvevex.app10152.util.extension.android.ViewKt;
import com.ralvevex.app10152.util.stylefactory.ButtonStyleFactoryKt;

public class SubstanceCouponView extends BaseCouponView {

    public SubstanceCouponView(Context context) {
        super(context);
    }

    public SubstanceCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the confirm button's whole background with a stroke drawable built from the given
     * brand gradient.
     */
    public void setApplyButtonColors(BrandGradient brandGradient) {
        mApplyCouponButton.setBackground(ButtonStyleFactoryKt.substanceButtonStrokeBg(getResources(), brandGradient));
    }

    @Override
    public void onCouponVerifySuccess() {
        super.onCouponVerifySuccess();
        // Uses the same blueberry green for the stroke as BlueberryCouponView, after super has set
        // the approved icon.
        ViewKt.colorizeBackgroundStroke(mPromoCodeView, ContextCompat.getColor(getContext(), R.color.blueberry_green));
    }

    @Override
    public void onCouponVerifyError() {
        super.onCouponVerifyError();
        // Uses the blueberry red for the stroke, after super has set the not-approved icon.
        ViewKt.colorizeBackgroundStroke(mPromoCodeView, ContextCompat.getColor(getContext(), R.color.blueberry_red));
    }

    @Override
    int getCouponLayout() {
        return R.layout.coupon_view_substance;
    }
}
