/*
 * Wraps another spinner adapter and puts a placeholder row at position 0 that shows nothingText.
 * Every wrapped item moves down by EXTRA, so outer position p maps to wrapped position p minus
 * EXTRA. Row text is styled with a bundled font, a fixed colour and a fixed size. Observers and
 * emptiness are delegated to the wrapped adapter.
 */
package com.ralvevex.app10152.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.util.MeasureUtilsKt;

public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    /**
     * Number of placeholder rows put before the wrapped items.
     */
    protected static final int EXTRA = 1;
    /**
     * Given in dp and converted to pixels with dp2px for dropdown rows.
     */
    protected static final int HORIZONTAL_PADDING = 16;
    protected static final int FONT_SIZE = 14;

    protected String nothingText;

    protected SpinnerAdapter adapter;
    protected int nothingSelectedLayout;
    protected int nothingSelectedDropdownLayout;
    protected Context context;
    protected LayoutInflater layoutInflater;
    protected Typeface font;

    public NothingSelectedSpinnerAdapter(
            SpinnerAdapter adapter,
            int nothingSelectedLayout,
            Context context,
            String nothingText) {
        // Passing -1 as the dropdown layout makes the dropdown placeholder an empty plain View.
        this(adapter, nothingSelectedLayout, -1, context, nothingText);
    }

    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter,
                                         int nothingSelectedLayout,
                                         int nothingSelectedDropdownLayout,
                                         Context context,
                                         String nothingText) {
        this.adapter = adapter;
        this.context = context;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout;
        layoutInflater = LayoutInflater.from(context);

        // The font is loaded from assets once for each adapter instance and reused for every row.
        font = Typeface.createFromAsset(context.getAssets(), "fonts/montserrat/Montserrat-Regular.ttf");

        this.nothingText = nothingText;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView textView;
        // Spinner does not support multiple view types
        if (position == 0) {
            // Neither branch reuses convertView, so every call inflates or requests a fresh view.
            view = getNothingSelectedView(parent);
            textView = view.findViewById(android.R.id.text1);
            textView.setText(nothingText);
        } else {
            view = adapter.getView(position - EXTRA, null, parent);
            textView = view.findViewById(android.R.id.text1);
        }

        // Only the left padding is zeroed; the other sides keep their current values.
        view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());

        textView.setTypeface(font);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey));
        textView.setTextSize(FONT_SIZE);

        return view;
    }

    // Override this method to provide a customized view of the nothing selected row of the spinner.
    protected View getNothingSelectedView(ViewGroup parent) {
        return layoutInflater.inflate(nothingSelectedLayout, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // The -1 sentinel set by the four-argument constructor gives an empty View here.
            return nothingSelectedDropdownLayout == -1 ? new View(context) :
                    getNothingSelectedDropdownView(parent);
        }

        View view = adapter.getDropDownView(position - 1, null, parent);
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setTypeface(font);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey));
        textView.setPadding(MeasureUtilsKt.dp2px(context.getResources(), HORIZONTAL_PADDING), view.getPaddingTop(),
                MeasureUtilsKt.dp2px(context.getResources(), HORIZONTAL_PADDING), view.getPaddingBottom());
        textView.setTextSize(FONT_SIZE);

        return view;
    }

    // Override this method to provide a customized view of the nothing selected row of the spinner.
    protected View getNothingSelectedDropdownView(ViewGroup parent) {
        return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false);
    }

    @Override
    public int getCount() {
        int count = adapter.getCount();
        // An empty wrapped adapter reports 0 rows, so the placeholder is hidden too; three wrapped
        // items give a count of 4.
        return count == 0 ? 0 : count + EXTRA;
    }

    @Override
    public Object getItem(int i) {
        return i == 0 ? null : adapter.getItem(i - EXTRA);
    }

    @Override
    public long getItemId(int i) {
        // The placeholder gets id 0 - EXTRA, which is -1.
        return i >= EXTRA ? adapter.getItemId(i - EXTRA) : i - EXTRA;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // Both rows share type 0, which matches the single type count below.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        // Observers are attached to the wrapped adapter, so its data changes refresh the spinner.
        adapter.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        adapter.unregisterDataSetObserver(dataSetObserver);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Always false here, because the placeholder row is disabled.
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        // Position 0 cannot be chosen from the dropdown.
        return i != 0;
    }
}
