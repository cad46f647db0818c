// Stand-in for com.google.android.exoplayer2.source.MediaSource (ExoPlayer): what the player opens.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.Map;

public interface MediaSource {
    Uri getUri();

    Map<String, String> getRequestHeaders();
}
