package com.ralvevex.app10152.recycler.adapter.about

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.about.DailySchedule
import com.ralvevex.app10152.recycler.holder.about.ItemScheduleRowViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

/**
 * Shows DailySchedule rows in ItemScheduleRowViewHolder, using the schedule layout from the menu
 * controller's main template. addAll replaces the held list and refreshes all rows.
 */
class ScheduleRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ItemScheduleRowViewHolder>() {

    private val dailyScheduleList: MutableList<DailySchedule> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemScheduleRowViewHolder {
        return ItemScheduleRowViewHolder(parent.inflate(menuController.getMainTemplate().getScheduleLayoutId()))
    }

    override fun onBindViewHolder(holder: ItemScheduleRowViewHolder, position: Int) {
        holder.bind(dailyScheduleList[position])
    }

    override fun getItemCount(): Int {
        return dailyScheduleList.size
    }

    /**
     * Clears and then adds, so the adapter shows only the latest list, and an empty argument
     * leaves it with no rows. notifyDataSetChanged rebinds every row.
     */
    fun addAll(dailyScheduleList: List<DailySchedule>) {
        this.dailyScheduleList.clear()
        this.dailyScheduleList.addAll(dailyScheduleList)

        notifyDataSetChanged()
    }
}
