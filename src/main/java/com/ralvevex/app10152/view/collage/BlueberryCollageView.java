/*
 * Builds a tile collage from a list of server attachments. Two items sit side by side; three or
 * more put one full-width tile above a row of two or three tiles. Video and YouTube items show
 * their thumbnail under a centered play icon, and every other item loads its file name as an
 * image. Tapping a tile opens the full-screen gallery at that tile's index. setMenuController must
 * be called before setAttachments, because building the tiles uses the controller both to download
 * images and to navigate.
 */
package com.ralvevex.app10152.view.collage;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.model.adapter.ToGeekFileConverter;
import com.ralvevex.app10152.model.file.ServerAttachmentType;
import com.ralvevex.app10152.model.serverattachment.ServerAttachment;
import com.ralvevex.app10152.util.MeasureUtilsKt;

import java.util.List;

public class BlueberryCollageView extends LinearLayout implements BaseCollageView {

    private MenuController mMenuController;
    private List<ServerAttachment> mAttachments;
    /**
     * Weight 1 makes siblings split the space equally. This one instance is assigned to every tile
     * and every row.
     */
    private LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);

    public BlueberryCollageView(Context context) {
        super(context);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setMenuController(MenuController menuController) {
        mMenuController = menuController;
    }

    @Override
    public void setAttachments(List<ServerAttachment> attachments) {
        // A null list or a list with fewer than two items falls to the else branch and throws, so
        // a single attachment is rejected here.
        if (attachments != null && attachments.size() > 1) {
            // Kept in a field so that createTile and the click lambdas can read it later.
            mAttachments = attachments;
            // Clears the previous tiles, so a second call rebuilds the collage instead of
            // appending to it.
            removeAllViews();
            switch (attachments.size()) {
                case 2:
                    setOrientation(LinearLayout.HORIZONTAL);
                    addView(createTile(0));
                    addView(createTile(1));
                    break;
                case 3:
                    setOrientation(LinearLayout.VERTICAL);
                    addView(createTile(0));
                    LinearLayout horizontalLinearLayout = createHorizontalLinearLayout();
                    horizontalLinearLayout.addView(createTile(1));
                    horizontalLinearLayout.addView(createTile(2));
                    addView(horizontalLinearLayout);
                    break;
                // Covers four or more items, but only indexes 0 to 3 are shown. For example, a
                // list of 6 gives tile 0 on top and tiles 1, 2 and 3 in the row below.
                default:
                    setOrientation(LinearLayout.VERTICAL);
                    addView(createTile(0));
                    LinearLayout horizontalLinearLayout2 = createHorizontalLinearLayout();
                    horizontalLinearLayout2.addView(createTile(1));
                    horizontalLinearLayout2.addView(createTile(2));
                    horizontalLinearLayout2.addView(createTile(3));
                    addView(horizontalLinearLayout2);
            }
        } else {
            throw new IllegalArgumentException("images must be not null and more than 1");
        }
    }

    /**
     * Picks the tile kind from the attachment type. Video and YouTube use the thumbnail URL; every
     * other type uses the file name as the image URL.
     */
    private View createTile(int pos) {
        ServerAttachment serverAttachment = mAttachments.get(pos);
        if (serverAttachment.getType() == ServerAttachmentType.VIDEO || serverAttachment.getType() == ServerAttachmentType.YOUTUBE) {
            return createVideo(pos, serverAttachment.getThumbnail());
        } else {
            return createImage(pos, serverAttachment.getFileName());
        }
    }

    private ImageView createImage(final int pos, final String url) {
        ImageView image = new ImageView(getContext());
        image.setLayoutParams(mLayoutParams);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mMenuController.getImageDownloader().downloadArtyGeekImage(url, R.drawable.image_placeholder, image);
        // The whole stored list is converted on each tap, so the gallery receives every
        // attachment, including those beyond the fourth, and opens at pos.
        image.setOnClickListener(v ->
                mMenuController.getNavigationController().goFullScreenGallery(image, new ToGeekFileConverter().convert(mAttachments), pos));
        return image;
    }

    private FrameLayout createVideo(final int pos, String thumbnail) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(mLayoutParams);
        frameLayout.addView(createImage(pos, thumbnail));
        ImageView icon = new ImageView(getContext());
        Resources resources = getResources();
        // A 48dp square icon, converted to pixels and centered over the thumbnail image added
        // above it.
        icon.setLayoutParams(new FrameLayout.LayoutParams(MeasureUtilsKt.dp2px(resources, 48.0F),
                MeasureUtilsKt.dp2px(resources, 48.0F),
                Gravity.CENTER));
        icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_play_video));
        frameLayout.addView(icon);
        return frameLayout;
    }

    /**
     * In the vertical parent this row has weight 1, as does the top tile, so each of them gets
     * half the height.
     */
    private LinearLayout createHorizontalLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(mLayoutParams);
        return linearLayout;
    }
}
