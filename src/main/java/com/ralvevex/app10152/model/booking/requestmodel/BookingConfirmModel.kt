package com.ralvevex.app10152.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * One booked service; a null staffId lets the server pick the staff.
 */
data class BookingConfirmModel(val serviceId: Int,
                               val staffId: Int?,
                               val startTime: LocalDateTime)
