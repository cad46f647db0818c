package com.ralvevex.app10152.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app10152.util.toast.ShowToastHelperKt;
import com.ralvevex.app10152.util.toast.ToastType;

/**
 * A counter with minus and plus buttons. It never goes below zero nor above the max number; a step
 * past the max shows the overflow message instead. Every step is reported with its difference, -1
 * or 1.
 */
public class PositiveNumberPicker extends LinearLayout {

    private static final int BUTTON_PADDING_DP = 12;

    private TextView mCounterTv;
    private int mCounter;
    private int mMaxNumber = Integer.MAX_VALUE;
    private String mOverflowMessage;
    private OnCounterChangeListener mOnCounterChangeListener;

    public PositiveNumberPicker(Context context) {
        super(context);
        init();
    }

    public PositiveNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PositiveNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(createButton("\u2212", -1));
        mCounterTv = new TextView(getContext());
        mCounterTv.setGravity(Gravity.CENTER);
        addView(mCounterTv);
        addView(createButton("+", 1));
        mCounterTv.setText(String.valueOf(mCounter));
    }

    private TextView createButton(String sign, final int difference) {
        TextView button = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BUTTON_PADDING_DP,
                getResources().getDisplayMetrics());
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setText(sign);
        button.setOnClickListener(v -> step(difference));
        return button;
    }

    private void step(int difference) {
        int newCounter = mCounter + difference;
        if (newCounter < 0) {
            return;
        }
        if (newCounter > mMaxNumber) {
            if (mOverflowMessage != null) {
                ShowToastHelperKt.showToast(getContext(), mOverflowMessage, ToastType.INFO);
            }
            return;
        }
        setCounter(newCounter);
        if (mOnCounterChangeListener != null) {
            mOnCounterChangeListener.onCounterChange(difference);
        }
    }

    public int getCounter() {
        return mCounter;
    }

    /**
     * Shows the value without reporting a change.
     */
    public void setCounter(int counter) {
        mCounter = counter;
        mCounterTv.setText(String.valueOf(counter));
    }

    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
    }

    public void setOverflowMessage(String overflowMessage) {
        mOverflowMessage = overflowMessage;
    }

    public void setOnCounterChange(OnCounterChangeListener listener) {
        mOnCounterChangeListener = listener;
    }

    public interface OnCounterChangeListener {
        void onCounterChange(int difference);
    }
}
