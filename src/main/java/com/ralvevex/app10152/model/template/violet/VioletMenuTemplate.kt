/*
 * Gives the violet theme's drawer a row holder built from its own violet layout. It reuses the
 * Substance holder class with the brand colour, and overrides only the gallery, about, profile and
 * event icons, so every other drawer icon comes from the base template.
 */
package com.ralvevex.app10152.model.template.violet

import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app10152.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class VioletMenuTemplate : AbstractMenuTemplate() {

    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder =
            SubstanceDrawerViewHolder(parent.inflate(R.layout.item_violet_drawer), menuController.brandColor)

    override fun getDrawerGalleryIcon(): Int = R.drawable.ic_violet_drawer_gallery

    override fun getDrawerAboutIcon(): Int = R.drawable.ic_violet_drawer_about

    override fun getDrawerMyProfileIcon(): Int = R.drawable.ic_violet_profile_icon

    /**
     * Declared as nullable, but this override always returns a drawable id.
     */
    override fun getDrawerEventIcon(): Int? = R.drawable.ic_drawer_events_violet
}
