package com.ralvevex.app10152.model.booking

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * One bookable slot: times[i] is the start of services[i], taken by staffs[i] (a single-service
 * slot may list every staff free at that time).
 */
@Parcelize
data class CalendarItem(val times: List<LocalDateTime> = emptyList(),
                        val services: List<BookingService> = emptyList(),
                        val staffs: List<Staff> = emptyList(),
                        val isFree: Boolean = false) : Parcelable
