// Stand-in for com.yuyakaido.android.cardstackview.CardStackView (CardStackView): shows the adapter's items
// from getTopIndex() as a stack of up to 3 cards. The top card follows a drag; released past a quarter of
// the view it flies out (the top index moves on and onCardSwiped reports the direction), otherwise it
// returns (onCardMovedToOrigin). A tap reports onCardClicked(topIndex).
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {
    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        /**
         * Nothing in this stub ever calls onCardReversed, because it has no reverse() method. In
         * the CardStackView library, reverse() brings the last swiped card back onto the stack and
         * then reports it through this callback.
         */
        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    private static final int VISIBLE_COUNT = 3;
    private final int mTouchSlop;
    private final float mDp;
    private final SparseArray<View> mViews = new SparseArray<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            render();
        }

        @Override
        public void onInvalidated() {
            render();
        }
    };
    private ArrayAdapter<?> mAdapter;
    private CardEventListener mListener;
    private int mTopIndex;
    private boolean mSwipeEnabled = true;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private boolean mAnimating;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDp = getResources().getDisplayMetrics().density;
    }

    /** Starts again from the first card. */
    public void setAdapter(ArrayAdapter<?> adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        mTopIndex = 0;
        mViews.clear();
        render();
    }

    public void setCardEventListener(CardEventListener listener) {
        mListener = listener;
    }

    public int getTopIndex() {
        return mTopIndex;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        mSwipeEnabled = swipeEnabled;
    }

    private void render() {
        removeAllViews();
        if (mAdapter == null) return;
        int last = Math.min(mTopIndex + VISIBLE_COUNT, mAdapter.getCount()) - 1;
        for (int i = last; i >= mTopIndex; i--) {
            View card = mAdapter.getView(i, mViews.get(i), this);
            mViews.put(i, card);
            if (card.getParent() != null) ((android.view.ViewGroup) card.getParent()).removeView(card);
            int depth = i - mTopIndex;
            card.setTranslationX(0);
            card.setRotation(0);
            card.setTranslationY(8 * mDp * depth);
            card.setScaleX(1f - 0.05f * depth);
            card.setScaleY(1f - 0.05f * depth);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsDrag(ev);
    }

    private boolean startsDrag(MotionEvent ev) {
        if (!mDragging && mSwipeEnabled && !mAnimating && topCard() != null
                && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
            mDragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topCard();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return top != null;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    top.setTranslationX(dx);
                    top.setTranslationY(dy);
                    top.setRotation(20f * dx / Math.max(1, getWidth()));
                    if (mListener != null) mListener.onCardDragging(dx / Math.max(1, getWidth()), dy / Math.max(1, getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) release(top, ev.getX() - mDownX, ev.getY() - mDownY);
                else if (top != null && !mAnimating && ev.getActionMasked() == MotionEvent.ACTION_UP && mListener != null) {
                    mListener.onCardClicked(mTopIndex);
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    private void release(View top, float dx, float dy) {
        boolean horizontal = Math.abs(dx) / Math.max(1, getWidth()) >= Math.abs(dy) / Math.max(1, getHeight());
        boolean out = horizontal ? Math.abs(dx) > getWidth() / 4f : Math.abs(dy) > getHeight() / 4f;
        mAnimating = true;
        if (!out) {
            top.animate().translationX(0).translationY(0).rotation(0).setDuration(200).withEndAction(() -> {
                mAnimating = false;
                if (mListener != null) mListener.onCardMovedToOrigin();
            }).start();
            return;
        }
        SwipeDirection direction = horizontal ? (dx < 0 ? SwipeDirection.Left : SwipeDirection.Right)
                : (dy < 0 ? SwipeDirection.Top : SwipeDirection.Bottom);
        float tx = horizontal ? Math.signum(dx) * getWidth() * 1.5f : dx;
        float ty = horizontal ? dy : Math.signum(dy) * getHeight() * 1.5f;
        top.animate().translationX(tx).translationY(ty).setDuration(200).withEndAction(() -> {
            mAnimating = false;
            mTopIndex++;
            render();
            if (mListener != null) mListener.onCardSwiped(direction);
        }).start();
    }
}
