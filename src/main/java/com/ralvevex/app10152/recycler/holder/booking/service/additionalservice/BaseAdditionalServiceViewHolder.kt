/*
 * Serves as the base for RecyclerView holders that show one additional service. Subclasses
 * implement bind and use two protected formatters. One turns a price list into text using the
 * controller's currency, and the other turns a duration into text using the root view's context.
 * Both read the controller and context at call time.
 */
package com.ralvevex.app10152.recycler.holder.booking.service.additionalservice

import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.AdditionalService
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import com.ralvevex.app10152.util.getBookingServiceDuration
import com.ralvevex.app10152.util.getBookingServiceFormattedPrice

abstract class BaseAdditionalServiceViewHolder(protected val root: View,
                                               protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected fun getFormattedPrice(prices: List<Price>): String {
        return getBookingServiceFormattedPrice(menuController.currency, prices)
    }

    protected fun getFormattedDuration(duration: Int): String {
        return getBookingServiceDuration(root.context, duration)
    }

    /**
     * Receives the item and whether it is currently chosen, and each subclass decides how
     * selection is drawn.
     */
    abstract fun bind(additionalService: AdditionalService, isSelected: Boolean)
}
