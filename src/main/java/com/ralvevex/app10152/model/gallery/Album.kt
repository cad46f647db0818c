/*
 * Immutable album record; every field has a default, either null or zero.
 */
package com.ralvevex.app10152.model.gallery

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Album(val id: Int = 0, val name: String? = null, val imageName: String? = null, val itemsCount: Int = 0) : Parcelable
