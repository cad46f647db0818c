package com.ralvevex.app10152.model.about

/**
 * dayOfWeek runs from 0 (Sunday) to 6 (Saturday).
 */
data class DailySchedule(val dayOfWeek: Int = 0, val workTimes: List<TimePeriod> = emptyList())
