/*
 * One row that shows who liked something: an avatar, a display name and a "view profile" button,
 * sized to a fixed height with side padding set in code. setData fills the row from a LikeModel
 * and makes the avatar, name and button clickable only when the model reports a client. The image
 * downloader must be set beforehand for remote avatars to load.
 */
package com.ralvevex.app10152.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.component.network.ImageDownloader;
import com.ralvevex.app10152.model.feed.LikeModel;
import com.ralvevex.app10152.util.Utils;
import com.ralvevex.app10152.util.extension.model.feed.LikeModelXKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    private static final int HEIGHT_DP = 60;
    private static final int SIDE_PADDINGS_DP = 15;

    public interface OnProfileClickedListener {
        void onProfileClicked(LikeModel likerModel);
    }

    private ImageDownloader mImageDownloader;

    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;

    public LikerView(Context context) {
        super(context);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);

        // Padding and height are given in dp and turned into pixels here, so the row keeps the
        // same physical size on any screen density.
        int sidePaddingPx = dp2px(SIDE_PADDINGS_DP);
        setPadding(sidePaddingPx, 0, sidePaddingPx, 0);

        int heightPx = dp2px(HEIGHT_DP);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, heightPx);
        setLayoutParams(params);

        View view = inflate(getContext(), R.layout.liker_layout, this);

        mUserLogoView = view.findViewById(R.id.user_logo);
        mUserNameView = view.findViewById(R.id.user_name);
        mViewProfileButton = view.findViewById(R.id.view_profile_button);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    /**
     * With an image name but no downloader, the avatar is left as it was, which in a reused row
     * can be the previous liker's picture.
     */
    public void setData(final LikeModel likeModel, final OnProfileClickedListener listener) {
        if (Utils.isEmptyOrNullString(LikeModelXKt.ownerImageName(likeModel))) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(LikeModelXKt.ownerImageName(likeModel), R.drawable.image_placeholder, mUserLogoView);
        }

        // A null or empty owner name falls back to the fixed text "Unknown".
        mUserNameView.setText(Utils.isEmptyOrNullString(LikeModelXKt.ownerName(likeModel)) ? "Unknown" : LikeModelXKt.ownerName(likeModel));
        mViewProfileButton.setVisibility(LikeModelXKt.isClient(likeModel) ? VISIBLE : GONE);

        if (LikeModelXKt.isClient(likeModel)) {
            OnClickListener onClickListener = view -> listener.onProfileClicked(likeModel);
            mUserLogoView.setOnClickListener(onClickListener);
            mUserNameView.setOnClickListener(onClickListener);
            mViewProfileButton.setOnClickListener(onClickListener);
        } else {
            mUserLogoView.setOnClickListener(null);
            mUserNameView.setOnClickListener(null);
            mViewProfileButton.setOnClickListener(null);
        }
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: at density 1.5, 15 dp gives 22.5 +
     * 0.5 = 23 px, and at density 2.0, 60 dp gives 120.5, which truncates to 120 px.
     */
    private int dp2px(int dpValue) {
        return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }

}
