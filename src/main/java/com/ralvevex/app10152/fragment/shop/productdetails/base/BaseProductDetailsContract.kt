/*
 * Defines the contract between the product details screen and its presenter. The presenter loads a
 * product, builds its dimension options and adds it to or removes it from the wishlist, then
 * reports back through the View callbacks. The View also takes photo clicks, drawer option state
 * and dimension picks through the interfaces it extends.
 */
package com.ralvevex.app10152.fragment.shop.productdetails.base

import com.ralvevex.app10152.adapter.PhotosAdapter
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.shop.DimensionsModel
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.view.ItemPickerView

interface BaseProductDetailsContract {

    interface View : PhotosAdapter.OnPhotoClickedListener, OnDrawerOptionEnabled, ItemPickerView.OnDimensionItemSelected {

        fun onProductInfoReceived(product: ProductModel)

        fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>)

        /**
         * The presenter calls this when a wishlist add or remove request fails.
         */
        fun toggleWishListButton()

        /**
         * errorId is a string resource id, and either value may be null.
         */
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestProductInfo(productId: Int)

        abstract fun getDimensions(productModel: ProductModel)

        abstract fun requestAddToWishList(productId: Int)

        abstract fun requestRemoveFromWishList(productId: Int)
    }
}
