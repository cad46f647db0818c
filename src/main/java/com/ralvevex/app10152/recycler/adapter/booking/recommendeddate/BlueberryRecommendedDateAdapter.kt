/*
 * Shows recommended dates as a list with at most one highlighted row, tracked by
 * lastSelectedPosition. A tap is only reported to the listener. The highlight moves only when the
 * caller then calls selectItem, so the listener decides whether a tap selects. setRecommendedDates
 * fills the rows and redraws them all.
 */
package com.ralvevex.app10152.recycler.adapter.booking.recommendeddate

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.RecommendedDate
import com.ralvevex.app10152.recycler.holder.booking.recommendeddate.BlueberryRecommendedDateViewHolder

class BlueberryRecommendedDateAdapter
constructor(private val menuController: MenuController, private val onRecommendedDateItemClickListener: OnRecommendedDateItemClickListener)
    : RecyclerView.Adapter<BlueberryRecommendedDateViewHolder>() {

    private val recommendedDates = ArrayList<RecommendedDate>()
    // Holds -1 before any selection; adapter positions start at 0, so no row is highlighted until
    // selectItem runs.
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryRecommendedDateViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_recommended_date_blueberry, parent, false)
        return BlueberryRecommendedDateViewHolder(root, menuController)
    }

    override fun onBindViewHolder(holder: BlueberryRecommendedDateViewHolder, position: Int) {
        holder.bind(recommendedDates[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            // Uses the position this row was bound with, so the listener gets the same index it
            // can pass back to selectItem.
            onRecommendedDateItemClickListener.onRecommendedDateItemClick(recommendedDates[position], position)
        }
    }

    override fun getItemCount() = recommendedDates.size

    fun setRecommendedDates(recommendedDates: List<RecommendedDate>) {
        this.recommendedDates.clear()
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // do not alter the rows shown.
        this.recommendedDates += recommendedDates
        notifyDataSetChanged()
    }

    // Redraws both the new and the old row so the highlight moves. Example: selecting 3 after 1
    // rebinds rows 3 and 1. RecyclerView rebinds on a later layout pass, after
    // lastSelectedPosition is already 3, so row 3 draws as selected and row 1 as plain.
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    interface OnRecommendedDateItemClickListener {

        fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int)
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
