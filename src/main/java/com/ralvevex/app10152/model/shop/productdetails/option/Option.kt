package com.ralvevex.app10152.model.shop.productdetails.option

import android.os.Parcelable
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * One value of a characteristic: name is the characteristic ("Color"), value its value ("#ff0000"
 * or "XL"). optionType 0 is a colour, 1 to 8 are text. The picker state is kept out of equality.
 */
@Parcelize
data class Option(var name: String = "",
                  var value: String? = null,
                  var optionType: Int = 0) : Parcelable {

    @IgnoredOnParcel
    var pickerValueState: PickerValueState = PickerValueState.UNSELECTED
}
