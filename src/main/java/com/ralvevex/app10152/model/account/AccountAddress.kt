/*
 * Parcelable postal address of an account: country, city, street address and zip code, each
 * nullable and mutable.
 */
package com.ralvevex.app10152.model.account

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccountAddress(var country: String? = null,
                          var city: String? = null,
                          var address: String? = null,
                          var zipCode: String? = null) : Parcelable
