/*
 * Holds a BaseScheduleRow, found by id, and passes each bound DailySchedule to it.
 */
package com.ralvevex.app10152.recycler.holder.about

import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.about.DailySchedule
import com.ralvevex.app10152.view.schedule.BaseScheduleRow

class ItemScheduleRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val scheduleRow = itemView.findViewById<BaseScheduleRow>(R.id.schedule_row)

    fun bind(dailySchedule: DailySchedule) {
        scheduleRow.setDailySchedule(dailySchedule)
    }
}
