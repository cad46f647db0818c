package com.ralvevex.app10152.model.settings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * code is the ISO code ("USD"), symbolNative the sign shown before prices ("$").
 */
@Parcelize
data class Currency(var id: Int = 0,
                    var code: String = "",
                    var symbolNative: String = "",
                    var isDefault: Boolean = false) : Parcelable
