package com.ralvevex.app10152.model.shop

import android.os.Parcelable
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import kotlinx.android.parcel.Parcelize

/**
 * One characteristic of a product (title is the option name, e.g. "Size") with its values.
 */
@Parcelize
data class DimensionsModel(val title: String, val options: ArrayList<Option>) : Parcelable
