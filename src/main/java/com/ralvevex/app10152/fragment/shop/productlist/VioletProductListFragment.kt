/*
 * Grid-style product list that adds item spacing, a no-results message naming the category, and a
 * label counting the items found. After the parent view setup, it attaches the spacing decoration,
 * fills in the message and shows loading. Each UI state sync then shows the count label only in
 * the filtered-list state and rebuilds its text from itemCount.
 */
package com.ralvevex.app10152.fragment.shop.productlist

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.ShopCategoryModel
import com.ralvevex.app10152.recycler.decoration.VioletProductListSpacesItemDecoration
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

class VioletProductListFragment : BaseEssentialStyleProductListFragment() {

    companion object {
        @JvmStatic fun newInstance(category: ShopCategoryModel) = VioletProductListFragment().apply {
            arguments = getCategoryArgumentsBundle(category)
        }
    }

    private val noResultsMessageView: TextView by view(R.id.no_results_found_message_view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Spacing for the grid, with the span count of the base GridLayoutManager.
        recyclerView.addItemDecoration(VioletProductListSpacesItemDecoration(
                resources.getDimension(R.dimen.violet_product_padding).toInt(),
                resources.getDimension(R.dimen.violet_product_padding_top_bottom).toInt(),
                resources.getDimension(R.dimen.violet_product_padding_rigth_left).toInt(),
                SPAN_COUNT
        ))
        // The category name fills the string's placeholder.
        val searchFailedMessage = getString(R.string.SHOP_SEARCH_FAILED_PATTERN, shopCategory.name)
        noResultsMessageView.text = searchFailedMessage
        showLoading()
    }

    override fun syncUiWithCurrentState(uiState: UiState) {
        super.syncUiWithCurrentState(uiState)
        // view!! needs the fragment's view to exist, so this must only run between view creation
        // and view destruction.
        val itemsFoundLabel = view!!.findViewById<TextView>(R.id.itemsFoundLabel)
        itemsFoundLabel.setVisible(uiState == UiState.SHOW_FILTERED_LIST)
        val resources = itemsFoundLabel.resources
        // itemCount is used twice: once to pick the plural form and once as the format argument.
        // For example, 1 gives the singular wording and 5 gives the other form.
        itemsFoundLabel.text = resources.getQuantityString(R.plurals.ITEM_FOUND, itemCount, itemCount)
    }

    override fun getLayoutResId() = R.layout.fragment_product_list_violet
}
