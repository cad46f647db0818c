/*
 * Service rows of AppointmentModel.appointmentServices, each with its own price, duration and time
 * span.
 */
package com.ralvevex.app10152.model.history.appointment

import com.ralvevex.app10152.model.settings.Currency
import org.joda.time.LocalDateTime

data class AppointmentService(val name: String?,
                              val duration: Int,
                              val price: AppointmentPrice,
                              val startDate: LocalDateTime,
                              val endDate: LocalDateTime)

/**
 * An amount paired with its currency.
 */
data class AppointmentPrice(val currency: Currency, val value: Double)
