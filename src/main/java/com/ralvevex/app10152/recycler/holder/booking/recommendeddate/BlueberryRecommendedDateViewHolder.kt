/*
 * Binds one recommended date. The text comes from getDefaultDayMonth, a marker is shown only when
 * the date is selected, and the text color switches between white and a grey resource.
 */
package com.ralvevex.app10152.recycler.holder.booking.recommendeddate

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.RecommendedDate
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.getDefaultDayMonth

class BlueberryRecommendedDateViewHolder(private val root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val date: TextView by view(R.id.date)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(recommendedDate: RecommendedDate, isSelected: Boolean) {
        selectedView.setVisible(isSelected)
        date.text = getDefaultDayMonth(recommendedDate.date)
        // The marker is tinted with the brand color on every bind, so it follows the current
        // MenuController value even while hidden.
        selectedView.colorizeBackgroundShape(menuController.brandColor)
        // Both branches set a color, so a recycled holder never keeps the previous selection's
        // text color.
        if (isSelected) {
            date.setTextColor(Color.WHITE)
        } else {
            date.setTextColor(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }
}
