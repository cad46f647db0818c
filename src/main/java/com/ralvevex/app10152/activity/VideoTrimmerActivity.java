/*
 * Trims a picked video and returns the trimmed file to the requesting fragment. startForResult
 * turns the content Uri into a file path before launching. onCreate configures the trimmer with
 * that path, and the trimmer then calls back getResult or cancelAction, each of which sets the
 * result and finishes.
 */
package com.ralvevex.app10152.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app10152.Configuration;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.base.BaseActivity;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.FileUtils;

import timber.log.Timber;

public class VideoTrimmerActivity extends BaseActivity implements OnTrimVideoListener {
    private static final String VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA";

    @BindView(R.id.videoTrimmer)
    K4LVideoTrimmer mVideoTrimmer;

    public static void startForResult(Fragment fragment, int requestCode, Uri uri) {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, VideoTrimmerActivity.class);
        // The extra holds a filesystem path from FileUtils.getPath rather than the Uri itself.
        intent.putExtra(VIDEO_PATH_EXTRA, FileUtils.getPath(context, uri));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);
        ButterKnife.bind(this);
        // If getIntent were null, the path would be the empty string, not null. A missing extra
        // gives null and cancels at once.
        @SuppressWarnings("ConstantConditions") String path = getIntent() != null ? getIntent().
                getStringExtra(VIDEO_PATH_EXTRA) : "";
        Timber.d("onCreate, path " + path);
        if (path == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The limit, listener and destination are all set before setVideoURI hands over the video.
        // Trimmed output is written under Configuration.PROJECT_VIDEO_DIR.
        mVideoTrimmer.setMaxDuration(15);
        mVideoTrimmer.setOnTrimVideoListener(this);
        mVideoTrimmer.setDestinationPath(Configuration.PROJECT_VIDEO_DIR);
        mVideoTrimmer.setVideoURI(Uri.parse(path));
    }

    @Override
    public void getResult(final Uri uri) {
        Timber.d("getResult, " + uri.getPath());
        Intent data = new Intent();
        // The trimmed video's Uri is returned as the Intent data, not as an extra.
        data.setData(uri);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void cancelAction() {
        Timber.d("cancelAction");
        // On cancel the trimmer is destroyed before finishing. The getResult path finishes without
        // calling destroy.
        mVideoTrimmer.destroy();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onError(final String message) {
    }

    @Override
    public void onTrimStarted() {
    }
}
