/*
 * Shows a TimePeriod as "opening - closing". Each bound is stored in milliseconds and shown as
 * 12-hour clock time in Configuration.GMT_TIME_ZONE.
 */
package com.ralvevex.app10152.recycler.holder.about

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.Configuration
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.about.TimePeriod

import java.util.Calendar
import java.util.Locale

class WorkingHoursViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val workHourView = itemView.findViewById<TextView>(R.id.work_hour)

    fun bind(timePeriod: TimePeriod) {
        val openingTime = timePeriod.start.formatHour()
        val closingTime = timePeriod.end.formatHour()
        workHourView.text = "$openingTime - $closingTime"
    }

    private fun Long.formatHour(): String {
        val calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
        calendar.timeInMillis = this
        // %tI is the zero-padded 12-hour hour, %tM is the minutes, and %Tp is the upper-case AM/PM
        // marker. For example, 13:05 gives "01:05 PM".
        return String.format(Locale.ENGLISH, "%1\$tI:%1\$tM %1\$Tp", calendar)
    }
}
