/*
 * A scrolling state panel that shows exactly one of three children: a text message, a circular
 * progress spinner or an empty-search-results block. Each show method sets all three visibilities,
 * so the last call decides which one is shown.
 */
package com.ralvevex.app10152.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app10152.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import timber.log.Timber;

public class PlaceholderView extends ScrollView {

    private CircularProgressView mProgressBar;
    private TextView mTextView;
    private LinearLayout mEmptySearchResults;

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Timber.d("init");
        View view = inflate(getContext(), R.layout.placeholder_layout, this);
        mProgressBar = view.findViewById(R.id.progressBar);
        mTextView = (TextView) view.findViewById(R.id.no_items_holder);
        mEmptySearchResults = (LinearLayout)view.findViewById(R.id.content_no_results);
        // Fill-viewport stretches the inflated content to the scroll view's full height, so short
        // placeholders can be laid out over the whole area.
        setFillViewport(true);
    }

    /**
     * Colors only the progress spinner; the text and the empty-results block keep their layout
     * colors.
     */
    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void showText() {
        mTextView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mEmptySearchResults.setVisibility(GONE);
    }

    public void showLoading() {
        mTextView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        mEmptySearchResults.setVisibility(GONE);
    }

    public void showEmptySearchResults() {
        mTextView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mEmptySearchResults.setVisibility(VISIBLE);
    }
}
