/*
 * Defines both sides of the category screen. The view receives the category list or an error and
 * also handles pull-to-refresh, while the presenter loads categories and supplies the server
 * title.
 */
package com.ralvevex.app10152.fragment.booking.category

import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.booking.BookingCategory

interface BookingCategoryContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onRequestBookingCategoriesSuccess(bookingCategories: MutableList<BookingCategory>)
        /**
         * errorId is a string resource id. Either argument may be null.
         */
        fun onRequestBookingCategoriesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestBookingCategories()
        abstract fun serverTitle(): String?
    }
}
