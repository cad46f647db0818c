/*
 * Lets the user crop an image given by Uri and returns the result to the fragment that called
 * show(). The crop view loads the Uri asynchronously. Done asks it for the cropped bitmap, and
 * onCropImageComplete writes that bitmap as a JPEG in the cache directory. The result then carries
 * the file Uri and the original Uri as strings, or RESULT_CANCELED if there is no bitmap or the
 * write fails.
 */
package com.ralvevex.app10152.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.base.BaseActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCropActivity extends BaseActivity implements CropImageView.OnCropImageCompleteListener {

    public static final String EXTRA_CROPPED_IMAGE = "EXTRA_CROPPED_IMAGE";
    public static final String EXTRA_ORIGINAL_IMAGE = "EXTRA_ORIGINAL_IMAGE";

    private static final String EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";

    @BindView(R.id.image)
    CropImageView mCropImageView;

    /**
     * The calling fragment matches this code in onActivityResult to tell a crop result apart from
     * its other requests.
     */
    public static final int REQUEST_IMAGE_CROP = 10;

    public static void show(Fragment fragment, Uri data) {
        Intent intent = new Intent(fragment.getActivity(), ImageCropActivity.class);
        // The Uri travels as a string and is parsed back in initCropImageView.
        intent.putExtra(EXTRA_IMAGE_URI, data.toString());
        fragment.startActivityForResult(intent, REQUEST_IMAGE_CROP);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        ButterKnife.bind(this);
        initCropImageView();
    }

    private void initCropImageView() {
        Uri imageUri = Uri.parse(getIntent().getStringExtra(EXTRA_IMAGE_URI));
        mCropImageView.setImageUriAsync(imageUri);
        // The listener must be set for the async crop started by Done to reach onCropImageComplete
        // and end the activity.
        mCropImageView.setOnCropImageCompleteListener(this);
    }

    @OnClick(R.id.done)
    void onDoneClick(View v) {
        mCropImageView.getCroppedImageAsync();
    }

    @OnClick(R.id.back)
    void onBackClick(View v) {
        finish();
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        createResultIntentAndFinish(result);
    }

    private void createResultIntentAndFinish(CropImageView.CropResult result) {
        Intent data = new Intent();
        // getFile runs only for a non-null bitmap. Either a null bitmap or a null file ends with
        // RESULT_CANCELED and no data.
        File croppedFile = result.getBitmap() != null ? getFile(result.getBitmap()) : null;
        if (croppedFile == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        data.putExtra(EXTRA_CROPPED_IMAGE, Uri.fromFile(croppedFile).toString());
        // Returns the source Uri alongside the crop, so the caller can keep both.
        data.putExtra(EXTRA_ORIGINAL_IMAGE, result.getOriginalUri().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    private File getFile(Bitmap croppedImage) {
        File f = null;
        FileOutputStream outStream = null;
        try {
            // The file name is the current time in milliseconds plus ".jpeg", placed in the app's
            // cache directory.
            f = new File(getCacheDir(), System.currentTimeMillis() + ".jpeg");
            outStream = new FileOutputStream(f);
            // Quality 100 is the highest JPEG setting. A false return from compress counts as a
            // failed write.
            if (!croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
                f = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            f = null;
        } finally {
            // Closing in finally releases the stream even when compress throws. Close errors are
            // logged and the file is discarded.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    f = null;
                }
            }
        }
        // Write errors are printed; the caller receives null when the file could not be written.
        return f;
    }
}
