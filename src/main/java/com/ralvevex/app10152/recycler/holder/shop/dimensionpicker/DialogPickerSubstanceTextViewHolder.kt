/*
 * Binds a text option row in a dialog picker. The base holder's bind runs first, then a Substance
 * performer styles the dimensionsText view and its ConstraintLayout root from the option's picker
 * state and the brand color.
 */
package com.ralvevex.app10152.recycler.holder.shop.dimensionpicker

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.util.optionpicker.SubstanceSetupOptionsPerformer

class DialogPickerSubstanceTextViewHolder(itemView: View, private val brandColor: Int) : BaseDialogPickerTextViewHolder(itemView) {

    override fun bind(option: Option, dimensionClickedListener: (Option, Boolean) -> Unit) = with(itemView) {
        super.bind(option, dimensionClickedListener)
        // Unlike the Blueberry and Violet text variants, this performer also gets the row's root
        // layout.
        SubstanceSetupOptionsPerformer().setupTextValueState(findViewById<TextView>(R.id.dimensionsText), option.pickerValueState, brandColor,
                                                             findViewById<ConstraintLayout>(R.id.itemSubstanceDimensionTextRoot))
    }

}
