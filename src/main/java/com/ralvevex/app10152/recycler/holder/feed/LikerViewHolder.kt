/*
 * Shows one user who liked a post and opens that user's profile on click, acting as the view's own
 * profile listener.
 */
package com.ralvevex.app10152.recycler.holder.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.feed.LikeModel
import com.ralvevex.app10152.util.extension.model.feed.ownerId
import com.ralvevex.app10152.view.LikerView

class LikerViewHolder(root: View,
                      private val menuController: MenuController) : RecyclerView.ViewHolder(root), LikerView.OnProfileClickedListener {

    /**
     * The item view itself must be a LikerView; no child view is looked up.
     */
    private val likerView: LikerView = root as LikerView

    /**
     * The image downloader is set again before the data on every bind, and the same view is
     * returned.
     */
    fun bind(model: LikeModel): LikerView {
        likerView.setImageDownloader(menuController.imageDownloader)
        likerView.setData(model, this)
        return likerView
    }

    override fun onProfileClicked(clickedLiker: LikeModel) {
        menuController.navigationController.goProfile(clickedLiker.ownerId())
    }
}
