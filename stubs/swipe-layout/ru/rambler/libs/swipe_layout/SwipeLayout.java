// Stand-in for ru.rambler.libs.swipe_layout.SwipeLayout (rambler swipe-layout): a row whose content slides
// sideways to reveal the side views. Children with android:layout_gravity left/start sit to the left of
// the content, right/end ones to its right, the other child is the content. A left swipe (content moved
// left) reveals the right views, a right swipe the left ones; a released swipe settles open or closed.
package ru.rambler.libs.swipe_layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private final int mTouchSlop;
    private boolean mSwipeEnabled = true;
    private boolean mLeftSwipeEnabled = true;
    private boolean mRightSwipeEnabled = true;
    private int mLeftWidth;
    private int mRightWidth;
    private float mOffset;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        // Only FrameLayout reads attrs here, so the library's own SwipeLayout XML attributes, such
        // as the swipe-enabled flags, are ignored by this stub.
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void reset() {
        if (mAnimator != null) mAnimator.cancel();
        setOffset(0);
    }

    public boolean isSwipeEnabled() {
        return mSwipeEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public boolean isLeftSwipeEnabled() {
        return mLeftSwipeEnabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        mLeftSwipeEnabled = enabled;
    }

    public boolean isRightSwipeEnabled() {
        return mRightSwipeEnabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        mRightSwipeEnabled = enabled;
    }

    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == -1) return 0;
        int h = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return h == Gravity.LEFT ? -1 : h == Gravity.RIGHT ? 1 : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int l = 0;
        int r = width;
        mLeftWidth = 0;
        mRightWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int s = side(child);
            if (s < 0) {
                l -= w;
                mLeftWidth += w;
                child.layout(l, 0, l + w, height);
            } else if (s > 0) {
                child.layout(r, 0, r + w, height);
                r += w;
                mRightWidth += w;
            } else {
                child.layout(0, 0, width, height);
            }
        }
        setOffset(mOffset);
    }

    private void setOffset(float offset) {
        mOffset = Math.max(mLeftSwipeEnabled ? -mRightWidth : 0, Math.min(mRightSwipeEnabled ? mLeftWidth : 0, offset));
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationX(mOffset);
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        if (mSwipeEnabled && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) mAnimator.cancel();
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartOffset = mOffset;
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startsDrag(ev);
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(ev);
                return mSwipeEnabled;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startsDrag(ev)) setOffset(mStartOffset + ev.getX() - mDownX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) settle();
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    private void settle() {
        float target = mOffset > mLeftWidth / 2f ? mLeftWidth : mOffset < -mRightWidth / 2f ? -mRightWidth : 0;
        mAnimator = ValueAnimator.ofFloat(mOffset, target).setDuration(200);
        mAnimator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        mAnimator.start();
    }
}
