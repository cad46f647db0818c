// Stand-in for com.google.android.exoplayer2.source.ExtractorMediaSource (ExoPlayer): a media file by URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.Collections;
import java.util.Map;

public final class ExtractorMediaSource implements MediaSource {
    private final Uri mUri;
    private final Map<String, String> mHeaders;

    private ExtractorMediaSource(Uri uri, Map<String, String> headers) {
        mUri = uri;
        mHeaders = headers;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return mHeaders;
    }

    public static final class Factory {
        private final DefaultDataSourceFactory mDataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            mDataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            // Only the factory's user agent is kept, sent as a request header; no data source is
            // built, unlike ExoPlayer.
            return new ExtractorMediaSource(uri,
                    Collections.singletonMap("User-Agent", mDataSourceFactory.getUserAgent()));
        }
    }
}
