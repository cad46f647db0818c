/*
 * A progress indicator with an image in the middle and a check mark that scales in when the
 * progress animation reports that it has ended. The check mark is kept at scale 0 from creation
 * and on every stop or restart. The center image is resized on each measure pass to half the
 * progress view's measured size.
 */
package com.ralvevex.app10152.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvevex.app10152.R;

import timber.log.Timber;

public class RoundProgressView extends FrameLayout implements CircleProgress.OnAnimationEndListener {

    private static final int START_SCALE_VALUE = 0;
    private static final int END_SCALE_VALUE = 1;

    private CircleProgress mProgress;
    private ImageView mCheckBox;
    private ImageView mMainImage;
    private ViewPropertyAnimator mCheckBoxAnimator;

    public RoundProgressView(@NonNull Context context) {
        super(context);
        init();
    }

    public RoundProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.round_progress_view, this);
        mProgress = findViewById(R.id.progress);
        mCheckBox = findViewById(R.id.check_box);
        mMainImage = findViewById(R.id.image);
        // The view's single animator is kept so later calls can cancel a running scale-in before
        // resetting the check mark.
        mCheckBoxAnimator = mCheckBox.animate();
        mProgress.setOnAnimationEndListener(this);

        // Collapses the check mark at creation so it appears only after a completed progress run.
        hideReadyView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the parent measure so the progress view's measured size is already known.
        initMainImageSize();
    }

    private void initMainImageSize() {
        ViewGroup.LayoutParams layoutParams = mMainImage.getLayoutParams();
        Timber.d(mProgress.getMeasuredWidth() + " " + mProgress.getMeasuredHeight());
        // Integer halving of the measured size: a 201x200 progress view gives a 100x100 image.
        layoutParams.width = mProgress.getMeasuredWidth() / 2;
        layoutParams.height = mProgress.getMeasuredHeight() / 2;
        mMainImage.setLayoutParams(layoutParams);
    }

    private void hideReadyView() {
        // Cancelling first keeps an unfinished scale-in from overwriting the reset to 0.
        mCheckBoxAnimator.cancel();
        mCheckBox.setScaleX(START_SCALE_VALUE);
        mCheckBox.setScaleY(START_SCALE_VALUE);
    }

    public void startProgressAnimation() {
        // Restarting always resets first, so a check mark left from a previous run is hidden
        // before the new progress begins.
        stopProgressAnimation();
        mProgress.startAnimation();
    }

    public void stopProgressAnimation() {
        hideReadyView();
        mProgress.stopAnimation();
    }

    public void setMainImage(@DrawableRes int mainImageResourceId) {
        mMainImage.setImageResource(mainImageResourceId);
    }

    public ImageView getImage() {
        return mMainImage;
    }

    /**
     * Invoked by the progress view when its animation ends; scales the check mark from its reset
     * value of 0 up to full size.
     */
    @Override
    public void onProgressAnimationEnd() {
        mCheckBoxAnimator.scaleX(END_SCALE_VALUE).scaleY(END_SCALE_VALUE).start();
    }
}
