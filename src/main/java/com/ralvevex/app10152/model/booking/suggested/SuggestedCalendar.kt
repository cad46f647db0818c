/*
 * The days of a multi-service calendar, empty by default.
 */
package com.ralvevex.app10152.model.booking.suggested

data class SuggestedCalendar(val days: List<SuggestedCalendarDay> = emptyList())
