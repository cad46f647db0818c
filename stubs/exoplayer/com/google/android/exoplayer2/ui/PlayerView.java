// Stand-in for com.google.android.exoplayer2.ui.PlayerView (ExoPlayer UI): a video surface plus a controller
// layout. The controller is the layout named by the controller_layout_id attribute or, failing that, the
// app's layout "exo_player_control_view"; its views with the ids exo_play / exo_pause (buttons),
// exo_position / exo_duration (TextViews) and exo_progress (a DefaultTimeBar) are driven when present.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.Locale;

public class PlayerView extends FrameLayout {
    private final SurfaceView mSurfaceView;
    private final Runnable mUpdater = this::updateProgress;
    private final Player.EventListener mListener = new Player.DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateProgress();
        }
    };
    private Player mPlayer;
    private DefaultControlDispatcher mDispatcher = new DefaultControlDispatcher();
    private int mControllerShowTimeoutMs = 5000;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        // The surface fills the view, so video is stretched to its shape; ExoPlayer's PlayerView
        // keeps the video's aspect ratio in an aspect-ratio frame.
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int layout = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("controller_layout_id".equals(attrs.getAttributeName(i))) layout = attrs.getAttributeResourceValue(i, 0);
        }
        if (layout == 0) layout = getResources().getIdentifier("exo_player_control_view", "layout", context.getPackageName());
        if (layout != 0) LayoutInflater.from(context).inflate(layout, this);
        // Only play and pause are wired; the library's controller also drives its rewind,
        // fast-forward and previous/next buttons and lets the progress bar seek.
        View play = child("exo_play");
        if (play != null) play.setOnClickListener(v -> dispatchPlayWhenReady(true));
        View pause = child("exo_pause");
        if (pause != null) pause.setOnClickListener(v -> dispatchPlayWhenReady(false));
    }

    public void setPlayer(Player player) {
        if (mPlayer == player) return;
        if (mPlayer != null) {
            mPlayer.removeListener(mListener);
            if (mPlayer instanceof SimpleExoPlayer) ((SimpleExoPlayer) mPlayer).setVideoSurfaceHolder(null);
        }
        mPlayer = player;
        if (player != null) {
            player.addListener(mListener);
            if (player instanceof SimpleExoPlayer) ((SimpleExoPlayer) player).setVideoSurfaceHolder(mSurfaceView.getHolder());
        }
        updateProgress();
    }

    public Player getPlayer() {
        return mPlayer;
    }

    public void setControlDispatcher(DefaultControlDispatcher controlDispatcher) {
        mDispatcher = controlDispatcher != null ? controlDispatcher : new DefaultControlDispatcher();
    }

    /** Kept for the API; this stand-in's controller never hides. */
    public int getControllerShowTimeoutMs() {
        return mControllerShowTimeoutMs;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        mControllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mUpdater);
    }

    private void dispatchPlayWhenReady(boolean playWhenReady) {
        if (mPlayer != null) mDispatcher.dispatchSetPlayWhenReady(mPlayer, playWhenReady);
    }

    private View child(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private void updateProgress() {
        removeCallbacks(mUpdater);
        Player player = mPlayer;
        if (player == null) return;
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        boolean playing = player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
        View play = child("exo_play");
        if (play != null) play.setVisibility(playing ? GONE : VISIBLE);
        View pause = child("exo_pause");
        if (pause != null) pause.setVisibility(playing ? VISIBLE : GONE);
        View positionView = child("exo_position");
        if (positionView instanceof TextView) ((TextView) positionView).setText(time(position));
        if (duration >= 0) {
            View durationView = child("exo_duration");
            if (durationView instanceof TextView) ((TextView) durationView).setText(time(duration));
            View bar = child("exo_progress");
            if (bar instanceof DefaultTimeBar) {
                ((DefaultTimeBar) bar).setDuration(duration);
                ((DefaultTimeBar) bar).setPosition(position);
            }
        }
        if (playing) postDelayed(mUpdater, 200);
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
