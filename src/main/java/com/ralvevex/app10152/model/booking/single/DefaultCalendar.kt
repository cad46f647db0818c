/*
 * The days of a single-service calendar, empty by default.
 */
package com.ralvevex.app10152.model.booking.single

data class DefaultCalendar(val days: List<DefaultCalendarDay> = emptyList())
