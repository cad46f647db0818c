/*
 * One choice in RadioQuestion.radioButtons; its text may be null.
 */
package com.ralvevex.app10152.model.feedback

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RadioButtonModel(val id: Int, val text: String?) : Parcelable
