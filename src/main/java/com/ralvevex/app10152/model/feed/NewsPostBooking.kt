package com.ralvevex.app10152.model.feed

import android.os.Parcelable
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * The bookable service a booking post advertises.
 */
@Parcelize
data class NewsPostBooking(val appointmentId: Int? = null,
                           val imageName: String? = null,
                           val description: String? = null,
                           val duration: Int? = null,
                           val prices: List<Price>? = null) : Parcelable
