/*
 * Supplies one theme's drawer menu: a row holder built from its own layout and tinted with the
 * menu controller's brand colour, and a drawable resource id for each drawer section (feed, shop,
 * gallery, chat, about, booking, add-ons, events).
 */
package com.ralvevex.app10152.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app10152.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class SubstanceMenuTemplate : AbstractMenuTemplate() {

    /**
     * Makes a new holder on every call and passes the controller's brand colour as it stands at
     * that moment, so each row is tinted with the colour current when it was built.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder
            = SubstanceDrawerViewHolder(parent.inflate(R.layout.item_substance_drawer),
                                        menuController.brandColor)

    override fun getDrawerFeedIcon(): Int = R.drawable.ic_substance_drawer_feed

    override fun getDrawerShopIcon(): Int = R.drawable.ic_substance_drawer_shop

    override fun getDrawerGalleryIcon(): Int = R.drawable.ic_substance_drawer_gallery

    override fun getDrawerChatIcon(): Int = R.drawable.ic_substance_drawer_chat

    override fun getDrawerAboutIcon(): Int = R.drawable.ic_substance_drawer_about

    override fun getDrawerBookingIcon(): Int = R.drawable.ic_substance_drawer_booking

    override fun getDrawerAddonIcon(): Int = R.drawable.ic_substance_drawer_addons

    override fun getDrawerEventIcon(): Int = R.drawable.ic_drawer_events_substance
}
