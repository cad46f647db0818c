package com.ralvevex.app10152.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * Asks for the recommended dates of the month that starts at startDate.
 */
data class SuggestedDatesRequestModel(val additionalServiceIds: List<Int>,
                                      val startDate: LocalDateTime,
                                      val isGroupAppointment: Boolean)
