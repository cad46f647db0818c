package com.ralvevex.app10152.model.event

import org.joda.time.LocalDateTime

/**
 * One day of the month from `GET AppEvent/ByMonthDay`, marked when it has events.
 */
data class EventCalendarItem(val day: LocalDateTime = LocalDateTime(), val isEventsExists: Boolean = false)
