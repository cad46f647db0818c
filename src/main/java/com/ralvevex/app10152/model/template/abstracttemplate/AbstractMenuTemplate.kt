package com.ralvevex.app10152.model.template.abstracttemplate

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.drawer.BaseDrawerViewHolder

/**
 * Per-template drawer styling. Every icon defaults to null, so callers must cope with a template
 * that supplies no drawable.
 */
abstract class AbstractMenuTemplate {

    open @get:DrawableRes val drawerFeedIcon: Int? = null

    open @get:DrawableRes val drawerShopIcon: Int? = null

    open @get:DrawableRes val drawerGalleryIcon: Int? = null

    open @get:DrawableRes val drawerChatIcon: Int? = null

    open @get:DrawableRes val drawerMyProfileIcon: Int? = null

    open @get:DrawableRes val drawerAboutIcon: Int? = null

    @get:DrawableRes
    val drawerMySettingsIcon: Int? = null

    open @get:DrawableRes val drawerBookingIcon: Int? = null

    open @get:DrawableRes val drawerAddonIcon: Int? = null

    open @get:DrawableRes val drawerEventIcon: Int? = null

    @get:DrawableRes
    val drawerTourIcon: Int? = null

    /**
     * Each template builds its own drawer row holder inside parent.
     */
    abstract fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BaseDrawerViewHolder

    fun drawerIconId(): Int = 0

    /**
     * Returns an empty list, so no item decorations are added.
     */
    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> = emptyList()

}
