/*
 * Builds a compound audio control with a play/pause button, a remaining-time countdown and a
 * Lottie animation, all driven by an injected ExoAudioPlayer. A click calls play() or stop()
 * depending on mState. play() registers this view for player progress and animation updates and
 * starts both, and stop() unregisters them and resets the display. A prepared listener, added
 * once, records the track duration and shows the countdown, which progress callbacks then update
 * until the end triggers stop(). play() dereferences the player and the click listener, so
 * setPlayer and setOnPlayPauseClickListener must be called before the first click.
 */
package com.ralvevex.app10152.view.audioplayer;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.util.extension.android.DrawableKt;
import com.geekapps.geekmedia.audio.ExoAudioPlayer;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class AudioView extends LinearLayout implements AudioViewController {
    
    /**
     * Lottie progress fractions: while playing, passing 0.75 jumps back to 0.25, looping the
     * middle section, and stop() parks the animation at 1.
     */
    private static final float ENTER_ANIMATION_VALUE = 0.25f;
    private static final float END_ANIMATION_VALUE = 1f;
    private static final float EXIT_ANIMATION_VALUE = 0.75f;
    
    private ImageView mPlayPauseIv;
    private TextView mDurationTv;
    private LottieAnimationView mPlayingView;
    
    private int mPlayPauseIvColor;
    private OnPlayPauseClickListener mOnPlayPauseClickListener;
    private ExoAudioPlayer mPlayer;
    private String mAudioSource;
    /**
     * Track length in milliseconds, set by the prepared callback and 0 until then.
     */
    private int mDurationValue = 0;
    /**
     * Keeps the prepared listener from being registered again on later play() calls.
     */
    private boolean mPreparedListenerAdded;
    
    private AudioPlayerState mState = AudioPlayerState.NONE;
    
    public AudioView(Context context) {
        super(context);
        init(context);
    }
    
    public AudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public AudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    
    private void init(Context context) {
        
        inflate(context, R.layout.content_audio_view, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(false);
        
        mPlayPauseIv = (ImageView) findViewById(R.id.play_pause_iv);
        mDurationTv = (TextView) findViewById(R.id.audio_file_time_tv);
        mPlayingView = (LottieAnimationView) findViewById(R.id.animation_view);
        
        // NONE or PAUSE starts playback, and only PLAY stops it.
        mPlayPauseIv.setOnClickListener(v -> {
            if (mState != AudioPlayerState.PLAY) {
                play();
            } else {
                stop();
            }
        });
    }
    
    @Override
    public void play() {
        Timber.d("play");
        
        // Paired with the removals in stop(), so callbacks arrive only while playing.
        mPlayer.addOnProgressChangeListener(this);
        mPlayingView.addAnimatorUpdateListener(this);
        
        mPlayPauseIv.setImageResource(R.drawable.ic_pause_audio);
        // setImageResource swapped in a new drawable, so the stored color is applied again. A
        // value of 0 means no color was set.
        if (mPlayPauseIvColor != 0) {
            setPlayButtonColor(mPlayPauseIvColor);
        }
        mPlayingView.playAnimation();
        mState = AudioPlayerState.PLAY;
        
        mPlayer.play(mAudioSource);
        
        // The listener stays registered across plays, so each preparation refreshes mDurationValue
        // and shows the full time again through invalidateProgress(0).
        if (!mPreparedListenerAdded) {
            mPreparedListenerAdded = true;
            mPlayer.addOnPreparedListener(() -> {
                int duration = mPlayer.getDuration();
                mDurationValue = duration;
                mDurationTv.setVisibility(VISIBLE);
                mDurationTv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up));
                
                invalidateProgress(0);
            });
        }
        
        // Called without a null check, so a listener must already be set.
        mOnPlayPauseClickListener.onPlayPauseClicked(this);
    }
    
    @Override
    public void stop() {
        
        Timber.d("stop");
        
        mPlayer.removeOnProgressChangeListener(this);
        mPlayingView.removeUpdateListener(this);
        
        mPlayPauseIv.setImageResource(R.drawable.ic_play_audio);
        if (mPlayPauseIvColor != 0) {
            setPlayButtonColor(mPlayPauseIvColor);
        }
        mState = AudioPlayerState.NONE;
        
        // The stop resets the countdown: setDuration(mDurationValue) gives remaining = duration −
        // duration = 0, shown as "00:00".
        mPlayer.stop();
        mPlayingView.setProgress(END_ANIMATION_VALUE);
        setDuration(mDurationValue);
        
        // The check skips the slide-out animation when the countdown is already hidden.
        if (mDurationTv.getVisibility() == VISIBLE) {
            mDurationTv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_down));
            mDurationTv.setVisibility(INVISIBLE);
        }
    }
    
    @Override
    public void setDuration(int duration) {
        invalidateProgress(duration);
    }
    
    // Shows the remaining playback time as mm:ss
    @SuppressLint("DefaultLocale")
    private void invalidateProgress(long millis) {
        
        // Example: a 95000 ms duration at 20000 ms elapsed leaves 75000 ms, which is 1 minute and
        // 75 − 60 = 15 seconds, shown as "01:15".
        long remainingMillis = mDurationValue - millis;
        int minutesRemaining = (int) TimeUnit.MILLISECONDS.toMinutes(remainingMillis);
        int secondsRemaining = (int) (TimeUnit.MILLISECONDS.toSeconds(remainingMillis) - TimeUnit.MINUTES.toSeconds(minutesRemaining));
        
        String progress = String.format("%02d:%02d", minutesRemaining, secondsRemaining);
        mDurationTv.setText(progress);
    }
    
    public void setOnPlayPauseClickListener(OnPlayPauseClickListener l) {
        mOnPlayPauseClickListener = l;
    }
    
    /**
     * Only the first call assigns the player; later calls are ignored while mPlayer is non-null.
     */
    public void setPlayer(ExoAudioPlayer player) {
        if (mPlayer == null) {
            mPlayer = player;
        }
    }
    
    public void setPlayingFileSource(String source) {
        mAudioSource = source;
    }
    
    @Override
    public void onProgressChanged(int progress) {
        // The duration is read on every callback. Progress at or past it stops playback, so a
        // duration of 0 stops at the first callback.
        int duration = mPlayer.getDuration();
        setDuration(progress);
        boolean finished = progress >= duration;
        
        if (finished) {
            stop();
        }
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        
        float value = (float) animator.getAnimatedValue();
        // The loop jump happens only in PLAY; after stop() the listener is removed and the
        // progress stays at the end.
        boolean updatePlaying = mState == AudioPlayerState.PLAY && value >= EXIT_ANIMATION_VALUE;
        
        if (updatePlaying) {
            mPlayingView.setProgress(ENTER_ANIMATION_VALUE);
        }
    }
    
    public void setDurationViewTextColor(@ColorInt int color) {
        mDurationTv.setTextColor(color);
    }
    
    public void setLottieAnimation(@RawRes int resId) {
        mPlayingView.setAnimation(resId);
    }
    
    /**
     * The color is remembered so play() and stop() can tint the new icon drawable after each image
     * swap.
     */
    public void setPlayButtonColor(@ColorInt int color) {
        mPlayPauseIvColor = color;
        Drawable drawable = mPlayPauseIv.getDrawable();
        DrawableKt.colorizeDrawable(drawable, color);
    }
    
    public interface OnPlayPauseClickListener {
        void onPlayPauseClicked(AudioView audioView);
    }
    
    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudioView)) return false;
        
        AudioView that = (AudioView) o;
        
        if (mDurationValue != that.mDurationValue) return false;
        if (mPlayPauseIv != null ? !mPlayPauseIv.equals(that.mPlayPauseIv) : that.mPlayPauseIv != null) return false;
        if (mDurationTv != null ? !mDurationTv.equals(that.mDurationTv) : that.mDurationTv != null) return false;
        if (mPlayingView != null ? !mPlayingView.equals(that.mPlayingView) : that.mPlayingView != null) return false;
        if (mState != that.mState) return false;
        if (mOnPlayPauseClickListener != null ? !mOnPlayPauseClickListener.equals(that.mOnPlayPauseClickListener) : that.mOnPlayPauseClickListener != null)
            return false;
        if (mPlayer != null ? !mPlayer.equals(that.mPlayer) : that.mPlayer != null) return false;
        return mAudioSource != null ? mAudioSource.equals(that.mAudioSource) : that.mAudioSource == null;
        
    }
}
