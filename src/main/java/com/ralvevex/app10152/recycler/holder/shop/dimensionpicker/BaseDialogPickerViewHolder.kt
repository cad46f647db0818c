/*
 * Sets the contract for picker dialog rows: bind receives an option and a callback taking that
 * option and whether it is currently selected.
 */
package com.ralvevex.app10152.recycler.holder.shop.dimensionpicker

import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app10152.model.shop.productdetails.option.Option

abstract class BaseDialogPickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(option: Option,
                      dimensionClickedListener: (option: Option, isSelected: Boolean) -> Unit)
}
