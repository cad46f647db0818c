/*
 * Expandable booking service row. bind rebuilds the horizontal list of additional services,
 * animates their container open or closed by selection, fills the shared fields and wires up the
 * next button. Clicks leave through the two lambdas: item clicks go as (Int, Boolean) through
 * AdditionalServiceAdapter, and the next button fires a no-argument call. initRecyclerView must
 * run before fillData, because fillData uses recyclerAdapter, a lateinit that would throw if it
 * were not yet assigned.
 */
package com.ralvevex.app10152.recycler.holder.booking.service

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import com.ralvevex.app10152.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app10152.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app10152.util.colorizeButtons
import com.ralvevex.app10152.util.extension.android.setVisible

class BlueberryBookingServiceViewHolder(root: View,
                                        menuController: MenuController,
                                        private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit,
                                        private val onBookingServiceNextButtonClickListener: () -> Unit)
    : BaseBookingServiceViewHolder(root, menuController) {

    /**
     * These views are looked up once, when the holder is constructed.
     */
    private val timePriceView = root.findViewById<TextView>(R.id.booking_service_time_price)
    private val additionalServicesContainer = root.findViewById<LinearLayout>(R.id.container_additional_services)
    private val recyclerAdditionalServices = root.findViewById<RecyclerView>(R.id.recycler_additional_services)
    private val nextBtn = root.findViewById<Button>(R.id.next_button)

    private lateinit var recyclerAdapter: AdditionalServiceAdapter

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        initRecyclerView(bookingService)
        initAdditionalServiceContainer(isSelected)

        fillData(bookingService)

        colorizeButtons(menuController.brandColor, nextBtn)
        nextBtn.setOnClickListener { onBookingServiceNextButtonClickListener() }
    }

    override fun fillData(bookingService: BookingService) {
        super.fillData(bookingService)
        // With an empty formatted price only the duration is shown. Otherwise the text reads
        // duration, a slash, then the price.
        timePriceView.text = if (getFormattedPrice(bookingService.prices).isNotEmpty()) {
            getPriceDurationString(bookingService.prices, bookingService.duration)
        } else {
            getFormattedDuration(bookingService.duration)
        }
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun getPriceDurationString(prices: List<Price>, duration: Int): String {
        return getFormattedDuration(duration) + "/" + getFormattedPrice(prices)
    }

    /**
     * A new adapter is created on every bind, so a recycled holder drops the previous service's
     * list state.
     */
    private fun initRecyclerView(bookingService: BookingService) {
        recyclerAdditionalServices.setHasFixedSize(true)

        recyclerAdditionalServices.layoutManager = LinearLayoutManager(recyclerAdditionalServices.context,
                LinearLayoutManager.HORIZONTAL,
                false)
        recyclerAdapter = AdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener)
        // This guard keeps repeated binds of the same holder from stacking spacing decorations on
        // the one RecyclerView.
        if (recyclerAdditionalServices.itemDecorationCount == 0) {
            recyclerAdditionalServices.addItemDecoration(HorizontalSpaceItemDecoration(recyclerAdditionalServices.context))
        }
        recyclerAdditionalServices.adapter = recyclerAdapter
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    /**
     * Scale Y animates to 1 when selected and to 0 otherwise. Visibility is switched in the start
     * action, so a collapsing container is hidden as soon as the animation starts rather than
     * after it shrinks.
     */
    private fun initAdditionalServiceContainer(isSelected: Boolean) {
        additionalServicesContainer
                .animate()
                .scaleY(if (isSelected) SHOW_SCALE_VALUE else HIDE_SCALE_VALUE)
                .withStartAction { additionalServicesContainer.setVisible(isSelected) }
                .start()
    }

    companion object {

        private const val SHOW_SCALE_VALUE = 1f
        private const val HIDE_SCALE_VALUE = 0f
    }
}
