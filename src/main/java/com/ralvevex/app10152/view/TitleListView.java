/*
 * A vertical block of a title above a RecyclerView, both inflated from one layout. An optional
 * font name from XML attributes is applied to the title, and the caller supplies the list's layout
 * manager and adapter.
 */
package com.ralvevex.app10152.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.util.Utils;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class TitleListView extends LinearLayout {

    private TextView mTitleTv;
    private RecyclerView mRecyclerView;

    public TitleListView(Context context) {
        super(context);
        // Passing null attributes skips all styled-attribute handling, so no font is applied for
        // views built in code.
        init(context, null);
    }

    public TitleListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.item_title_recycler_layout, this);
        mTitleTv = view.findViewById(R.id.field_title);
        mRecyclerView = view.findViewById(R.id.field_recycler);
        if (attrs != null) {
            TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.TitleListView);
            // first attribute of the styleable holds the title font
            String fontName = attributeArray.getString(0);
            // An empty or missing font attribute leaves the title in its default font.
            if (!TextUtils.isEmpty(fontName)) {
                CalligraphyUtils.applyFontToTextView(mTitleTv.getContext(), mTitleTv, fontName);
            }
            // The TypedArray must be recycled after reading; it is only obtained when attributes
            // exist, so it is recycled only on that branch.
            attributeArray.recycle();
        }
    }

    /**
     * Null or empty titles are ignored, so the previous title text stays on screen.
     */
    public void setTitle(String title) {
        if (!Utils.isEmptyOrNullString(title)) {
            mTitleTv.setText(title);
        }
    }

    public void initRecycler(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter dimensionsAdapter) {
        // Fixed size tells the RecyclerView that content changes will not change its own size,
        // which lets it skip some re-layouts when items update.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(dimensionsAdapter);
    }
}
