/*
 * A time offset in hours with the per-day working periods.
 */
package com.ralvevex.app10152.model.about.shopschedule

import com.ralvevex.app10152.model.about.DailySchedule

data class ShopSchedule(val timeOffsetInHours: Int = 0, val dailySchedules: List<DailySchedule> = emptyList())
