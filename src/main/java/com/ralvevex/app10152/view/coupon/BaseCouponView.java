/*
 * Base for coupon entry views. A subclass supplies the layout, which must contain the toggle text,
 * the collapsible container, the promo code field and the confirm button that init looks up by id.
 * Tapping the toggle scales the container in or out. Tapping confirm passes the trimmed code to
 * the registered listener. Callers report the check result through onCouponVerifySuccess or
 * onCouponVerifyError, each of which sets an end icon on the code field.
 */
package com.ralvevex.app10152.view.coupon;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app10152.R;

public abstract class BaseCouponView extends LinearLayout {

    /**
     * A single listener serves both clickable views and tells them apart by view id.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.confirm_button:
                    // If no listener has been registered, tapping confirm does nothing.
                    if (mOnButtonsClickListener != null) {
                        mOnButtonsClickListener.onApplyButtonClicked(mPromoCodeView.getText().toString().trim());
                    }
                    break;
                case R.id.enter_coupon:
                    showPromoCodeView();
                    break;
            }
        }
    };

    protected Button mApplyCouponButton;
    protected TextInputEditText mPromoCodeView;
    private TextView mUseCouponView;
    private LinearLayout mContainerCoupon;
    private OnButtonsClickListener mOnButtonsClickListener;

    public BaseCouponView(Context context) {
        super(context);
        // Each constructor runs init, which calls getCouponLayout during base construction.
        // Overrides therefore must not depend on subclass fields, which are not yet set at that
        // point.
        init();
    }

    public BaseCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflates the subclass layout directly into this view, so the findViewById lookups below
        // search it.
        inflate(getContext(), getCouponLayout(), this);
        mUseCouponView = findViewById(R.id.enter_coupon);
        mContainerCoupon = findViewById(R.id.container_coupon);
        mPromoCodeView = findViewById(R.id.promocode);
        mApplyCouponButton = findViewById(R.id.confirm_button);
        setOnClickListener();
        // Wraps the toggle's existing text so the whole string from 0 to its length is underlined.
        SpannableString spannableString = new SpannableString(mUseCouponView.getText());
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        mUseCouponView.setText(spannableString);
    }

    private void setOnClickListener() {
        mApplyCouponButton.setOnClickListener(mOnClickListener);
        mUseCouponView.setOnClickListener(mOnClickListener);
    }

    public void setOnButtonsClickListener(OnButtonsClickListener onButtonsClickListener) {
        mOnButtonsClickListener = onButtonsClickListener;
    }

    public String getCouponCode() {
        return mPromoCodeView.getText().toString().trim();
    }

    private void showPromoCodeView() {
        // Decides the direction from the current visibility: a visible container is hidden,
        // anything else is shown.
        if (mContainerCoupon.getVisibility() == VISIBLE) {
            hideCoupon();
        } else {
            showCoupon();
        }
    }

    private void hideCoupon() {
        // Visibility becomes GONE only after the shrink finishes, so the container keeps its space
        // while it animates.
        mContainerCoupon.animate().scaleX(0).scaleY(0).withEndAction(() ->
                mContainerCoupon.setVisibility(View.GONE)).start();
    }

    private void showCoupon() {
        // Made visible before scaling up; otherwise the grow animation would run on a view that is
        // not drawn.
        mContainerCoupon.setVisibility(View.VISIBLE);
        mContainerCoupon.animate().scaleX(1).scaleY(1).start();
    }

    @LayoutRes
    abstract int getCouponLayout();

    /**
     * Overrides must call super, or the approved icon on the field is lost.
     */
    @CallSuper
    public void onCouponVerifySuccess() {
        mPromoCodeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_approved, 0);
    }

    public void onCouponVerifyError() {
        mPromoCodeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_not_approved, 0);
    }

    public interface OnButtonsClickListener {
        void onApplyButtonClicked(String couponCode);
    }
}
