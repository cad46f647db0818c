/*
 * Base for text options in the picker dialog. bind shows the option value and wires a click that
 * reports the option and whether its picker state is currently SELECTED.
 */
package com.ralvevex.app10152.recycler.holder.shop.dimensionpicker

import android.support.annotation.CallSuper
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.model.shop.productdetails.option.PickerValueState

abstract class BaseDialogPickerTextViewHolder(itemView: View) : BaseDialogPickerViewHolder(itemView) {

    private val dimensionsText = itemView.findViewById<TextView>(R.id.dimensionsText)

    /**
     * Subclasses must call this so the text and click handler are set.
     */
    @CallSuper
    override fun bind(option: Option, dimensionClickedListener: (option: Option, isSelected: Boolean) -> Unit) {
        // The listener gets the selection state at click time.
        dimensionsText.setOnClickListener { dimensionClickedListener(option, isSelected(option)) }
        // Shows the option's value, not its name.
        dimensionsText.text = option.value
    }

    private fun isSelected(option: Option): Boolean = option.pickerValueState == PickerValueState.SELECTED
}
