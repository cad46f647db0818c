/*
 * Pairs an AppointmentModel with an Int position, gaining data-class equality and copy.
 */
package com.ralvevex.app10152.model.eventbus.booking

import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel

data class DeclineAppointmentEvent(val appointment: AppointmentModel, val position: Int)
