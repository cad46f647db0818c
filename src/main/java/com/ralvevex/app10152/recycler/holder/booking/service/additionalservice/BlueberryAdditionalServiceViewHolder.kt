/*
 * Fills an additional service into a card with a brand-coloured border, showing the name and one
 * combined price-and-duration line. A selected card is filled with the brand colour and uses white
 * text. An unselected card gets a transparent fill and grey text. Every bind sets all of these
 * colours, so a recycled view never keeps the previous item's selected look.
 */
package com.ralvevex.app10152.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.support.annotation.ColorInt
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.AdditionalService
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundStroke

class BlueberryAdditionalServiceViewHolder(root: View, menuController: MenuController) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val contentContainer = root.findViewById<LinearLayout>(R.id.content_container)
    private val serviceName = root.findViewById<TextView>(R.id.service_name)
    private val serviceTimePrice = root.findViewById<TextView>(R.id.time_price)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {

        contentContainer.colorizeBackgroundStroke(menuController.brandColor)
        serviceName.text = additionalService.name

        val duration = getFormattedDuration(additionalService.duration)
        // An empty price list skips formatting and leaves an empty string. The next step then
        // yields the duration alone. Otherwise, price text "A" and duration text "B" become "A,
        // B".
        var price = if (additionalService.prices.isNotEmpty()) getFormattedPrice(additionalService.prices) else ""
        price = if (price.isNotEmpty()) "$price, $duration" else duration

        serviceTimePrice.text = price

        if (isSelected) {
            colorifyViews(menuController.brandColor, Color.WHITE)
        } else {
            colorifyViews(Color.TRANSPARENT, ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }

    private fun colorifyViews(@ColorInt color: Int, @ColorInt textColor: Int) {
        contentContainer.colorizeBackgroundShape(color)
        serviceName.setTextColor(textColor)
        serviceTimePrice.setTextColor(textColor)
    }
}
