/*
 * Playback states for AudioView; its click handler plays from any state except PLAY.
 */
package com.ralvevex.app10152.view.audioplayer;

public enum AudioPlayerState {
    NONE,
    PLAY,
    PAUSE
}
