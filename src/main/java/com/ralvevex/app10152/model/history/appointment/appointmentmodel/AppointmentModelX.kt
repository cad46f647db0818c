/*
 * Sets the status in place, after which isAbleToCancel returns false because it requires BOOKED.
 */
package com.ralvevex.app10152.model.history.appointment.appointmentmodel

fun AppointmentModel.setStatusCancelled() {
    status = AppointmentStatus.CANCELED
}
