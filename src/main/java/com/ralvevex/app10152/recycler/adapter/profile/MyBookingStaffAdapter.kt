/*
 * Lists the staff of one booking in rows whose layout comes from the current main template. Each
 * holder also gets menuController. setModelList swaps in a new list and redraws every row.
 */
package com.ralvevex.app10152.recycler.adapter.profile

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.history.appointment.AppointmentStaff
import com.ralvevex.app10152.recycler.holder.profile.MyBookingStaffViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class MyBookingStaffAdapter(private val menuController: MenuController) : RecyclerView.Adapter<MyBookingStaffViewHolder>() {

    private val staffs = mutableListOf<AppointmentStaff>()

    /**
     * The layout id is requested from the template for each new holder; menuController is passed
     * on for the holder's own use.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MyBookingStaffViewHolder(parent.inflate(menuController.mainTemplate.getMyAppointmentInfoStaffItemLayoutId()), menuController)

    override fun onBindViewHolder(holder: MyBookingStaffViewHolder, position: Int) {
        holder.bindModel(staffs[position])
    }

    override fun getItemCount() = staffs.size

    /**
     * Clearing first means repeated calls do not pile up items; notifyDataSetChanged is used
     * because old and new rows are not matched.
     */
    fun setModelList(modelList: List<AppointmentStaff>) {
        staffs.clear()
        staffs.addAll(modelList)
        notifyDataSetChanged()
    }
}
