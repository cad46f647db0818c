/*
 * Keeps the options a user has picked and lists them with view holders made by the shop template.
 * addAll replaces the whole list, while addOrRemoveOption edits it one option at a time and keeps
 * one option per name. Each row is typed by its option's optionType and bound through
 * BaseDimensionViewHolder.
 */
package com.ralvevex.app10152.recycler.adapter.shop.dimensionpicker

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.model.shop.DimensionsModel
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder

class DimensionsAdapter(private val template: AbstractShopTemplate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_TEXT = 0
        private const val VIEW_TYPE_COLOR = 1
    }

    /**
     * Row n shows selectedOptions[n], so changes made here outside addAll need a notify call
     * before they appear.
     */
    val selectedOptions = ArrayList<Option>()

    fun addAll(optionList: ArrayList<Option>) {
        selectedOptions.clear()
        selectedOptions.addAll(optionList)
        notifyDataSetChanged()
    }

    /**
     * Marks as SELECTED each picked option that a dimension still offers, matched first by
     * equality and then by value. With isUpdateSelected, notifyDataSetChanged runs once per
     * dimension, so an empty list redraws nothing.
     */
    fun setPreviousSelectedOptions(
            availableDimensionValues: List<DimensionsModel>, isUpdateSelected: Boolean) {
        for (dimensionModel in availableDimensionValues) {
            val availableOptions = dimensionModel.options
            val previousExistingOptions = selectedOptions
                    .filterTo(ArrayList<Option>()) { availableOptions.contains(it) }
            for (previousItem in previousExistingOptions) {
                if (availableOptions.any { it.value == previousItem.value }) {
                    previousItem.pickerValueState = PickerValueState.SELECTED
                }
            }

            if (isUpdateSelected) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * When isSelected is true the already-picked option is removed, and when it is false the
     * option is added. Neither branch notifies observers.
     */
    fun addOrRemoveOption(option: Option, isSelected: Boolean) {
        if (isSelected) {
            selectedOptions.remove(option)
        } else {
            cleverAdd(option)
        }
    }

    /**
     * Drops every picked option sharing the new one's name, then appends the new one. For example,
     * [Size M, Colour Red] plus Size L gives [Colour Red, Size L].
     */
    private fun cleverAdd(optionToAdd: Option) {
        val optionsToRemove = ArrayList<Option>()
        val sameNameOptions = selectedOptions.filterTo(ArrayList<Option>()) {
            it.name == optionToAdd.name
        }
        optionsToRemove.addAll(sameNameOptions)
        selectedOptions.removeAll(optionsToRemove)
        selectedOptions.add(optionToAdd)
    }

    /**
     * Any view type other than the two constants throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_TEXT -> {
                val textView = template.getDimensionTextViewHolder(inflater, parent)
                textView
            }
            VIEW_TYPE_COLOR -> {
                val colorView = template.getDimensionColorViewHolder(inflater, parent)
                colorView
            }
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    /**
     * Both view types bind the same way. isLastItem holds only for the final position, e.g.
     * position 2 when itemCount is 3.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        val isLastItem = position == itemCount - 1
        val selectedOption = selectedOptions[position]
        when (type) {
            VIEW_TYPE_TEXT -> {
                val dimensionView = holder as BaseDimensionViewHolder
                dimensionView.bind(selectedOption, isLastItem)
            }
            VIEW_TYPE_COLOR -> {
                val colorDimensionsView = holder as BaseDimensionViewHolder
                colorDimensionsView.bind(selectedOption, isLastItem)
            }
        }
    }

    // Option type 0 is shown as a colour, types 1 to 8 as text
    override fun getItemViewType(position: Int): Int {
        // An optionType outside 0 to 8, such as 9, throws rather than falling back to a default
        // row.
        val option = selectedOptions[position]
        return when (option.optionType) {
            0 -> VIEW_TYPE_COLOR
            in 1..8 -> VIEW_TYPE_TEXT
            else -> throw IllegalStateException("Unknown item type for $option")
        }
    }

    override fun getItemCount() = selectedOptions.size
}
