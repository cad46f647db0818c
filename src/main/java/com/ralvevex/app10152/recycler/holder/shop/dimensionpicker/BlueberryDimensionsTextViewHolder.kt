/*
 * Binds a dimension row that shows the option's name and its value as text. The divider is hidden
 * when the row is selected.
 */
package com.ralvevex.app10152.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.util.extension.android.setVisible

class BlueberryDimensionsTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        with(itemView) {
            findViewById<TextView>(R.id.dimensionTitleTv).text = option.name
            // A null value leaves the value text empty.
            findViewById<TextView>(R.id.dimensionValueTv).text = null
            // The value replaces the cleared text only when it is not null.
            option.value?.let { value ->
                findViewById<TextView>(R.id.dimensionValueTv).text = value
            }
            // Hides the divider under the selected row and shows it on the others.
            findViewById<View>(R.id.itemDivider).setVisible(!isSelected)
        }
    }
}
