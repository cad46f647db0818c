/*
 * Blueberry style of the option picker. Text values take a background colour and a text colour
 * from one exhaustive when over the three states. Colour swatches first try the white-swatch path,
 * and otherwise tint a normal or selected drawable with the parsed option colour. Disabled options
 * end up non-clickable in both paths.
 */
package com.ralvevex.app10152.util.optionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app10152.util.getColorDisableWhiteDrawable
import com.ralvevex.app10152.util.getColorNormalDrawable
import com.ralvevex.app10152.util.getColorNormalWhiteDrawable
import com.ralvevex.app10152.util.getColorSelectedColorDrawable
import com.ralvevex.app10152.util.getColorSelectedWhiteDrawable
import com.ralvevex.app10152.util.getNormalDrawable
import com.ralvevex.app10152.util.extension.android.colorizeDrawable

/**
 * Text values sit on a round background filled with the brand colour when chosen; colour swatches
 * switch to their selected drawables.
 */
class BlueberrySetupOptionsPerformer : BaseSetupOptionsPerformer() {

    override fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View?) {
        val context = textView.context
        // The two colours are chosen as a pair; the when has no else, so a new PickerValueState
        // value will not compile here until it gets a pair.
        val (backgroundColor, textColor) = when (pickerValueState) {
            PickerValueState.SELECTED -> brandColor to Color.WHITE
            PickerValueState.DISABLE -> ContextCompat.getColor(context, R.color.text_dimension_item_disable) to Color.WHITE
            PickerValueState.UNSELECTED -> Color.WHITE to ContextCompat.getColor(context, R.color.text_dark_blue_grey)
        }
        // The round background is tinted with the chosen colour, so SELECTED shows brandColor
        // behind white text.
        textView.background = getNormalDrawable(context).apply { colorizeDrawable(backgroundColor) }
        textView.setTextColor(textColor)
        // Only DISABLE turns clicks off.
        textView.isClickable = pickerValueState != PickerValueState.DISABLE
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String, brandColor: Int, rootView: View?) {
        val context = imageView.context
        // brandColor and rootView are not passed, so the white path receives the base
        // declaration's defaults, 0 and null.
        if (setWhiteColorIfNeed(imageView, getColorSelectedWhiteDrawable(context), getColorNormalWhiteDrawable(context),
                        getColorDisableWhiteDrawable(context), pickerValueState, color)) {
            // Returning here keeps the tinting below from replacing the white drawable just set.
            return
        }
        when (pickerValueState) {
            PickerValueState.SELECTED -> setupOptionColor(imageView, color, getColorSelectedColorDrawable(context), true)
            // Alpha 20 out of 255 leaves the disabled swatch about 8% opaque.
            PickerValueState.DISABLE -> setupOptionColor(imageView, color, getColorNormalDrawable(context).apply { alpha = 20 }, false)
            PickerValueState.UNSELECTED -> setupOptionColor(imageView, color, getColorNormalDrawable(context), true)
        }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable, normalWhiteCircularDrawable: Drawable,
                                     disableWhiteCircularDrawable: Drawable, pickerValueState: PickerValueState, color: String,
                                     brandColor: Int, rootView: View?): Boolean {
        // Only the six-digit form matches, in any letter case: "#FFFFFF" counts as white, but
        // "#fff" and "#ffffffff" do not.
        if (!color.equals("#ffffff", ignoreCase = true)) {
            return false
        }
        when (pickerValueState) {
            PickerValueState.SELECTED -> setupWhiteColor(imageView, selectedWhiteCircularDrawable, true)
            PickerValueState.UNSELECTED -> setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
            PickerValueState.DISABLE -> setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
        }
        return true
    }
}
