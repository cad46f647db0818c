/*
 * Shows one row per DimensionsModel, each row built from the shop template's layout and handed the
 * shared selection listener so that its own options can be picked. updateValues replaces the whole
 * list and redraws it.
 */
package com.ralvevex.app10152.recycler.adapter.shop.dimensionpicker

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.DimensionsModel
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.PickerValuesViewHolder
import com.ralvevex.app10152.util.extension.android.inflate
import com.ralvevex.app10152.view.ItemPickerView

class PickerValuesAdapter(private val menuController: MenuController,
                          private val onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected) : RecyclerView.Adapter<PickerValuesViewHolder>() {

    /**
     * Holds a copy of the last list given to updateValues, so later changes to the caller's list
     * do not reach the rows.
     */
    private val dimensionsList = ArrayList<DimensionsModel>()

    fun updateValues(dimensionsModels: List<DimensionsModel>) {
        dimensionsList.clear()
        dimensionsList.addAll(dimensionsModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerValuesViewHolder {
        // Every row uses the same layout id from the template, whatever the view type.
        return PickerValuesViewHolder(parent.inflate(menuController.getShopTemplate().pickerAdapterValueItemLayoutId()), menuController)
    }

    override fun onBindViewHolder(holder: PickerValuesViewHolder, position: Int) {
        holder.bind(dimensionsList[position], onDimensionItemSelected)
    }

    override fun getItemCount(): Int = dimensionsList.size
}
