/*
 * Binds a text option row in a dialog picker by running the base holder's bind, then letting a
 * Violet performer style the dimensionsText view from the option's picker state and the brand
 * color.
 */
package com.ralvevex.app10152.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.util.optionpicker.VioletSetupOptionsPerformer

class DialogPickerVioletTextViewHolder(itemView: View, private val brandColor: Int) : BaseDialogPickerTextViewHolder(itemView) {

    override fun bind(option: Option, dimensionClickedListener: (Option, Boolean) -> Unit) = with(itemView) {
        super.bind(option, dimensionClickedListener)
        VioletSetupOptionsPerformer().setupTextValueState(findViewById<TextView>(R.id.dimensionsText), option.pickerValueState, brandColor)
    }

}
