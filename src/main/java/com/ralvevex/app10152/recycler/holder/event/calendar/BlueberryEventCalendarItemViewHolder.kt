/*
 * Calendar row variant that first does the shared text binding. It then shows a selection shape on
 * the adapter's first row only and tints the default shape with the menu controller's brand color.
 */
package com.ralvevex.app10152.recycler.holder.event.calendar

import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app10152.util.extension.android.setVisible

class BlueberryEventCalendarItemViewHolder(
        itemView: View,
        private val menuController: MenuController
) : BaseEventCalendarItemViewHolder(itemView) {

    private val selectedShape: ImageView = itemView.findViewById(R.id.selected_shape)
    private val defaultShape: ImageView = itemView.findViewById(R.id.default_shape)

    override fun bind(event: Event) {
        super.bind(event)
        // Position 0 shows the shape; every other position, including RecyclerView.NO_POSITION
        // (-1), hides it.
        selectedShape.setVisible(adapterPosition == 0)
        defaultShape.colorizeBackgroundShape(menuController.getBrandColor())
    }
}
