/*
 * This abstract base finds the name, price, date and time views for a confirm-screen service row.
 * It fills in only the time range and leaves the other three views to subclasses. Overrides are
 * annotated @CallSuper so the time is still set.
 */
package com.ralvevex.app10152.recycler.holder.booking.confirmservice

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.util.getBookingConfirmServiceTime
import com.ralvevex.app10152.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class BaseBookingConfirmServiceViewHolder(protected val root: View,
                                                   protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected val nameView: TextView by view(R.id.name)
    protected val priceView: TextView by view(R.id.price)
    protected val dateView: TextView by view(R.id.date)
    protected val timeView: TextView by view(R.id.time)

    @CallSuper
    open fun bind(service: BookingService, startDate: LocalDateTime) {
        // The end time is the start plus the duration in minutes. For example, 10:00 with a
        // duration of 45 ends at 10:45.
        timeView.text = startDate.getBookingConfirmServiceTime(startDate.plusMinutes(service.duration))
    }
}
