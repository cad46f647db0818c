/*
 * One entry of AppointmentModel.appointmentStaffs; every field may be null.
 */
package com.ralvevex.app10152.model.history.appointment

data class AppointmentStaff(val name: String?, val imageName: String?, val comment: String?)
