/*
 * Fills one picker row for a dimension. bind takes a possibly null DimensionsModel and, when it is
 * present, sets the row's TitleListView title and installs a horizontal list of that model's
 * options. The options adapter gets the model, the selection callback and the menu controller held
 * by this holder.
 */
package com.ralvevex.app10152.recycler.holder.shop.dimensionpicker

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.DimensionsModel
import com.ralvevex.app10152.recycler.adapter.shop.dimensionpicker.OptionRecyclerAdapter
import com.ralvevex.app10152.view.ItemPickerView
import com.ralvevex.app10152.view.TitleListView

class PickerValuesViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    fun bind(dimensionsModel: DimensionsModel?, onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected) {
        // A null model leaves the row untouched, so anything set by an earlier bind stays on
        // screen.
        dimensionsModel?.let { initTitleListView(it, onDimensionItemSelected) }
    }

    private fun initTitleListView(model: DimensionsModel, onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected) {
        itemView.findViewById<TitleListView>(R.id.pickerItem).setTitle(model.title)
        // Horizontal and not reversed, so options are laid out in adapter order along a single
        // row.
        val layoutManager = LinearLayoutManager(itemView.findViewById<TitleListView>(R.id.pickerItem).context, LinearLayoutManager.HORIZONTAL, false)
        // A new layout manager and adapter are created on every bind.
        itemView.findViewById<TitleListView>(R.id.pickerItem).initRecycler(layoutManager,
                OptionRecyclerAdapter(model, onDimensionItemSelected, menuController))
    }

}
