/*
 * Lists every option of one DimensionsModel for picking, with text or colour rows built by the
 * shop template that menuController returns when each row is created. Each bound row reports the
 * user's choice, and whether the option was selected, straight to onDimensionItemSelected. The
 * adapter keeps no selection state of its own.
 */
package com.ralvevex.app10152.recycler.adapter.shop.dimensionpicker

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.DimensionsModel
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.BaseDialogPickerViewHolder
import com.ralvevex.app10152.view.ItemPickerView

/**
 * Row count and view types come from dimensionsModel.options, which is read on each call rather
 * than copied.
 */
class OptionRecyclerAdapter(private val dimensionsModel: DimensionsModel,
                            private val onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected,
                            private val menuController: MenuController) : RecyclerView.Adapter<BaseDialogPickerViewHolder>() {

    companion object {
        private const val VIEW_TYPE_TEXT = 0
        private const val VIEW_TYPE_COLOR = 1
    }

    /**
     * The template is fetched from menuController for every new holder, and menuController is also
     * handed to that holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDialogPickerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_TEXT -> {
                val textView =
                        menuController.getShopTemplate().getDialogPickerTextViewHolder(inflater, parent, menuController)
                textView
            }
            VIEW_TYPE_COLOR -> {
                val colorView =
                        menuController.getShopTemplate().getDialogPickerColorViewHolder(inflater, parent, menuController)
                colorView
            }
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    /**
     * The lambda passes the holder's option and selection flag to the listener unchanged.
     */
    override fun onBindViewHolder(holder: BaseDialogPickerViewHolder, position: Int) {
        holder.bind(dimensionsModel.options[position]) { dimensionsItemModel: Option, isSelected: Boolean ->
            onDimensionItemSelected.onItemSelected(dimensionsItemModel, isSelected)
        }
    }

    // Option type 0 is shown as a colour, types 1 to 8 as text
    override fun getItemViewType(position: Int): Int =
            when (dimensionsModel.options[position].optionType) {
                // optionType 0 gives a colour row. Values outside 0 to 8 throw, and the message
                // names the whole model.
                0 -> VIEW_TYPE_COLOR
                in 1..8 -> VIEW_TYPE_TEXT
                else -> throw IllegalStateException("Unknown item type for $dimensionsModel")
            }

    override fun getItemCount(): Int = dimensionsModel.options.size
}
