package com.ralvevex.app10152.model.booking

import org.joda.time.LocalDateTime

/**
 * The created booking as it goes into the device calendar.
 */
data class BookingConfirmInfoResponse(val reference: String,
                                      val title: String,
                                      val startTime: LocalDateTime,
                                      val endTime: LocalDateTime)
