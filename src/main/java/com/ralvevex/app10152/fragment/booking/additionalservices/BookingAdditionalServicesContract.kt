/*
 * Declares the presenter and view roles for a screen that picks extra services to add to one
 * booking service. The view adds nothing beyond OnDrawerOptionEnabled.
 */
package com.ralvevex.app10152.fragment.booking.additionalservices

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.shop.productdetails.price.Price

interface BookingAdditionalServicesContract {

    abstract class Presenter : BasePresenter() {
        abstract val serviceId: Int
        abstract val additionalServiceIds: List<Int>

        abstract fun getFormattedPrice(prices: List<Price>): String
        abstract fun getFormattedDuration(duration: Int): String

        /**
         * isAdd true records the id as chosen and false drops it, which changes what
         * additionalServiceIds reports.
         */
        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
    }

    interface View : OnDrawerOptionEnabled
}
