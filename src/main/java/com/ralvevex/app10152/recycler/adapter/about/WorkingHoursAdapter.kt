package com.ralvevex.app10152.recycler.adapter.about

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app10152.model.about.TimePeriod
import com.ralvevex.app10152.recycler.holder.about.WorkingHoursViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

/**
 * Shows TimePeriod rows in WorkingHoursViewHolder, inflated from the layout id given to the
 * constructor. That lets the same adapter serve different row layouts.
 */
class WorkingHoursAdapter(private val itemLayoutId: Int) : RecyclerView.Adapter<WorkingHoursViewHolder>() {

    private val workingHours: MutableList<TimePeriod> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkingHoursViewHolder {
        return WorkingHoursViewHolder(parent.inflate(itemLayoutId))
    }

    override fun onBindViewHolder(holder: WorkingHoursViewHolder, position: Int) {
        holder.bind(workingHours[position])
    }

    override fun getItemCount(): Int {
        return workingHours.size
    }

    /**
     * Replaces the held periods with the given ones and refreshes every row; an empty list leaves
     * the view empty.
     */
    fun setWorkingHours(workingHours: List<TimePeriod>) {
        this.workingHours.clear()
        this.workingHours.addAll(workingHours)

        notifyDataSetChanged()
    }
}
