// Stand-in for com.google.android.exoplayer2.SimpleExoPlayer (ExoPlayer): plays through Android's MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Create and drive it on the main thread; listeners are called there. */
public class SimpleExoPlayer implements ExoPlayer {
    private final Context mContext;
    private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mMedia;
    private SurfaceHolder mSurface;
    private volatile int mState = STATE_IDLE;
    private volatile boolean mPlayWhenReady;

    SimpleExoPlayer(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void prepare(MediaSource source) {
        releaseMedia();
        MediaPlayer media = new MediaPlayer();
        mMedia = media;
        if (mSurface != null) media.setDisplay(mSurface);
        media.setOnPreparedListener(mp -> {
            setState(STATE_READY);
            applyPlayWhenReady();
        });
        media.setOnCompletionListener(mp -> setState(STATE_ENDED));
        // An error only moves the state to STATE_IDLE; listeners get no onPlayerError call as they
        // would from ExoPlayer.
        media.setOnErrorListener((mp, what, extra) -> {
            stop(true);
            return true;
        });
        try {
            media.setDataSource(mContext, source.getUri(), source.getRequestHeaders());
            media.prepareAsync();
            setState(STATE_BUFFERING);
        } catch (Exception e) {
            stop(true);
        }
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        mSurface = holder;
        if (mMedia != null) mMedia.setDisplay(holder);
    }

    @Override
    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return mState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) return;
        mPlayWhenReady = playWhenReady;
        applyPlayWhenReady();
        notifyListeners();
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        // Seeks are dropped while idle or buffering; ExoPlayer accepts a seek in any state and
        // applies it once media is ready.
        if (mState != STATE_READY && mState != STATE_ENDED) return;
        mMedia.seekTo((int) positionMs);
        if (mState == STATE_ENDED) setState(STATE_READY);
        applyPlayWhenReady();
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // The window index is ignored, unlike ExoPlayer.
        seekTo(positionMs);
    }

    @Override
    public long getCurrentPosition() {
        MediaPlayer media = mMedia;
        return media != null && (mState == STATE_READY || mState == STATE_ENDED) ? media.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        MediaPlayer media = mMedia;
        return media != null && (mState == STATE_READY || mState == STATE_ENDED) ? media.getDuration() : Long.MIN_VALUE + 1;
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        releaseMedia();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop(true);
        mListeners.clear();
    }

    private void applyPlayWhenReady() {
        if (mMedia == null || mState != STATE_READY) return;
        if (mPlayWhenReady) mMedia.start();
        else if (mMedia.isPlaying()) mMedia.pause();
    }

    private void releaseMedia() {
        if (mMedia != null) {
            mMedia.release();
            mMedia = null;
        }
    }

    private void setState(int state) {
        if (mState == state) return;
        mState = state;
        notifyListeners();
    }

    private void notifyListeners() {
        for (EventListener l : mListeners) l.onPlayerStateChanged(mPlayWhenReady, mState);
    }
}
