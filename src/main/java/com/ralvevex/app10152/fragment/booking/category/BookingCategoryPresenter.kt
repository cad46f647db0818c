/*
 * Loads booking categories through the menu controller's request manager and passes the list or
 * the error back to the view. It also reads the screen title from the stored menu configuration.
 */
package com.ralvevex.app10152.fragment.booking.category

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.booking.BookingCategory
import com.ralvevex.app10152.model.settings.NavigationItem

import timber.log.Timber

class BookingCategoryPresenter(private val view: BookingCategoryContract.View,
        menuController: MenuController
) : BookingCategoryContract.Presenter() {

    /**
     * Both are taken once, at construction, from the MenuController.
     */
    private val menuStorage = menuController.menuConfigStorage()
    private val requestManager = menuController.getRequestManager()

    override fun requestBookingCategories() {
        Timber.d("requestBookingCategories")
        val subscriber = object : ResponseSubscriber<MutableList<BookingCategory>>() {

            override fun onSuccess(response: MutableList<BookingCategory>) {
                Timber.d("getBookingCategories, onSuccess")
                view.onRequestBookingCategoriesSuccess(response)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("getBookingCategories, onError")
                view.onRequestBookingCategoriesError(errorId, errorMsg)
            }
        }
        // Each call starts a new request, and its subscription is registered with the base
        // presenter.
        addSubscription(requestManager.getBookingCategories(subscriber))
    }

    override fun serverTitle(): String? {
        // May return null. The fragment then falls back to its default title.
        return menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }
}
