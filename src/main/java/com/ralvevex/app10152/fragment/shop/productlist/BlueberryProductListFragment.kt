/*
 * Grid-style product list that only supplies its own layout. newInstance packs the chosen category
 * into the arguments bundle through getCategoryArgumentsBundle.
 */
package com.ralvevex.app10152.fragment.shop.productlist

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.ShopCategoryModel

class BlueberryProductListFragment : BaseEssentialStyleProductListFragment() {

    companion object {
        @JvmStatic fun newInstance(category: ShopCategoryModel) = BlueberryProductListFragment().apply {
            arguments = getCategoryArgumentsBundle(category)
        }
    }

    override fun getLayoutResId() = R.layout.fragment_product_list_blueberry
}
