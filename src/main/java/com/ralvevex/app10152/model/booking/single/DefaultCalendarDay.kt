package com.ralvevex.app10152.model.booking.single

import com.ralvevex.app10152.model.booking.CalendarItem
import org.joda.time.LocalDateTime

/**
 * A day of a single-service calendar; each session is one slot of one service.
 */
data class DefaultCalendarDay(val date: LocalDateTime, val sessions: List<CalendarItem> = emptyList())
