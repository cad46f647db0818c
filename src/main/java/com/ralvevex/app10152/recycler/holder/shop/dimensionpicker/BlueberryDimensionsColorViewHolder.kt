/*
 * Binds a dimension row that shows the option name and a round color swatch for its value. Two
 * circular drawables are loaded once per holder and reused on every bind. A white value gets its
 * own white-background drawable. Any other value tints the shared drawable and shows it. A null
 * value clears the swatch, and the divider is hidden for the selected row.
 */
package com.ralvevex.app10152.recycler.holder.shop.dimensionpicker

import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.option.Option
import com.ralvevex.app10152.util.parseColor
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.setVisible

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

class BlueberryDimensionsColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    /**
     * Both drawables are loaded once at construction, and the same instances are reused for every
     * option bound to this holder.
     */
    private val circularWhiteBackgroundDrawable: Drawable? =
        ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    private val circularBackgroundDrawable: Drawable? =
        ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    companion object {
        // Compared ignoring case, so "#FFFFFF" also takes the white branch.
        private const val WHITE_COLOR = "#ffffff"
    }

    override fun bind(option: Option, isSelected: Boolean) {
        with(itemView) {
            findViewById<TextView>(R.id.dimensionTitleTv).text = option.name

            // A null value clears the image from the previous bind.
            option.value?.let { value ->
                if (value.equals(WHITE_COLOR, ignoreCase = true)) {
                    findViewById<CircleImageView>(R.id.dimensionValueTv)
                        .setImageDrawable(circularWhiteBackgroundDrawable)
                } else {
                    // Logs each non-white color value before it is parsed.
                    Timber.d("ColorTag%s", value)
                    // Throws if getDrawable returned null. The tint goes onto the same drawable
                    // instance on every bind.
                    circularBackgroundDrawable!!.colorizeDrawable(parseColor(value))
                    findViewById<CircleImageView>(R.id.dimensionValueTv)
                        .setImageDrawable(circularBackgroundDrawable)
                }
            } ?: findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(null)
            // Hides the divider under the selected row and shows it on the others.
            findViewById<View>(R.id.itemDivider).setVisible(!isSelected)
        }
    }

}
