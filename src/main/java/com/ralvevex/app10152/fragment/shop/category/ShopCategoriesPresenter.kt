/*
 * The presenter sends a categories request through the RequestManager taken from the menu
 * controller and passes the result back to the view. The view gets the list on success, or the
 * error id and message on failure. The request's subscription goes to the BasePresenter through
 * addSubscription, and it holds no other state.
 */
package com.ralvevex.app10152.fragment.shop.category

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.shop.ShopCategoryModel

import timber.log.Timber

class ShopCategoriesPresenter(private val view: ShopCategoriesContract.View,
                              menuController: MenuController)
    : ShopCategoriesContract.Presenter() {

    /**
     * The request manager is read once, when the presenter is built.
     */
    private val requestManager: RequestManager = menuController.requestManager

    override fun requestShopCategories(parentId: Int?) {
        Timber.d("requestShopCategories")

        // Handing the subscription to addSubscription lets BasePresenter keep track of this
        // request.
        addSubscription(requestManager.getShopCategories(parentId,
                object : ResponseSubscriber<MutableList<ShopCategoryModel>>() {
            override fun onSuccess(shopCategories: MutableList<ShopCategoryModel>) {
                Timber.d("getShopCategories, onSuccess")
                view.onShopCategoriesRequestSuccess(shopCategories)
            }

            override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("getShopCategories, onError")
                // Only the id and message reach the view; the RetrofitException itself is logged
                // nowhere but dropped.
                view.onShopCategoriesRequestError(errorId, errorMsg)
            }
        }))
    }
}
