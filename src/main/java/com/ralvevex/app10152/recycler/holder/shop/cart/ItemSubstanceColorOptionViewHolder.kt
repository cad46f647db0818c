/*
 * Shows an option's name next to a circular swatch whose fill comes from parsing the option value
 * as a color string.
 */
package com.ralvevex.app10152.recycler.holder.shop.cart

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundShape
import de.hdodenhof.circleimageview.CircleImageView

class ItemSubstanceColorOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private const val WHITE_COLOR = "#ffffff"
        private const val BORDER_WIDTH = 1
    }

    fun bind(option: Option) {
        itemView.apply {
            findViewById<TextView>(R.id.optionNameTv).text = option.name
            // The comparison is exact and case-sensitive, so only the string "#ffffff" gets the
            // 1px black border that keeps a white swatch visible; every other value sets width 0.
            if (WHITE_COLOR == option.value) {
                setupColorBorder(BORDER_WIDTH, Color.BLACK, this)
            } else {
                setupColorBorder(0, Color.WHITE, this)
            }
            // Color.parseColor throws IllegalArgumentException when the value is not a parsable
            // color string.
            findViewById<CircleImageView>(R.id.dimensionColor).colorizeBackgroundShape(Color.parseColor(option.value))
        }
    }

    private fun setupColorBorder(width: Int, color: Int, itemView: View) {
        itemView.findViewById<CircleImageView>(R.id.dimensionColor).borderWidth = width
        itemView.findViewById<CircleImageView>(R.id.dimensionColor).borderColor = color
    }
}
