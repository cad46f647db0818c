package com.ralvevex.app10152.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * Asks for the slots from startDate up to endDate.
 */
data class CalendarRequestModel(val startDate: LocalDateTime,
                                val endDate: LocalDateTime,
                                val additionalServiceIds: List<Int>,
                                val isGroupAppointment: Boolean)
