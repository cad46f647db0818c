/*
 * A scrolling view that inflates a placeholder layout containing a progress spinner, a brand info
 * block, a placeholder image, a caption and a logo. Each constructor calls init, so the child
 * references are set before any setter can run. Setters tint the spinner, set the logo from a file
 * through an ImageDownloader or from a drawable, and set the caption. showBrand then hides the
 * spinner and reveals the brand info and placeholder image; nothing in this class hides them
 * again.
 */
package com.ralvevex.app10152.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.component.network.ImageDownloader;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

import timber.log.Timber;

public class BrandPlaceholderView extends ScrollView {

    private ImageView mBrandLogo;
    private ImageView mBrandPlaceholder;
    private TextView mBrandHolderText;

    private CircularProgressView mProgressBar;
    private LinearLayout mBrandInfo;

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * inflate with this as root attaches the layout as the ScrollView's child, and a ScrollView
     * accepts only one direct child. setFillViewport stretches that child to at least the view's
     * height when the content is shorter.
     */
    private void init() {
        Timber.d("init");
        setFillViewport(true);
        View container = inflate(getContext(), R.layout.brand_placeholder_layout, this);
        mProgressBar = (CircularProgressView) container.findViewById(R.id.progressBar);
        mBrandInfo = (LinearLayout) container.findViewById(R.id.brand_info);
        mBrandPlaceholder = (ImageView) container.findViewById(R.id.brand_placeholder);
        mBrandHolderText = (TextView) container.findViewById(R.id.brand_holder_text);
        mBrandLogo = (ImageView) container.findViewById(R.id.drawer_brand_logo);
    }

    public void setColor(int themeColor) {
        mProgressBar.setColor(themeColor);
    }

    public void setLogoFile(File logoFile, ImageDownloader brandImageDownloader) {
        // Loading is delegated to the given downloader, which receives the file, a white
        // placeholder drawable and the logo view.
        brandImageDownloader.downloadArtyGeekImage(logoFile, R.drawable.image_placeholder_white, mBrandLogo);
    }

    public void setLogoDrawable(@DrawableRes int logoResourceId) {
        mBrandLogo.setImageResource(logoResourceId);
    }

    public void setText(@StringRes int textId) {
        mBrandHolderText.setText(textId);
    }

    /**
     * GONE removes the spinner from the layout entirely, so it no longer takes up space beside the
     * revealed brand content.
     */
    public void showBrand() {
        mProgressBar.setVisibility(GONE);
        mBrandInfo.setVisibility(VISIBLE);
        mBrandPlaceholder.setVisibility(VISIBLE);
    }

}
