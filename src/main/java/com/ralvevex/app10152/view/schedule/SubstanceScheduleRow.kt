/*
 * Substance-styled schedule row that gives the base row its layouts and day names from resources.
 */
package com.ralvevex.app10152.view.schedule

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app10152.R

class SubstanceScheduleRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseScheduleRow(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.layout_substance_schedule_row

    override val layoutWorkingHoursId: Int
        get() = R.layout.item_substance_about_us_work_hour

    /**
     * The array is re-read on each access, and its order must match the dayOfWeek indexes the base
     * row uses.
     */
    override val daysOfWeek: Array<String>
        get() = resources.getStringArray(R.array.substance_days_of_week)

}
