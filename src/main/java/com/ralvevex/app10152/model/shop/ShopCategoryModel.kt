/*
 * A parcelable shop category: its id, name, optional image file name and a sub-category flag.
 */
package com.ralvevex.app10152.model.shop

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ShopCategoryModel(val id: Int = 0,
                             val name: String = "",
                             val imageName: String? = null,
                             val isAnySubCategory: Boolean = false) : Parcelable
