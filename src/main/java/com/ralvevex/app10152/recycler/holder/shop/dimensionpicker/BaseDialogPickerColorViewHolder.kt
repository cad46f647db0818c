/*
 * Base for color swatches in the picker dialog. bind makes the swatch view clickable. Each click
 * reports the option and whether it is currently selected, and subclasses add the swatch
 * appearance.
 */
package com.ralvevex.app10152.recycler.holder.shop.dimensionpicker

import android.support.annotation.CallSuper
import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.model.shop.productdetails.option.PickerValueState

abstract class BaseDialogPickerColorViewHolder(itemView: View) : BaseDialogPickerViewHolder(itemView) {

    private val dimensionColorIv = itemView.findViewById<ImageView>(R.id.dimensionColorIv)

    /**
     * Subclasses must call this so the swatch click is wired.
     */
    @CallSuper
    override fun bind(option: Option, dimensionClickedListener: (option: Option, isSelected: Boolean) -> Unit) {
        // Selection is read when the click happens, not at bind time, so it reflects the option's
        // state then.
        dimensionColorIv.setOnClickListener { dimensionClickedListener(option, isSelected(option)) }
    }

    /**
     * Only the SELECTED state counts as selected; any other picker state reports false.
     */
    private fun isSelected(option: Option): Boolean = option.pickerValueState == PickerValueState.SELECTED
}
