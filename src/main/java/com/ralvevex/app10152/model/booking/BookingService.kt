package com.ralvevex.app10152.model.booking

import android.os.Parcelable
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * A bookable service (an appointment on the server). duration is in minutes; oldPrices holds the
 * prices from before a coupon discount and is null while none is applied.
 */
@Parcelize
data class BookingService(val id: Int = 0,
                          val title: String = "",
                          val image: String? = null,
                          val duration: Int = 0,
                          val type: AppointmentType = AppointmentType.Individual,
                          val prices: List<Price> = emptyList(),
                          val deposits: List<Price> = emptyList(),
                          val oldPrices: List<Price>? = null,
                          val additionalServices: List<AdditionalService> = emptyList()) : Parcelable {

    fun isGroupAppointment() = type == AppointmentType.Group
}
