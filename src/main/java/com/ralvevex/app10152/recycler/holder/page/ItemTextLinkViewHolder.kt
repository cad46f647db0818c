/*
 * Shows one section button as a text link, colors its text and start drawable, and opens the
 * button's URL when tapped.
 */
package com.ralvevex.app10152.recycler.holder.page

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.addon.ButtonsItem
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.openUrl

class ItemTextLinkViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val textLink = itemView.findViewById<TextView>(R.id.section_link_tv)

    fun bind(buttonsItem: ButtonsItem): TextView = textLink.apply {
        // The menu config's parsed color is used first, and the brand color is the fallback only
        // when that parse returns null. The same color then tints the first relative compound
        // drawable and the text.
        val color = menuController.menuConfigStorage().menuConfig().parsedColor() ?: menuController.brandColor
        compoundDrawablesRelative[0].colorizeDrawable(color)
        setTextColor(color)
        text = buttonsItem.name
        setOnClickListener { context.openUrl(buttonsItem.url) }
    }
}
