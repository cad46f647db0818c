/*
 * One parcelable product description section; listFormattedDescription joins the title and text of
 * each section.
 */
package com.ralvevex.app10152.model.shop.productdetails

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Description(var id: Long? = null,
                       var text: String? = null,
                       var title: String? = null) : Parcelable
