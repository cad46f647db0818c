/*
 * A payment service's name and its type, NONE when no type is given.
 */
package com.ralvevex.app10152.model.shop.purchase

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PaymentProvider(val name: String? = null,
                           val type: PaymentProviderType = PaymentProviderType.NONE) : Parcelable
