/*
 * Shows a list of options as two kinds of rows. Option type 0 becomes a color row inflated from
 * colorTypeLayoutId, and types 1 through 8 become text rows inflated from textTypeLayoutId. addAll
 * replaces the whole list and refreshes every row. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all key off the same type codes, so each holder is cast back to the class its
 * view type created.
 */
package com.ralvevex.app10152.recycler.adapter.shop.cart

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.recycler.holder.shop.cart.ItemSubstanceColorOptionViewHolder
import com.ralvevex.app10152.recycler.holder.shop.cart.ItemSubstanceTextOptionViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class CartOptionRecyclerAdapter(
    @LayoutRes private val textTypeLayoutId: Int,
    @LayoutRes private val colorTypeLayoutId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val optionList = ArrayList<Option>()
    /**
     * The two view-type codes must differ, since creation and binding tell the row kinds apart
     * only by these values.
     */
    private var TEXT_VIEW_TYPE = 0
    private val COLOR_VIEW_TYPE = 1

    /**
     * The passed options are copied into the adapter's own list, so later edits to the caller's
     * list only show after another addAll.
     */
    fun addAll(optionList: ArrayList<Option>) {
        this.optionList.run {
            clear()
            addAll(optionList)
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return when (optionList[position].optionType) {
            0 -> COLOR_VIEW_TYPE
            // Any other type, such as 9 or -1, throws, so an unknown option type fails as soon as
            // its row is laid out.
            1, 2, 3, 4, 5, 6, 7, 8 -> TEXT_VIEW_TYPE
            else -> throw IllegalArgumentException("Option type not found")
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TEXT_VIEW_TYPE -> ItemSubstanceTextOptionViewHolder(viewGroup.inflate(textTypeLayoutId))
            COLOR_VIEW_TYPE -> ItemSubstanceColorOptionViewHolder(viewGroup.inflate(colorTypeLayoutId))
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val option = optionList[position]
        if (viewType == TEXT_VIEW_TYPE) {
            (viewHolder as ItemSubstanceTextOptionViewHolder).bind(option)
        } else if (viewType == COLOR_VIEW_TYPE) {
            (viewHolder as ItemSubstanceColorOptionViewHolder).bind(option)
        }
    }

    override fun getItemCount(): Int {
        return optionList.size
    }
}
