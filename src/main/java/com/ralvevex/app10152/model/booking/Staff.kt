/*
 * Parcelable staff member: id, display name and optional image.
 */
package com.ralvevex.app10152.model.booking

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Staff(val id: Int = 0, val name: String = "", val image: String? = null) : Parcelable
