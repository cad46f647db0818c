// Stand-in for com.google.android.exoplayer2.DefaultControlDispatcher (ExoPlayer): passes controls straight to the player.
package com.google.android.exoplayer2;

public class DefaultControlDispatcher {

    public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
        return true;
    }

    public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
        return true;
    }

    public boolean dispatchStop(Player player, boolean reset) {
        player.stop(reset);
        return true;
    }
}
