/*
 * Parcelable latitude and longitude pair, both defaulting to 0.0.
 */
package com.ralvevex.app10152.model.about

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Coordinates(var latitude: Double = 0.0, var longitude: Double = 0.0) : Parcelable
