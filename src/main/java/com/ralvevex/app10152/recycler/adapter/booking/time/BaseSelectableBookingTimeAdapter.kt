/*
 * Keeps a list of calendar items and at most one selected position for a RecyclerView, while
 * subclasses supply onCreateViewHolder with their own layout and holder. Each bind passes the item
 * together with a flag telling whether its row is the selected one. A click only forwards the item
 * and position to the constructor callback, so the caller decides whether to call selectItem or
 * unSelectAll. setItems replaces the list but leaves lastSelectedPosition as it was.
 */
package com.ralvevex.app10152.recycler.adapter.booking.time

import android.support.v7.widget.RecyclerView
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.recycler.holder.booking.time.BaseSelectableBookingTimeViewHolder

abstract class BaseSelectableBookingTimeAdapter(
        protected val menuController: MenuController,
        protected val onBookingTimeClickListener: (CalendarItem, Int) -> Unit)
    : RecyclerView.Adapter<BaseSelectableBookingTimeViewHolder>() {

    private val items = ArrayList<CalendarItem>()
    /**
     * -1 means no row is selected; it never equals a bound position, so every row binds as
     * unselected.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseSelectableBookingTimeViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        // The position is captured when the row is bound and is not read again at click time.
        holder.itemView.setOnClickListener { onBookingTimeClickListener.invoke(items[position], position) }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<CalendarItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Both the new and the old row are redrawn, so one gains the highlight and the other loses it.
     * For example, moving from 2 to 5 rebinds rows 2 and 5. Rebinding runs on a later layout pass,
     * after the field already holds the new position.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
