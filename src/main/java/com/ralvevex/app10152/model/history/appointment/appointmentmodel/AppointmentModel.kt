package com.ralvevex.app10152.model.history.appointment.appointmentmodel

import com.ralvevex.app10152.model.history.appointment.AppointmentService
import com.ralvevex.app10152.model.history.appointment.AppointmentStaff
import com.ralvevex.app10152.model.settings.Currency
import org.joda.time.LocalDateTime

/**
 * A booking of the signed-in client. bookingInfoId fetches the details and is the paging cursor,
 * referenceNumber is what a decline is sent with. ableToCancel is false once the cancellation
 * time before the booking has passed.
 */
data class AppointmentModel(val bookingInfoId: Int,
                            val bookingId: Int,
                            val referenceNumber: String,
                            val bookingDate: LocalDateTime,
                            var status: AppointmentStatus,
                            val currency: Currency,
                            val price: Double,
                            val deposit: Double,
                            val discount: Double,
                            val duration: Int,
                            val ableToCancel: Boolean,
                            val appointmentServices: List<AppointmentService>,
                            val appointmentStaffs: List<AppointmentStaff>?) {

    fun isAbleToCancel(): Boolean = ableToCancel && status == AppointmentStatus.BOOKED
}
