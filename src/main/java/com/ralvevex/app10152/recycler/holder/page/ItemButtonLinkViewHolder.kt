/*
 * Shows one section button as a Button that the main template styles, labelled with the button's
 * name, and opening the button's URL through the view's context when tapped.
 */
package com.ralvevex.app10152.recycler.holder.page

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.addon.ButtonsItem
import com.ralvevex.app10152.util.openUrl

class ItemButtonLinkViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val button = itemView.findViewById<Button>(R.id.section_link_btn)

    fun bind(buttonsItem: ButtonsItem) = button.apply {
        menuController.mainTemplate.initButton(this, menuController)
        text = buttonsItem.name
        setOnClickListener { context.openUrl(buttonsItem.url) }
    }
}
