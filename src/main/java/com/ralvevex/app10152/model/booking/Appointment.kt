package com.ralvevex.app10152.model.booking

/**
 * The booked service as the calendar sees it: its kind and the staff who can take it.
 */
data class Appointment(val id: Int = 0,
                       val type: AppointmentType = AppointmentType.Individual,
                       val staffs: List<Staff> = emptyList()) {

    val isGroupAppointment: Boolean
        get() = type == AppointmentType.Group
}
