package com.ralvevex.app10152.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The author of a post or a like.
 */
@Parcelize
data class Owner(var id: Int = 0,
                 var userName: String? = null,
                 var imageName: String? = null) : Parcelable
