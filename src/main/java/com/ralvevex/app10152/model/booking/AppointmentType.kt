/*
 * Kind of appointment; Group is what isGroupAppointment checks against.
 */
package com.ralvevex.app10152.model.booking

enum class AppointmentType { Individual, Group }
