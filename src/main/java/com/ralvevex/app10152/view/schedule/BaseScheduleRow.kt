/*
 * Shows one day of a schedule as a horizontal row, with a day-name label beside a vertical list of
 * working hours. Subclasses supply the row layout, the layout for each hour item and the day
 * names. Callers then pass a DailySchedule to setDailySchedule to fill both.
 */
package com.ralvevex.app10152.view.schedule

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.about.DailySchedule
import com.ralvevex.app10152.recycler.adapter.about.WorkingHoursAdapter
import timber.log.Timber

abstract class BaseScheduleRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var dayTextView: TextView
    private var workHoursRecycler: RecyclerView
    private lateinit var workingHoursAdapter: WorkingHoursAdapter

    @get:LayoutRes
    abstract val layoutId: Int

    @get:LayoutRes
    abstract val layoutWorkingHoursId: Int

    abstract val daysOfWeek: Array<String>

    /**
     * This runs inside the base constructor, so the abstract layout ids are read before any
     * subclass field exists. Overrides must compute their values in getters, as the subclasses
     * here do.
     */
    init {
        Timber.d("init")
        orientation = HORIZONTAL
        val rootView = View.inflate(context, layoutId, this)
        dayTextView = rootView.findViewById(R.id.day_name)
        workHoursRecycler = rootView.findViewById(R.id.recycler_work_hours)
        initRecycler()
    }

    private fun initRecycler() {
        workingHoursAdapter = WorkingHoursAdapter(layoutWorkingHoursId)
        workHoursRecycler.apply {
            setHasFixedSize(true)
            // Nested scrolling is off so the list does not scroll by itself inside the page that
            // holds the row.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = workingHoursAdapter
        }
    }

    fun setDailySchedule(dailySchedule: DailySchedule) {
        // dayOfWeek is used directly as an index, so it must be within daysOfWeek. For example, 0
        // picks the first name in the array.
        dayTextView.text = daysOfWeek[dailySchedule.dayOfWeek]
        workingHoursAdapter.setWorkingHours(dailySchedule.workTimes)
    }

}
