package com.ralvevex.app10152.model.booking

import android.os.Parcelable
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * duration is in minutes.
 */
@Parcelize
data class AdditionalService(val id: Int = 0,
                             val name: String = "",
                             val image: String? = null,
                             val duration: Int = 0,
                             val prices: List<Price> = emptyList()) : Parcelable
