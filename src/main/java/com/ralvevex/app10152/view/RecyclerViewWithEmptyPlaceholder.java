/*
 * A RecyclerView that swaps itself with a separate empty view: when the adapter has no items the
 * empty view is shown and the list is hidden, and the reverse happens otherwise. It registers its
 * own data observer on whichever adapter is set and moves it when the adapter changes.
 */
package com.ralvevex.app10152.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerViewWithEmptyPlaceholder extends RecyclerView {

    private View mEmptyView;

    private Adapter mObservedAdapter;

    public RecyclerViewWithEmptyPlaceholder(Context context) {
        super(context);
    }

    public RecyclerViewWithEmptyPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithEmptyPlaceholder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is removed from the previous adapter first, so changes in a replaced
        // adapter no longer toggle visibility here.
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterAdapterDataObserver(mEmptyObserver);
            mObservedAdapter = null;
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
            mObservedAdapter = adapter;
        }
        // Runs the check immediately so visibility matches the new adapter without waiting for a
        // data change; with a null adapter nothing changes.
        mEmptyObserver.onChanged();
    }

    /**
     * Setting the view does not trigger a check by itself, so visibility updates only on the next
     * setAdapter call or data change.
     */
    public void setEmptyView(View view) {
        mEmptyView = view;
    }

    /**
     * Only onChanged is overridden, so visibility is checked again on full data-set changes and on
     * setAdapter, not on item-range notifications. Both the adapter and the empty view must be
     * non-null for anything to happen.
     */
    private AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter<?> adapter = getAdapter();
            if (adapter != null && mEmptyView != null) {
                if (adapter.getItemCount() == 0) {
                    mEmptyView.setVisibility(VISIBLE);
                    RecyclerViewWithEmptyPlaceholder.this.setVisibility(GONE);
                } else {
                    mEmptyView.setVisibility(GONE);
                    RecyclerViewWithEmptyPlaceholder.this.setVisibility(VISIBLE);
                }
            }
        }
    };
}
