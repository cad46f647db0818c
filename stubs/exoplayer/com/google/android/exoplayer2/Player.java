// Stand-in for com.google.android.exoplayer2.Player (ExoPlayer): playback states and the state listener.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /**
     * Stub declares only onPlayerStateChanged; ExoPlayer's listener also has onPlayerError,
     * onTimelineChanged and more.
     */
    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    abstract class DefaultEventListener implements EventListener {
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    void seekTo(int windowIndex, long positionMs);

    long getCurrentPosition();

    /** Long.MIN_VALUE + 1 (C.TIME_UNSET) while no media is prepared. */
    long getDuration();

    void stop();

    void stop(boolean reset);

    void release();
}
