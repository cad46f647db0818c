package com.ralvevex.app10152.util.optionpicker

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.parseColor

/**
 * Draws a picker option (a text value or a colour swatch) in its SELECTED, UNSELECTED or DISABLE
 * state; each style decides how.
 */
abstract class BaseSetupOptionsPerformer {

    abstract fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View? = null)

    abstract fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String, brandColor: Int = 0, rootView: View? = null)

    /**
     * Returns true when color is white and the swatch was drawn with the white drawables.
     */
    abstract fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable, normalWhiteCircularDrawable: Drawable,
                                     disableWhiteCircularDrawable: Drawable, pickerValueState: PickerValueState, color: String,
                                     brandColor: Int = 0, rootView: View? = null): Boolean

    protected fun setupOptionColor(imageView: ImageView, color: String, drawable: Drawable, isClickable: Boolean) {
        drawable.colorizeDrawable(parseColor(color))
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }

    protected fun setupWhiteColor(imageView: ImageView, drawable: Drawable, isClickable: Boolean) {
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }
}
