/*
 * Selectable time row in a boxed style: bind writes the calendar item's first time in AM/PM form,
 * then sets the selector icon, the book label and the box colors from the selection state.
 * Selected rows hide the label and use one selected color for both fill and border; unselected
 * rows show the label on a white fill with a border color. The two dividers are public for
 * callers, and this class never changes them.
 */
package com.ralvevex.app10152.recycler.holder.booking.time

import android.graphics.Color
import android.support.annotation.ColorInt
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.util.getAmPmTime
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

class VioletBookingTimeViewHolder(root: View) : BaseSelectableBookingTimeViewHolder(root) {

    val firstDivider: View by view(R.id.divider_1)
    val secondDivider: View by view(R.id.divider_2)

    private val selectorView: ImageView by view(R.id.selector_view)
    private val timeContainer: FrameLayout by view(R.id.container_time)
    private val labelBook: TextView by view(R.id.label_book)

    override fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        timeView.text = baseCalendarItem.times[0].getAmPmTime()

        labelBook.setVisible(!isSelected)
        if (isSelected) {
            selectorView.setImageResource(R.drawable.ic_payment_method_selected_violet)
            // When selected, the one resolved color is passed as both fill and stroke, so the
            // border blends into the box.
            ContextCompat.getColor(root.context, R.color.violet_additional_service_selected)
                    .let { colorInt ->
                        colorifyBackgroundView(timeContainer, colorInt, colorInt)
                    }
        } else {
            selectorView.setImageResource(R.drawable.ic_payment_method_unselected_violet)
            // When unselected, the fill is white and the border color is applied only to the
            // stroke.
            ContextCompat.getColor(root.context, R.color.violet_border_color)
                    .let { colorIntStroke ->
                        colorifyBackgroundView(timeContainer, Color.WHITE, colorIntStroke)
                    }
        }
    }

    /**
     * Sets the fill and then the stroke of the view's background shape through the shared
     * extensions.
     */
    private fun colorifyBackgroundView(view: View,
                                       @ColorInt colorInt: Int,
                                       @ColorInt colorStroke: Int) {
        view.colorizeBackgroundShape(colorInt)
        view.colorizeBackgroundStroke(colorStroke)
    }
}
