/*
 * Gson maps the strings "0", "1" and "2" to BOOKED, CANCELED and COMPLETED.
 */
package com.ralvevex.app10152.model.history.appointment.appointmentmodel

import com.google.gson.annotations.SerializedName

enum class AppointmentStatus {
    @SerializedName("0") BOOKED,
    @SerializedName("1") CANCELED,
    @SerializedName("2") COMPLETED
}
