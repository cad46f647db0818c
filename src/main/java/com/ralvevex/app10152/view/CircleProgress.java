/*
 * Draws an arc that starts at twelve o'clock; a ValueAnimator grows its sweep from 0 to 360
 * degrees over one second. Each frame stores the angle in mSweepAngle and invalidates, and onDraw
 * paints the arc from that field. startAnimation first calls stopAnimation, so only one animator
 * runs and every run starts from an empty ring. The end listener fires only when a run finishes,
 * never when it is cancelled.
 */
package com.ralvevex.app10152.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ralvevex.app10152.R;

/**
 * Ring that fills clockwise from the top once per startAnimation and then tells its listener.
 */
public class CircleProgress extends View {

    private static final long ANIMATION_DURATION_MS = 1000;
    private static final float FULL_CIRCLE = 360f;

    public interface OnAnimationEndListener {
        void onProgressAnimationEnd();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mSweepAngle;
    private ValueAnimator mAnimator;
    private OnAnimationEndListener mOnAnimationEndListener;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp, so on a screen with density 2 it is 8 px wide.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        mOnAnimationEndListener = listener;
    }

    public void startAnimation() {
        // Cancels any earlier run and empties the ring before the new fill starts.
        stopAnimation();
        mAnimator = ValueAnimator.ofFloat(0f, FULL_CIRCLE).setDuration(ANIMATION_DURATION_MS);
        mAnimator.addUpdateListener(animation -> {
            mSweepAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // cancel() calls onAnimationCancel and then onAnimationEnd, so this per-run flag keeps
            // a cancelled run from reporting that it finished.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && mOnAnimationEndListener != null) {
                    mOnAnimationEndListener.onProgressAnimationEnd();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Stops a running fill and empties the ring.
     */
    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Dropping the reference keeps a later stop from cancelling the same animator again.
            mAnimator = null;
        }
        mSweepAngle = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke lies outside the arc's path, so the rectangle is inset by that much: an
        // 8 px stroke in a 100 px view gives bounds from 4 to 96.
        float inset = mPaint.getStrokeWidth() / 2;
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees points straight up, and a positive sweep runs clockwise.
        canvas.drawArc(mBounds, -90, mSweepAngle, false, mPaint);
    }
}
