/*
 * A bottom-sheet picker for product dimension options: it shows the currently chosen options in a
 * list and keeps a shared list of the dimension values still available. Callers must call
 * initPicker and setupPickerMode before any update or query method, because those read the
 * product, the dimension list and the adapter that these two methods set. Each
 * updateAvailableValue call rebuilds the available values from the product and the selected
 * options. It pushes them to the adapter and to an open dialog, then reports the matching
 * Dimension through the listener's updatePrice.
 */
package com.ralvevex.app10152.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.shop.productdetails.bottompicker.BottomPickerDialog;
import com.ralvevex.app10152.model.shop.DimensionsModel;
import com.ralvevex.app10152.model.shop.productdetails.dimension.Dimension;
import com.ralvevex.app10152.model.shop.productdetails.option.Option;
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app10152.recycler.adapter.shop.dimensionpicker.DimensionsAdapter;
import com.ralvevex.app10152.util.Utils;
import com.ralvevex.app10152.util.optionpicker.ProductDimensionsHelperKt;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerView extends FrameLayout {

    private OnDimensionItemSelected mOnDimensionItemSelected;
    private RecyclerView mProductDimensionsRecycler;
    private DimensionsAdapter mDimensionsAdapter;
    private List<DimensionsModel> mDimensionsModels;
    /**
     * One list instance is created once and then cleared and refilled in place, so the dialog
     * built in showPicker keeps seeing current values through the same reference.
     */
    private ArrayList<DimensionsModel> mAvailableDimensionValues;
    private TextView mTitleTv;
    private ProductModel mProductModel;
    /**
     * Stays null until showPicker runs, and the update methods skip refreshing the dialog while it
     * is null.
     */
    private BottomPickerDialog mBottomPickerDialog;

    public ItemPickerView(Context context) {
        super(context);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.picker_layout, this);
        mProductDimensionsRecycler = view.findViewById(R.id.product_dimensions_recycler);
        mTitleTv = view.findViewById(R.id.choose_characteristic_tv);
        mAvailableDimensionValues = new ArrayList<>();
    }

    /**
     * Null or empty titles are ignored, so the text already in the view stays unchanged.
     */
    public void setTitle(String title) {
        if (!Utils.isEmptyOrNullString(title)) {
            mTitleTv.setText(title);
        }
    }

    public void setTitle(@StringRes int resId) {
        setTitle(getContext().getString(resId));
    }

    /**
     * Only stores references; nothing is drawn until setupPickerMode attaches an adapter.
     */
    public void initPicker(ProductModel productModel, List<DimensionsModel> dimensionsModels, OnDimensionItemSelected onItemSelectedListener) {
        mProductModel = productModel;
        mDimensionsModels = dimensionsModels;
        mOnDimensionItemSelected = onItemSelectedListener;
    }

    /**
     * The template decides both the layout manager and the adapter's look, and the adapter created
     * here is the one every later update and query reads from.
     */
    public void setupPickerMode(final AbstractShopTemplate shopTemplate) {
        RecyclerView.LayoutManager dimensionsLayoutManager = shopTemplate.getDimensionsLayoutManager(getContext());
        mDimensionsAdapter = new DimensionsAdapter(shopTemplate);
        mProductDimensionsRecycler.setHasFixedSize(true);
        mProductDimensionsRecycler.setLayoutManager(dimensionsLayoutManager);
        mProductDimensionsRecycler.setAdapter(mDimensionsAdapter);
    }

    public void setTitleVisibility(boolean isVisible) {
        mTitleTv.setVisibility(isVisible? View.VISIBLE : View.GONE);
    }

    /**
     * Each call builds a new dialog and replaces the stored one, so later updates reach only the
     * most recently shown dialog.
     */
    public void showPicker(FragmentManager fragmentManager) {
        mBottomPickerDialog = BottomPickerDialog.newInstance(mDimensionsModels,
                mAvailableDimensionValues, mOnDimensionItemSelected);
        mBottomPickerDialog.show(fragmentManager, BottomPickerDialog.Companion.getTAG());
    }

    /**
     * The selected list is read before the option is added or removed, and that same reference is
     * what the helper later receives. A null option skips the add/remove step and just recomputes
     * availability and price from the current selection.
     */
    public void updateAvailableValue(@Nullable Option option, boolean isSelected, boolean isUserClick) {
        ArrayList<Option> oldOptions = mDimensionsAdapter.getSelectedOptions();
        mAvailableDimensionValues.clear();
        if (option != null) {
            mDimensionsAdapter.addOrRemoveOption(option, isSelected);
        }

        // Available values are derived from the product plus the selection, so narrowing the
        // selection can widen or shrink what the dialog offers.
        List<DimensionsModel> dimensionsModels = ProductDimensionsHelperKt.getDimensionsModels(mProductModel, oldOptions);
        mAvailableDimensionValues.addAll(dimensionsModels);
        mDimensionsAdapter.setPreviousSelectedOptions(mAvailableDimensionValues, isUserClick);

        if (mBottomPickerDialog != null) {
            mBottomPickerDialog.updateValues(mAvailableDimensionValues);
        }

        if (mOnDimensionItemSelected != null) {
            mOnDimensionItemSelected.updatePrice(getSelectedDimension());
        }
    }

    /**
     * Unlike the single-option overload, this adds the given options in bulk and always passes
     * true as the user-click flag to the adapter.
     */
    public void updateAvailableValue(ArrayList<Option> options) {
        mAvailableDimensionValues.clear();
        mDimensionsAdapter.addAll(options);

        List<DimensionsModel> dimensionsModels = ProductDimensionsHelperKt.getDimensionsModels(mProductModel, options);
        mAvailableDimensionValues.addAll(dimensionsModels);
        mDimensionsAdapter.setPreviousSelectedOptions(mAvailableDimensionValues, true);

        if (mBottomPickerDialog != null) {
            mBottomPickerDialog.updateValues(mAvailableDimensionValues);
        }

        if (mOnDimensionItemSelected != null) {
            mOnDimensionItemSelected.updatePrice(getSelectedDimension());
        }
    }

    /**
     * Every dimension title must match the name of some selected option. With titles "Size" and
     * "Color" and only an option named "Size" selected, the loop returns false at "Color". An
     * empty dimension list returns true.
     */
    public boolean isAllOptionsSelected() {
        List<String> offeredDimensions = getAllExistedOptions();
        for (String option : offeredDimensions) {
            if (!isOptionSelected(option)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matching is by exact, case-sensitive name equality and stops at the first hit.
     */
    private boolean isOptionSelected(String optionName) {
        ArrayList<Option> selectedOptions = mDimensionsAdapter.getSelectedOptions();
        for (Option option : selectedOptions) {
            if (option.getName().equals(optionName)) {
                return true;
            }
        }
        return false;
    }

    private List<String> getAllExistedOptions() {
        List<String> offeredDimensions = new ArrayList<>();
        for (DimensionsModel dimensionsModel : mDimensionsModels) {
            offeredDimensions.add(dimensionsModel.getTitle());
        }
        return offeredDimensions;
    }

    /**
     * May be null when no Dimension of the product fits the current selection, and the listener's
     * updatePrice then receives that null.
     */
    @Nullable
    public Dimension getSelectedDimension() {
        ArrayList<Option> selectedOptions = mDimensionsAdapter.getSelectedOptions();
        return ProductDimensionsHelperKt.getDimensionByOption(mProductModel, selectedOptions);
    }

    public interface OnDimensionItemSelected {
        void updatePrice(Dimension dimension);
        void onItemSelected(Option option, boolean isSelected);
        void onConfirmClicked(DialogFragment dialogFragment);
    }
}
