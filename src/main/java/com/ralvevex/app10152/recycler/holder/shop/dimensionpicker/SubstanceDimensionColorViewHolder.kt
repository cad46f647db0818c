/*
 * Shows a color option as a circular swatch in a CircleImageView. bind picks one of three cases
 * from the option's value: white uses its own drawable, null clears the image, and any other value
 * tints a shared circular drawable with the parsed color.
 */
package com.ralvevex.app10152.recycler.holder.shop.dimensionpicker

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.util.extension.android.colorizeDrawable

import de.hdodenhof.circleimageview.CircleImageView

class SubstanceDimensionColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    /**
     * Both drawables are loaded once per holder and reused across binds.
     */
    private val circularWhiteBackgroundDrawable =
            ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    /**
     * Shared by every bind whose value is neither white nor null.
     */
    private var circularBackgroundDrawable =
            ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) = with(itemView) {
        // For example, "#FFFFFF" shows the white drawable, null clears the swatch, and "#ff0000"
        // shows the shared drawable tinted red.
        val currentColor = option.value
        // White gets its own drawable instead of a colorized one
        if (currentColor?.equals(WHITE_COLOR, true) == true) {
            findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularWhiteBackgroundDrawable)
        } else if (currentColor == null) {
            // Clearing the image keeps a recycled row from showing an earlier option's color.
            findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(null)
        } else {
            // Color.parseColor throws on a malformed value, so other values must be valid color
            // strings such as "#ff0000".
            circularBackgroundDrawable!!.colorizeDrawable(Color.parseColor(currentColor))
            findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularBackgroundDrawable)
        }
    }

    companion object {

        /**
         * Matched ignoring case, so "#FFFFFF" also takes the white branch, but "#fff" does not.
         */
        private const val WHITE_COLOR = "#ffffff"

    }

}
