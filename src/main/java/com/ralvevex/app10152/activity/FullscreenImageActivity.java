/*
 * Shows one image full screen. show() starts the screen with a shared-element transition from the
 * tapped ImageView and passes the image string as an extra. onCreate reads that string back and
 * picks how to load it by its form. The back button closes the screen.
 */
package com.ralvevex.app10152.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.base.BaseActivity;
import com.ralvevex.app10152.view.TouchImageView;

public class FullscreenImageActivity extends BaseActivity {

    /**
     * The prefix is matched without regard to case, so both "http" and "https" addresses count as
     * remote.
     */
    public static final String HTTP = "http";
    private static final String IMAGE_NAME = "IMAGE_NAME";

    @BindView(R.id.image)
    TouchImageView mImageView;

    public static void show(Activity activity, ImageView imageView, String image) {
        Intent intent = new Intent(activity, FullscreenImageActivity.class);
        intent.putExtra(IMAGE_NAME, image);
        // The shared element is tied to the transition name resource, so the launching ImageView
        // and the one in this screen must both use it.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                imageView, activity.getString(R.string.transition_name_photo));
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        ButterKnife.bind(this);

        String imageName = getIntent().getStringExtra(IMAGE_NAME);
        // An empty or missing name shows the black placeholder. A name whose first four characters
        // are "http" in any case goes to downloadSimpleImage. Any other name, including one
        // shorter than four characters (where regionMatches returns false), goes to
        // downloadArtyGeekImage.
        if (TextUtils.isEmpty(imageName)) {
            mImageView.setImageResource(R.drawable.image_placeholder_black);
        } else if (imageName.regionMatches(true, 0, HTTP, 0, 4)) {
            getImageDownloader().downloadSimpleImage(imageName, R.drawable.image_placeholder_black, mImageView);
        } else {
            getImageDownloader().downloadArtyGeekImage(imageName, R.drawable.image_placeholder_black, mImageView);
        }
    }

    @OnClick(R.id.back_btn)
    public void onBackButtonClicked() {
        finish();
    }
}
