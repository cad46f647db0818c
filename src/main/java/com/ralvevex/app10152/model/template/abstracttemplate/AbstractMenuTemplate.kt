/*
 * Base for a menu template: a subclass must build the drawer row's view holder, and may override
 * the open getters to supply drawable resource IDs for drawer entries, each of which returns null
 * unless overridden.
 */
package com.ralvevex.app10152.model.template.abstracttemplate

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.drawer.BaseDrawerViewHolder

abstract class AbstractMenuTemplate {

    @DrawableRes open fun getDrawerFeedIcon(): Int? = null

    @DrawableRes open fun getDrawerShopIcon(): Int? = null

    @DrawableRes open fun getDrawerGalleryIcon(): Int? = null

    @DrawableRes open fun getDrawerChatIcon(): Int? = null

    @DrawableRes open fun getDrawerMyProfileIcon(): Int? = null

    @DrawableRes open fun getDrawerAboutIcon(): Int? = null

    @DrawableRes fun getDrawerMySettingsIcon(): Int? = null

    @DrawableRes open fun getDrawerBookingIcon(): Int? = null

    @DrawableRes open fun getDrawerAddonIcon(): Int? = null

    @DrawableRes open fun getDrawerEventIcon(): Int? = null

    @DrawableRes fun getDrawerTourIcon(): Int? = null

    /**
     * The menu controller is passed in so a subclass can hand its holder what it needs from it,
     * such as a brand colour.
     */
    abstract fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BaseDrawerViewHolder

    fun drawerIconId(): Int = 0

    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> = emptyList()

}
