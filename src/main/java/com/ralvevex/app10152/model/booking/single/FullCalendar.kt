/*
 * A single-service calendar together with its appointment and recommended dates. Every part has an
 * empty default.
 */
package com.ralvevex.app10152.model.booking.single

import com.ralvevex.app10152.model.booking.Appointment
import com.ralvevex.app10152.model.booking.RecommendedDate

data class FullCalendar(val appointment: Appointment = Appointment(),
                        val recommendedDates: List<RecommendedDate> = emptyList(),
                        val calendar: DefaultCalendar = DefaultCalendar())
