/*
 * Shows the account's loyalty entries in a RecyclerView, one row per MyLoyaltyModel. setLoyalties
 * replaces the whole backing list and redraws it. Each row is inflated from item_my_loyalty and
 * given the shared MenuController, and binding passes the holder the model at its position.
 */
package com.ralvevex.app10152.recycler.adapter.loyalty

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.account.MyLoyaltyModel
import com.ralvevex.app10152.recycler.holder.loyalty.ProfileLoyaltyViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class ProfileLoyaltyAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<ProfileLoyaltyViewHolder>() {

    /**
     * The adapter's own copy of the data. Each setLoyalties call empties and refills it, so the
     * caller's list is not retained.
     */
    private val loyalties = ArrayList<MyLoyaltyModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileLoyaltyViewHolder {
        return ProfileLoyaltyViewHolder(parent.inflate(R.layout.item_my_loyalty), menuController)
    }

    override fun onBindViewHolder(holder: ProfileLoyaltyViewHolder, position: Int) {
        holder.bind(loyalties[position])
    }

    override fun getItemCount(): Int {
        return loyalties.size
    }

    fun setLoyalties(modelList: List<MyLoyaltyModel>) {
        loyalties.clear()
        loyalties.addAll(modelList)
        notifyDataSetChanged()
    }
}
