// Stand-in for com.yarolegovich.slidingrootnav.SlidingRootNavLayout (SlidingRootNav): the menu behind the
// content; opening slides the content 180dp aside and shrinks it. When unlocked, a drag starting at the
// menu's screen edge (or anywhere on the content while open) moves it; on release it settles open or
// closed. Drag listeners hear onDragStart when a move (drag or openMenu/closeMenu) begins and
// onDragEnd once it has settled.
package com.yarolegovich.slidingrootnav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {
    /**
     * The 0.7 scale here and the 180dp slide below are fixed, while in SlidingRootNav the builder
     * sets them (withRootViewScale, withDragDistance).
     */
    private static final float MIN_SCALE = 0.7f;
    private final SlideGravity mGravity;
    private final boolean mContentClickableWhenMenuOpened;
    private final List<DragStateListener> mDragStateListeners = new ArrayList<>();
    private final int mMaxDrag;
    private final int mEdge;
    private final int mTouchSlop;
    private View mMenu;
    private View mRoot;
    private float mProgress;
    private boolean mLocked;
    private boolean mMoving;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mStartProgress;
    private ValueAnimator mAnimator;

    SlidingRootNavLayout(Context context, SlideGravity gravity, boolean contentClickableWhenMenuOpened) {
        super(context);
        mGravity = gravity;
        mContentClickableWhenMenuOpened = contentClickableWhenMenuOpened;
        float dp = getResources().getDisplayMetrics().density;
        mMaxDrag = Math.round(180 * dp);
        mEdge = Math.round(24 * dp);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setViews(View menu, View root) {
        mMenu = menu;
        mRoot = root;
        addView(menu);
        addView(root);
        apply(0f);
    }

    public void addDragStateListener(DragStateListener listener) {
        mDragStateListeners.add(listener);
    }

    @Override
    public boolean isMenuClosed() {
        return mProgress == 0f;
    }

    @Override
    public boolean isMenuOpened() {
        return mProgress == 1f;
    }

    @Override
    public void setMenuLocked(boolean locked) {
        mLocked = locked;
    }

    @Override
    public void openMenu() {
        animateTo(1f);
    }

    @Override
    public void closeMenu() {
        animateTo(0f);
    }

    @Override
    public SlidingRootNavLayout getLayout() {
        return this;
    }

    private void animateTo(float target) {
        ValueAnimator old = mAnimator;
        mAnimator = null;
        if (old != null) old.cancel();
        if (mProgress == target) {
            if (mMoving) endMove();
            return;
        }
        startMove();
        ValueAnimator animator = ValueAnimator.ofFloat(mProgress, target).setDuration(250);
        animator.addUpdateListener(a -> apply((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation != mAnimator) return;
                mAnimator = null;
                apply(target);
                endMove();
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void startMove() {
        if (mMoving) return;
        mMoving = true;
        for (DragStateListener l : new ArrayList<>(mDragStateListeners)) l.onDragStart();
    }

    private void endMove() {
        mMoving = false;
        for (DragStateListener l : new ArrayList<>(mDragStateListeners)) l.onDragEnd(isMenuOpened());
    }

    private void apply(float progress) {
        mProgress = Math.max(0f, Math.min(1f, progress));
        int sign = mGravity == SlideGravity.LEFT ? 1 : -1;
        float scale = 1f - (1f - MIN_SCALE) * mProgress;
        mRoot.setPivotX(mGravity == SlideGravity.LEFT ? 0 : mRoot.getWidth());
        mRoot.setPivotY(mRoot.getHeight() / 2f);
        mRoot.setScaleX(scale);
        mRoot.setScaleY(scale);
        mRoot.setTranslationX(sign * mMaxDrag * mProgress);
        mMenu.setVisibility(mProgress > 0f ? VISIBLE : INVISIBLE);
    }

    private boolean onContent(MotionEvent ev) {
        Rect r = new Rect();
        mRoot.getHitRect(r);
        return r.contains((int) ev.getX(), (int) ev.getY());
    }

    /** Drag distance toward opening, as a fraction of the full slide. */
    private float openingDelta(MotionEvent ev) {
        return (mGravity == SlideGravity.LEFT ? 1 : -1) * (ev.getX() - mDownX) / mMaxDrag;
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        if (mLocked || Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(ev.getY() - mDownY)) return false;
        boolean atEdge = mGravity == SlideGravity.LEFT ? mDownX < mEdge : mDownX > getWidth() - mEdge;
        if (isMenuClosed() ? !(atEdge && openingDelta(ev) > 0) : !onContent(ev)) return false;
        ValueAnimator old = mAnimator;
        mAnimator = null;
        if (old != null) old.cancel();
        mDragging = true;
        mStartProgress = mProgress;
        mDownX = ev.getX();
        startMove();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return !isMenuClosed() && !mContentClickableWhenMenuOpened && onContent(ev);
            case MotionEvent.ACTION_MOVE:
                return mDragging || startsDrag(ev);
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startsDrag(ev)) apply(mStartProgress + openingDelta(ev));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    animateTo(mProgress > 0.5f ? 1f : 0f);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !isMenuClosed() && onContent(ev)) {
                    closeMenu();
                }
                return true;
            default:
                return true;
        }
    }
}
