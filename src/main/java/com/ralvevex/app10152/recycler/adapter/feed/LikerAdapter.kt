/*
 * Shows a list of likes, one LikerView per row built in code, with each holder given its like and
 * the menu controller.
 */
package com.ralvevex.app10152.recycler.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.feed.LikeModel
import com.ralvevex.app10152.recycler.holder.feed.LikerViewHolder
import com.ralvevex.app10152.view.LikerView

class LikerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<LikerViewHolder>() {
    private val likes: ArrayList<LikeModel> = ArrayList()

    /**
     * Replaces rather than appends the current likes, refreshes everything and returns the
     * adapter's own list, so later edits to it bypass notification.
     */
    fun add(likes: List<LikeModel>): ArrayList<LikeModel> {
        with(this.likes) {
            clear()
            addAll(likes)
            notifyDataSetChanged()
            return this
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikerViewHolder {
        return LikerViewHolder(LikerView(parent.context), menuController)
    }

    override fun onBindViewHolder(holder: LikerViewHolder, position: Int) {
        holder.bind(likes[position])
    }

    override fun getItemCount(): Int = likes.size
}
