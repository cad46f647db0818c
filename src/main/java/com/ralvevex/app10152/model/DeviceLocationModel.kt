/*
 * A Gson-mapped payload that pairs device coordinates with a device identifier under fixed JSON
 * keys.
 */
package com.ralvevex.app10152.model

import com.ralvevex.app10152.model.about.Coordinates
import com.google.gson.annotations.SerializedName

data class DeviceLocationModel(
        @SerializedName("coordinates") val coordinates: Coordinates,
        @SerializedName("uniqueDeviceIdentifier") val uniqueDeviceIdentifier: String
)
