// Stand-in for com.geekapps.geekmedia.audio.ExoAudioPlayer (geekmedia): plays one audio source at a time through
// Android's MediaPlayer and reports the position every 100 ms while playing. Use it on the main thread.
package com.geekapps.geekmedia.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.geekapps.geekmedia.OnPreparedListener;
import com.geekapps.geekmedia.OnProgressChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoAudioPlayer {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnProgressChangeListener> mProgressListeners = new CopyOnWriteArrayList<>();
    private final List<OnPreparedListener> mPreparedListeners = new CopyOnWriteArrayList<>();
    private final Runnable mTicker = this::tick;
    private MediaPlayer mMedia;
    private boolean mPrepared;

    private ExoAudioPlayer(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ExoAudioPlayer from(Context context) {
        return new ExoAudioPlayer(context);
    }

    public void play(String source) {
        stop();
        MediaPlayer media = new MediaPlayer();
        mMedia = media;
        media.setOnPreparedListener(mp -> {
            mPrepared = true;
            mp.start();
            for (OnPreparedListener l : mPreparedListeners) l.onPrepared();
            tick();
        });
        media.setOnCompletionListener(mp -> {
            int end = mp.getDuration();
            mHandler.removeCallbacks(mTicker);
            for (OnProgressChangeListener l : mProgressListeners) l.onProgressChanged(end);
        });
        media.setOnErrorListener((mp, what, extra) -> {
            stop();
            return true;
        });
        try {
            media.setDataSource(mContext, Uri.parse(source));
            media.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mTicker);
        mPrepared = false;
        if (mMedia != null) {
            mMedia.release();
            mMedia = null;
        }
    }

    /** Duration of the prepared source in ms, 0 before it is prepared. */
    public int getDuration() {
        return mPrepared ? mMedia.getDuration() : 0;
    }

    public void addOnPreparedListener(OnPreparedListener listener) {
        mPreparedListeners.add(listener);
    }

    public void addOnProgressChangeListener(OnProgressChangeListener listener) {
        if (!mProgressListeners.contains(listener)) mProgressListeners.add(listener);
    }

    public void removeOnProgressChangeListener(OnProgressChangeListener listener) {
        mProgressListeners.remove(listener);
    }

    private void tick() {
        mHandler.removeCallbacks(mTicker);
        if (!mPrepared || !mMedia.isPlaying()) return;
        int position = mMedia.getCurrentPosition();
        for (OnProgressChangeListener l : mProgressListeners) l.onProgressChanged(position);
        mHandler.postDelayed(mTicker, 100);
    }
}
