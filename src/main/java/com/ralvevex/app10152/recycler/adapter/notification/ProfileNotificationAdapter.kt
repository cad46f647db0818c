/*
 * Lists the user's notifications in a RecyclerView, with one item_my_notification row per
 * MyNotificationModel and the shared MenuController passed to each holder. setNotification swaps
 * in a new list and redraws everything. getItemCount and onBindViewHolder then read that list by
 * position.
 */
package com.ralvevex.app10152.recycler.adapter.notification

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app10152.recycler.holder.notification.ProfileNotificationViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class ProfileNotificationAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<ProfileNotificationViewHolder>() {

    private val notifications = mutableListOf<MyNotificationModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileNotificationViewHolder {
        return ProfileNotificationViewHolder(parent.inflate(R.layout.item_my_notification), menuController)
    }

    override fun onBindViewHolder(holder: ProfileNotificationViewHolder, position: Int) {
        holder.bind(notifications[position])
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    /**
     * Replaces rather than appends, so an empty list clears every row. notifyDataSetChanged is
     * used because no per-item change is tracked.
     */
    fun setNotification(modelList: List<MyNotificationModel>) {
        notifications.clear()
        notifications.addAll(modelList)
        notifyDataSetChanged()
    }
}
