// Stand-in for com.google.android.exoplayer2.ui.DefaultTimeBar (ExoPlayer UI): draws the played part of a bar and a scrubber.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike ExoPlayer's time bar, this one ignores touch, so it cannot be dragged to seek, has no
 * scrub listeners and draws no buffered part.
 */
public class DefaultTimeBar extends View {
    private final Paint mUnplayed = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPlayed = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mScrubber = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDp = getResources().getDisplayMetrics().density;
    private long mDuration;
    private long mPosition;

    public DefaultTimeBar(Context context) {
        this(context, null);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mUnplayed.setColor(0x33FFFFFF);
        mPlayed.setColor(0xFFFFFFFF);
        mScrubber.setColor(0xFFFFFFFF);
    }

    public void setPlayedColor(int playedColor) {
        mPlayed.setColor(playedColor);
        invalidate();
    }

    public void setScrubberColor(int scrubberColor) {
        mScrubber.setColor(scrubberColor);
        invalidate();
    }

    public void setDuration(long duration) {
        mDuration = duration;
        invalidate();
    }

    public void setPosition(long position) {
        mPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize((int) (26 * mDp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 6 * mDp;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float cy = getHeight() / 2f;
        float half = 2 * mDp;
        float x = left + (mDuration > 0 ? (right - left) * Math.min(1f, (float) mPosition / mDuration) : 0);
        canvas.drawRect(left, cy - half, right, cy + half, mUnplayed);
        canvas.drawRect(left, cy - half, x, cy + half, mPlayed);
        canvas.drawCircle(x, cy, radius, mScrubber);
    }
}
