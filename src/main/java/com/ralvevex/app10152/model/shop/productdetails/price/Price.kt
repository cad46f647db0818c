package com.ralvevex.app10152.model.shop.productdetails.price

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A value in one currency. isFree marks a component price that is currently granted for free.
 */
@Parcelize
data class Price(var value: Double = 0.0,
                 var currencyId: Int = 0,
                 var isFree: Boolean = false) : Parcelable
