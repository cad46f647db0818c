/*
 * Shows a section's buttons either as button-styled links or as text links, one row per
 * ButtonsItem. The isShowButtonsAsLink flag picks a single view type for every row.
 * onCreateViewHolder maps that type to a fixed layout or to a layout id from the main template,
 * and onBindViewHolder casts the holder back to the matching class before binding. addAll replaces
 * the list and redraws it.
 */
package com.ralvevex.app10152.recycler.adapter.page

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.addon.ButtonsItem
import com.ralvevex.app10152.recycler.holder.page.ItemButtonLinkViewHolder
import com.ralvevex.app10152.recycler.holder.page.ItemTextLinkViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class SectionButtonsRecyclerAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val BUTTON_LINK_VIEW_TYPE = 0
        private const val TEXT_LINK_VIEW_TYPE = 1
    }

    /**
     * Setting this does not notify the adapter by itself. Rows pick up the new value when they are
     * next typed, for example after addAll triggers a redraw.
     */
    internal var isShowButtonsAsLink = false
    private val buttonsList = mutableListOf<ButtonsItem>()

    /**
     * Replaces the current buttons instead of appending, so calling it with an empty list leaves
     * no rows.
     */
    fun addAll(buttons: List<ButtonsItem>) {
        buttonsList.clear()
        buttonsList.addAll(buttons)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BUTTON_LINK_VIEW_TYPE -> ItemButtonLinkViewHolder(parent.inflate(R.layout.item_section_button_link), menuController)
            // The layout id is taken from the current main template rather than fixed here, while
            // the holder class stays ItemTextLinkViewHolder.
            TEXT_LINK_VIEW_TYPE -> ItemTextLinkViewHolder(parent.inflate(menuController.mainTemplate.getItemTextLinkLayoutId()), menuController)
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount() = buttonsList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            BUTTON_LINK_VIEW_TYPE -> (holder as ItemButtonLinkViewHolder).bind(buttonsList[position])
            TEXT_LINK_VIEW_TYPE -> (holder as ItemTextLinkViewHolder).bind(buttonsList[position])
        }
    }

    /**
     * Every row gets the same type, decided only by isShowButtonsAsLink. True gives the template's
     * text-link layout and false gives the fixed button layout.
     */
    override fun getItemViewType(position: Int) =
            if (isShowButtonsAsLink) TEXT_LINK_VIEW_TYPE
            else BUTTON_LINK_VIEW_TYPE
}
