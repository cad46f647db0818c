/*
 * The view and the presenter talk only through these types: the presenter requests categories, and
 * the fragment gets exactly one success or error callback.
 */
package com.ralvevex.app10152.fragment.shop.category

import android.support.v4.widget.SwipeRefreshLayout

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.shop.ShopCategoryModel

interface ShopCategoriesContract {

    /**
     * The view is also the refresh listener, so the fragment passes itself straight to
     * SwipeRefreshLayout.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onShopCategoriesRequestSuccess(shopCategories: MutableList<ShopCategoryModel>)
        fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * The fragment passes null when it has no parent category.
         */
        internal abstract fun requestShopCategories(parentId: Int?)
    }
}
