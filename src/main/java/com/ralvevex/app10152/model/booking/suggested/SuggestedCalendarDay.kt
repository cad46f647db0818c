package com.ralvevex.app10152.model.booking.suggested

import com.ralvevex.app10152.model.booking.CalendarItem
import org.joda.time.LocalDateTime

/**
 * A day of a multi-service calendar; each combination books every service in a row.
 */
data class SuggestedCalendarDay(val date: LocalDateTime, val combinations: List<CalendarItem> = emptyList())
