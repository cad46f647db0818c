/*
 * Builds a centred vertical header in code: a round placeholder picture, a title line and a hidden
 * location line. Callers fill it through setTitle, setLocation and getImageView, and getLocation
 * reads back what was set. setCollapsible only acts once the layout has a parent whose layout
 * params are AppBarLayout ones. It sets that parent's scroll flags, so it must run after the
 * layout is attached.
 */
package com.ralvevex.app10152.view.substance;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app10152.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The header of a profile-like Substance screen: a round picture, a name and a location, centred
 * in white. Inside a SubstanceToolbarLayout it can scroll away with the header.
 */
public class SubstanceTitleLayout extends LinearLayout {

    /**
     * Sizes in sp, so both lines follow the user's font scale.
     */
    private static final float TITLE_SIZE_SP = 20;
    private static final float LOCATION_SIZE_SP = 14;

    private final ImageView mImageView;
    private final TextView mTitleView;
    private final TextView mLocationView;

    public SubstanceTitleLayout(Context context) {
        this(context, null);
    }

    public SubstanceTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.recycler_item_space);
        // The bottom padding is doubled: an item space of 8 px gives 8 px on the top and sides and
        // 16 px below.
        setPadding(padding, padding, padding, padding * 2);
        int imageSize = getResources().getDimensionPixelSize(R.dimen.substance_title_image_size);
        mImageView = new CircleImageView(context);
        mImageView.setImageResource(R.drawable.round_image_placeholder);
        addView(mImageView, new LayoutParams(imageSize, imageSize));
        // createText adds each view as it builds it, so this call order puts the title above the
        // location, and both below the picture.
        mTitleView = createText(TITLE_SIZE_SP);
        mLocationView = createText(LOCATION_SIZE_SP);
        // The location line takes no space until setLocation gives it text.
        mLocationView.setVisibility(GONE);
    }

    private TextView createText(float sizeSp) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * An empty location hides the location line.
     */
    public void setLocation(String location) {
        mLocationView.setText(location);
        // TextUtils.isEmpty treats both null and "" as empty, and GONE removes the line from the
        // layout instead of leaving a gap.
        mLocationView.setVisibility(TextUtils.isEmpty(location) ? GONE : VISIBLE);
    }

    public String getLocation() {
        // Returns an empty string until a location is set.
        return mLocationView.getText().toString();
    }

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Whether the header holding this layout scrolls away with the content, or stays.
     */
    public void setCollapsible(boolean collapsible) {
        // A detached layout has a null parent, and the method then changes nothing.
        View header = (View) getParent();
        // Collapsible means scroll plus exit-until-collapsed; 0 clears every flag, so the header
        // stays in place.
        if (header != null && header.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            ((AppBarLayout.LayoutParams) header.getLayoutParams()).setScrollFlags(collapsible
                    ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED : 0);
            // Relayout so the AppBarLayout applies the new flags.
            header.requestLayout();
        }
    }
}
