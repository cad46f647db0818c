/*
 * Streams a file into an OkHttp request in 8 KB chunks. After each chunk it works out the share
 * sent and posts it to a ProgressResponseSubscriber through a Handler on the main looper.
 * contentType guesses the media type from the file name, and contentLength reads the file size at
 * call time.
 */
package com.ralvevex.app10152.component.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * A file upload body that reports how much of the file has been sent, in percent, to the
 * subscriber on the main thread.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 8 * 1024;

    private final File mFile;
    private final ProgressResponseSubscriber mSubscriber;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, ProgressResponseSubscriber subscriber) {
        mFile = file;
        mSubscriber = subscriber;
    }

    @Override
    public MediaType contentType() {
        // guessContentTypeFromName looks only at the name. A name it does not recognise yields
        // null, and the body is then sent as application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(mFile.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Percentages are worked out against the size read here. Example: a 20000-byte file read
        // 8192 bytes at a time posts 40, 81 and 100, since 100 * 8192 / 20000 truncates to 40.
        long length = mFile.length();
        long uploaded = 0;
        int lastPercents = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // A length of zero would divide by zero, so 100 is reported instead. An empty file
                // never reaches this line because its first read returns -1 and nothing is posted.
                int percents = length > 0 ? (int) (100 * uploaded / length) : 100;
                // Only changes are posted, so at most 101 callbacks per upload.
                if (percents != lastPercents) {
                    lastPercents = percents;
                    // percents is a new local on each pass, so the posted lambda keeps its own
                    // chunk's value even after the loop has moved on by the time the main thread
                    // runs it.
                    mHandler.post(() -> mSubscriber.onProgress(percents));
                }
            }
        }
    }
}
