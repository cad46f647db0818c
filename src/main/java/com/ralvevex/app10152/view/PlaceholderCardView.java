/*
 * A CardView that inflates a placeholder image into itself and can hide that image once real
 * content is ready.
 */
package com.ralvevex.app10152.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralvevex.app10152.R;

public class PlaceholderCardView extends CardView {

    private ImageView mPlaceHolder;

    public PlaceholderCardView(Context context) {
        super(context);
        init();
    }

    public PlaceholderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.content_image_placeholder, this);
        mPlaceHolder = findViewById(R.id.card_view_placeholder);
    }

    /**
     * Hiding is one-way; nothing here shows the placeholder again.
     */
    public void hidePlaceholder() {
        mPlaceHolder.setVisibility(View.GONE);
    }
}
