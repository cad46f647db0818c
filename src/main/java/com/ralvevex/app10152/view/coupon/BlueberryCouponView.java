/*
 * Blueberry-styled coupon view. It uses the blueberry layout and lets callers restyle the confirm
 * button with a bordered background of one color. On each verify result it keeps the base end icon
 * and also tints the code field's background stroke green or red.
 */
package com.ralvevex.app10152.view.coupon;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.util.extension.android.ViewKt;
import com.ralvevex.app10152.util.stylefactory.ButtonStyleFactoryKt;

public class BlueberryCouponView extends BaseCouponView {

    public BlueberryCouponView(Context context) {
        super(context);
    }

    public BlueberryCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the confirm button's whole background with a bordered drawable built from this
     * color.
     */
    public void setApplyButtonColor(int color) {
        mApplyCouponButton.setBackground(ButtonStyleFactoryKt.borderedButtonBg(getResources(), color));
    }

    @Override
    public void onCouponVerifySuccess() {
        // Calls super first, as required, so the base icon is set before the stroke tint is
        // applied.
        super.onCouponVerifySuccess();
        ViewKt.colorizeBackgroundStroke(mPromoCodeView, ContextCompat.getColor(getContext(), R.color.blueberry_green));
    }

    @Override
    public void onCouponVerifyError() {
        super.onCouponVerifyError();
        ViewKt.colorizeBackgroundStroke(mPromoCodeView, ContextCompat.getColor(getContext(), R.color.blueberry_red));
    }

    @Override
    int getCouponLayout() {
        return R.layout.coupon_view_blueberry;
    }
}
