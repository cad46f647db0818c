/*
 * Display state of an option value in the characteristic picker.
 */
package com.ralvevex.app10152.model.shop.productdetails.option

enum class PickerValueState {
    SELECTED, UNSELECTED, DISABLE
}
