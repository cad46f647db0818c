// Stand-in for life.knowledge4.videotrimmer.K4LVideoTrimmer (k4l-video-trimmer): a preview, a slider choosing
// where the kept part (at most the max duration) starts, and cancel / save buttons. Save copies that part's
// audio and video samples (from the key frame at or before the start) into a new MP4 in the destination
// folder with MediaExtractor and MediaMuxer, without re-encoding.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

public class K4LVideoTrimmer extends FrameLayout {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final VideoView mVideoView;
    private final SeekBar mStartBar;
    private final TextView mRangeView;
    private OnTrimVideoListener mListener;
    private Uri mSource;
    private String mDestinationPath;
    private int mMaxDurationMs = Integer.MAX_VALUE;
    private int mDurationMs;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The stub builds its views in code: a VideoView, a text line showing the range, a plain
     * SeekBar and two buttons. The library inflates its own layout, which has a thumbnail timeline
     * and a range bar with two thumbs.
     */
    public K4LVideoTrimmer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        mVideoView = new VideoView(context);
        column.addView(mVideoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mRangeView = new TextView(context);
        mRangeView.setGravity(Gravity.CENTER);
        column.addView(mRangeView);
        mStartBar = new SeekBar(context);
        column.addView(mStartBar);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button save = new Button(context);
        save.setText(android.R.string.ok);
        buttons.addView(save, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        column.addView(buttons);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mStartBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRange();
                if (fromUser) mVideoView.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        cancel.setOnClickListener(v -> {
            if (mListener != null) mListener.cancelAction();
        });
        save.setOnClickListener(v -> save());
    }

    public void setMaxDuration(int seconds) {
        mMaxDurationMs = seconds * 1000;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        mListener = listener;
    }

    public void setDestinationPath(String path) {
        mDestinationPath = path;
    }

    public void setVideoURI(Uri uri) {
        mSource = uri;
        mVideoView.setOnPreparedListener(mp -> {
            mDurationMs = mp.getDuration();
            // Only the start is chosen here: the slider runs from 0 to duration minus max length,
            // and the end is always start plus max length, capped at the duration. The library
            // lets the user drag both ends of the range separately.
            mStartBar.setMax(Math.max(0, mDurationMs - mMaxDurationMs));
            showRange();
            mVideoView.start();
        });
        mVideoView.setVideoURI(uri);
    }

    public void destroy() {
        mVideoView.stopPlayback();
    }

    private int endMs() {
        return (int) Math.min((long) mStartBar.getProgress() + mMaxDurationMs, mDurationMs);
    }

    private void showRange() {
        mRangeView.setText(time(mStartBar.getProgress()) + " - " + time(endMs()));
    }

    private static String time(int ms) {
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    private void save() {
        if (mSource == null || mListener == null) return;
        mVideoView.pause();
        mListener.onTrimStarted();
        long startUs = mStartBar.getProgress() * 1000L;
        long endUs = endMs() * 1000L;
        File dir = new File(mDestinationPath != null ? mDestinationPath : getContext().getCacheDir().getPath());
        File out = new File(dir, "trimmed_" + System.currentTimeMillis() + ".mp4");
        new Thread(() -> {
            try {
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
                trim(startUs, endUs, out);
                mMain.post(() -> mListener.getResult(Uri.fromFile(out)));
            } catch (IOException | RuntimeException e) {
                mMain.post(() -> mListener.onError(String.valueOf(e.getMessage())));
            }
        }, "video-trim").start();
    }

    /**
     * The stub copies samples with MediaExtractor and MediaMuxer, starting from the key frame at
     * or before the start, while the library trims with mp4parser.
     */
    private void trim(long startUs, long endUs, File out) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            if (mSource.getScheme() == null || "file".equals(mSource.getScheme())) extractor.setDataSource(mSource.getPath());
            else extractor.setDataSource(getContext(), mSource, null);
            muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] tracks = new int[extractor.getTrackCount()];
            int bufferSize = 1 << 20;
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                tracks[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    tracks[i] = muxer.addTrack(format);
                    if (format.containsKey("rotation-degrees")) muxer.setOrientationHint(format.getInteger("rotation-degrees"));
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            muxer.start();
            long firstUs = -1;
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                long timeUs = extractor.getSampleTime();
                if (info.size < 0 || timeUs > endUs) break;
                int track = tracks[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    if (firstUs < 0) firstUs = timeUs;
                    info.presentationTimeUs = Math.max(0, timeUs - firstUs);
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) muxer.release();
        }
    }
}
