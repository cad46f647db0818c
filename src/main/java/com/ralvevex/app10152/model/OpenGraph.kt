package com.ralvevex.app10152.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Link preview of a post, from the linked page's og: tags.
 */
@Parcelize
data class OpenGraph(var title: String? = null,
                     var description: String? = null,
                     var image: String? = null,
                     var url: String? = null) : Parcelable
