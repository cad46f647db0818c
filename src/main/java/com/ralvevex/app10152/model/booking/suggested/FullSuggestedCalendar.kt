/*
 * The multi-service counterpart of FullCalendar: the appointment, its recommended dates and the
 * suggested calendar of combinations, each with an empty default.
 */
package com.ralvevex.app10152.model.booking.suggested

import com.ralvevex.app10152.model.booking.Appointment
import com.ralvevex.app10152.model.booking.RecommendedDate

data class FullSuggestedCalendar(val appointment: Appointment = Appointment(),
                                 val recommendedDates: List<RecommendedDate> = emptyList(),
                                 val suggestedCalendar: SuggestedCalendar = SuggestedCalendar())
