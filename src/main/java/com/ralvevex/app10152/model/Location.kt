/*
 * An address with coordinates and an id, which Gson can map and Android can pass as a Parcelable.
 */
package com.ralvevex.app10152.model

import android.os.Parcelable
import com.ralvevex.app10152.model.about.Coordinates
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * JvmOverloads lets Java callers leave out the id, which then defaults to 0.
 */
@Parcelize
data class Location @JvmOverloads constructor(
    @SerializedName("address") var address: String,
    @SerializedName("coordinates") var coordinates: Coordinates,
    @SerializedName("id") var id: Int = 0) : Parcelable
