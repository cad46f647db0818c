/*
 * Sets the contract for dimension rows: bind receives an option and whether it is the selected
 * one.
 */
package com.ralvevex.app10152.recycler.holder.shop.dimensionpicker

import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app10152.model.shop.productdetails.option.Option

abstract class BaseDimensionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(option: Option, isSelected: Boolean)
}
