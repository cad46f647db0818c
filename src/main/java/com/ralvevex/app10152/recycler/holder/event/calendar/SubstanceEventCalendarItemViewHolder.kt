/*
 * Calendar row variant whose bind fills the shared name and location text, then paints the line
 * view with the menu controller's brand gradient.
 */
package com.ralvevex.app10152.recycler.holder.event.calendar

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.util.extension.android.colorizeGradientView

class SubstanceEventCalendarItemViewHolder(
        itemView: View,
        private val menuController: MenuController
) : BaseEventCalendarItemViewHolder(itemView) {

    private val line: View = itemView.findViewById(R.id.line)

    override fun bind(event: Event) {
        super.bind(event)
        // The gradient is reapplied on every bind and runs from the top to the bottom of the line.
        line.colorizeGradientView(menuController.getBrandGradient(), GradientDrawable.Orientation.TOP_BOTTOM)
    }
}
