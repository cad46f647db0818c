/*
 * Fills one booked-service row from an AppointmentService: a name-with-duration label, a formatted
 * price, the weekday of the start date and a start-to-end time range. The util formatters do all
 * date and price formatting, so bindModel only routes model fields into the four views.
 */
package com.ralvevex.app10152.recycler.holder.profile

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.history.appointment.AppointmentService
import com.ralvevex.app10152.util.formatPrice
import com.ralvevex.app10152.util.getBookingConfirmServiceTime
import com.ralvevex.app10152.util.getWeekDate

class MyBookingServiceViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    private val serviceNameWithDuration = root.findViewById<TextView>(R.id.service_name_with_duration)
    private val servicePrice = root.findViewById<TextView>(R.id.service_price)
    private val serviceTimeDay = root.findViewById<TextView>(R.id.service_time_day)
    private val serviceTimeHour = root.findViewById<TextView>(R.id.service_time_hour)

    fun bindModel(model: AppointmentService) {
        val minDuration = serviceNameWithDuration.resources.getString(R.string.MIN)
        // The duration is appended straight after the comma with the R.string.MIN text glued on,
        // so a name of "Trim" with duration 30 gives "Trim, 30" followed by that text.
        serviceNameWithDuration.text = model.name + ", " + model.duration + minDuration
        servicePrice.text = formatPrice(model.price.currency, model.price.value)
        serviceTimeDay.text = getWeekDate(model.startDate)
        // Both start and end dates are passed, so the hour label shows a span rather than a single
        // time.
        serviceTimeHour.text = getBookingConfirmServiceTime(model.startDate, model.endDate)
    }
}
