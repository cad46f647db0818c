/*
 * Binds a blueberry-style color swatch in the picker dialog. The base bind wires the click. A new
 * BlueberrySetupOptionsPerformer then gets the option's picker state, the swatch view and the
 * color value to set up how the swatch looks.
 */
package com.ralvevex.app10152.recycler.holder.shop.dimensionpicker

import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.util.optionpicker.BlueberrySetupOptionsPerformer

import de.hdodenhof.circleimageview.CircleImageView

class DialogPickerBlueberryColorViewHolder(itemView: View) : BaseDialogPickerColorViewHolder(itemView) {

    override fun bind(option: Option,
                      dimensionClickedListener: (option: Option, isSelected: Boolean) -> Unit) {
        // Wires the swatch click before the swatch appearance is set.
        super.bind(option, dimensionClickedListener)
        // A new performer is created on each bind; none is kept on the holder.
        val optionsPerformer = BlueberrySetupOptionsPerformer()
        option.apply {
            // Throws if the option's value is null, since it is asserted non-null.
            optionsPerformer.setupColorValueState(pickerValueState, itemView.findViewById<CircleImageView>(R.id.dimensionColorIv),
                value!!)
        }
    }

}
