/*
 * Binds a color option row in a dialog picker. After the base holder's bind, a Substance performer
 * sets up the circular swatch and its root frame from the option's picker state, color value and
 * the brand color given at construction.
 */
package com.ralvevex.app10152.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.util.optionpicker.SubstanceSetupOptionsPerformer

import de.hdodenhof.circleimageview.CircleImageView

class DialogPickerSubstanceColorViewHolder(itemView: View, private val brandColor: Int) : BaseDialogPickerColorViewHolder(itemView) {

    override fun bind(option: Option, dimensionClickedListener: (Option, Boolean) -> Unit) = with(itemView) {
        super.bind(option, dimensionClickedListener)
        // A null option value is passed as an empty string, so the performer always gets a
        // non-null color text.
        SubstanceSetupOptionsPerformer().setupColorValueState(option.pickerValueState, findViewById<CircleImageView>(R.id.dimensionColorIv), option.value ?: "",
                                                              brandColor, findViewById<FrameLayout>(R.id.itemSubstanceDimensionColorRoot))
    }

}
