// Stand-in for com.google.android.exoplayer2.trackselection.DefaultTrackSelector (ExoPlayer): MediaPlayer picks the tracks.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
