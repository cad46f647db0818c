// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper): shows the image loaded
// from a URI with a crop window (centred, 80% of the image; drag inside it to move it, near a corner to
// resize it) and crops the bitmap to that window.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * Carries only the URI and bitmap; the library's result also gives the error, the crop
     * rectangle and the rotation.
     */
    public static class CropResult {
        private final Uri mOriginalUri;
        private final Bitmap mBitmap;

        CropResult(Uri originalUri, Bitmap bitmap) {
            mOriginalUri = originalUri;
            mBitmap = bitmap;
        }

        public Uri getOriginalUri() {
            return mOriginalUri;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }
    }

    private static final int MAX_SIDE = 2048;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Paint mFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShade = new Paint();
    private final RectF mCrop = new RectF();
    private final float mTouchRadius;
    private Uri mUri;
    private Bitmap mBitmap;
    private OnCropImageCompleteListener mListener;
    private float mLastX;
    private float mLastY;
    private int mMode;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * dp;
        mFrame.setStyle(Paint.Style.STROKE);
        mFrame.setStrokeWidth(2 * dp);
        mFrame.setColor(0xFFFFFFFF);
        mShade.setColor(0x99000000);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mListener = listener;
    }

    /** Decodes the image (downsampled to at most 2048 px a side) off the main thread, then shows it. */
    public void setImageUriAsync(Uri uri) {
        mUri = uri;
        new Thread(() -> {
            Bitmap bitmap = decode(uri);
            mMain.post(() -> {
                if (uri != mUri || bitmap == null) return;
                mBitmap = bitmap;
                setImageBitmap(bitmap);
                float w = bitmap.getWidth();
                float h = bitmap.getHeight();
                mCrop.set(w * 0.1f, h * 0.1f, w * 0.9f, h * 0.9f);
                invalidate();
            });
        }, "crop-load").start();
    }

    /** Crops off the main thread; the listener gets the result (no bitmap if none was loaded) on the main thread. */
    public void getCroppedImageAsync() {
        // The crop is cut from the downsampled bitmap shown on screen, not re-read from the
        // full-resolution image at the URI as the library does, so results are never larger than
        // that display bitmap.
        Bitmap source = mBitmap;
        RectF crop = new RectF(mCrop);
        Uri uri = mUri;
        new Thread(() -> {
            Bitmap cropped = null;
            if (source != null) {
                int left = Math.max(0, Math.round(crop.left));
                int top = Math.max(0, Math.round(crop.top));
                cropped = Bitmap.createBitmap(source, left, top,
                        Math.max(1, Math.min(source.getWidth() - left, Math.round(crop.width()))),
                        Math.max(1, Math.min(source.getHeight() - top, Math.round(crop.height()))));
            }
            CropResult result = new CropResult(uri, cropped);
            mMain.post(() -> {
                if (mListener != null) mListener.onCropImageComplete(this, result);
            });
        }, "crop").start();
    }

    /**
     * Unlike the library, which by default rotates the image by its EXIF orientation, this decode
     * ignores orientation, so such photos show and crop unrotated.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // A failed load is silent here: nothing is shown and no listener hears of it, whereas
            // the library reports the error to its set-image listener.
            return null;
        }
    }

    private RectF cropOnScreen() {
        RectF r = new RectF(mCrop);
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) return;
        RectF r = cropOnScreen();
        canvas.drawRect(0, 0, getWidth(), r.top, mShade);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), mShade);
        canvas.drawRect(0, r.top, r.left, r.bottom, mShade);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, mShade);
        canvas.drawRect(r, mFrame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mBitmap == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RectF r = cropOnScreen();
                float x = ev.getX();
                float y = ev.getY();
                mMode = 0;
                // Only the four corners and the interior respond; the library also lets each edge
                // be dragged on its own.
                if (Math.hypot(x - r.right, y - r.bottom) < mTouchRadius) mMode = 4;
                else if (Math.hypot(x - r.left, y - r.top) < mTouchRadius) mMode = 1;
                else if (Math.hypot(x - r.right, y - r.top) < mTouchRadius) mMode = 2;
                else if (Math.hypot(x - r.left, y - r.bottom) < mTouchRadius) mMode = 3;
                else if (r.contains(x, y)) mMode = 5;
                mLastX = x;
                mLastY = y;
                if (mMode != 0 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return mMode != 0;
            }
            case MotionEvent.ACTION_MOVE: {
                Matrix inverse = new Matrix();
                getImageMatrix().invert(inverse);
                float[] d = {ev.getX() - mLastX, ev.getY() - mLastY};
                inverse.mapVectors(d);
                mLastX = ev.getX();
                mLastY = ev.getY();
                move(d[0], d[1]);
                invalidate();
                return true;
            }
            default:
                return true;
        }
    }

    private void move(float dx, float dy) {
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        float min = Math.min(w, h) * 0.1f;
        RectF c = mCrop;
        if (mMode == 5) {
            dx = Math.max(-c.left, Math.min(w - c.right, dx));
            dy = Math.max(-c.top, Math.min(h - c.bottom, dy));
            c.offset(dx, dy);
            return;
        }
        if (mMode == 1 || mMode == 3) c.left = Math.max(0, Math.min(c.right - min, c.left + dx));
        if (mMode == 2 || mMode == 4) c.right = Math.min(w, Math.max(c.left + min, c.right + dx));
        if (mMode == 1 || mMode == 2) c.top = Math.max(0, Math.min(c.bottom - min, c.top + dy));
        if (mMode == 3 || mMode == 4) c.bottom = Math.min(h, Math.max(c.top + min, c.bottom + dy));
    }
}
