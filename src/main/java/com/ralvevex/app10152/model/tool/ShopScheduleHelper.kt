/*
 * Decides whether a shop is open at the present moment, with the clock shifted from GMT by a given
 * number of hours. The public check picks the schedule for the current weekday, then tests each
 * work period. For each period, the start and end calendars are moved onto the current date by
 * setDateNow.
 */
package com.ralvevex.app10152.model.tool

import com.ralvevex.app10152.Configuration
import com.ralvevex.app10152.model.about.shopschedule.ShopSchedule
import java.util.Calendar

object ShopScheduleHelper {

    fun isShopOpenNow(shopSchedule: ShopSchedule, offsetInHours: Int): Boolean {
        // Both the current time and every period calendar use the GMT zone, so the hour offset is
        // the only shift applied to the current time.
        val nowCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
        nowCalendar.add(Calendar.HOUR_OF_DAY, offsetInHours)

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one matches a dayOfWeek
        // from 0 (Sunday) to 6 (Saturday).
        val dailySchedule = shopSchedule.dailySchedules.find { it.dayOfWeek == nowCalendar.get(Calendar.DAY_OF_WEEK) - 1 }
        if (dailySchedule == null || dailySchedule.workTimes.isNullOrEmpty())
            return false

        // Every work period of the day is checked.
        return dailySchedule.workTimes!!.any { timePeriod ->
            val startCalendar = getStartCalendar(timePeriod.start, nowCalendar)
            val endCalendar = getEndCalendar(timePeriod.end, nowCalendar, startCalendar)

            // Both comparisons are strict, so a time exactly at a period's start or end counts as
            // closed.
            nowCalendar.before(endCalendar)
                    && nowCalendar.after(startCalendar)
        }
    }

    private fun getStartCalendar(startTime: Long, nowCalendar: Calendar): Calendar {
        val startCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
        startCalendar.timeInMillis = startTime
        setDateNow(startCalendar, nowCalendar)
        return startCalendar
    }

    private fun getEndCalendar(endTime: Long, nowCalendar: Calendar,
                               startCalendar: Calendar): Calendar {
        val endCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
        endCalendar.timeInMillis = endTime
        setDateNow(endCalendar, nowCalendar)
        // For a 22:00–02:00 period, the end hour 2 is below the start hour 22, so the end moves to
        // 02:00 the next day. At 23:30 the shop is then open.
        if (endCalendar[Calendar.HOUR_OF_DAY] < startCalendar[Calendar.HOUR_OF_DAY]) { // endDate is next day
            endCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return endCalendar
    }

    private fun setDateNow(thisCal: Calendar, nowCalendar: Calendar) {
        val day = nowCalendar[Calendar.DAY_OF_MONTH]
        val month = nowCalendar[Calendar.MONTH]
        val year = nowCalendar[Calendar.YEAR]
        // Only year, month and day are replaced, so the time of day from the stored millis is
        // kept.
        thisCal.set(year, month, day)
    }
}
