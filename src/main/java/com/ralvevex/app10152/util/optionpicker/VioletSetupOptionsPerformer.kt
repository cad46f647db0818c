/*
 * Styles option-picker entries for the Violet look by swapping background drawables instead of
 * stroking a root view. Text options use getNormalDrawable as their background, with black text
 * and a strike-through only while disabled. Color swatches first go through setWhiteColorIfNeed,
 * which draws the exact string "#ffffff" with a selected, normal or disabled white drawable and
 * returns true to stop the normal path. Other colors use a selected-color drawable when selected
 * and the normal drawable otherwise. The brandColor and rootView parameters are accepted here but
 * never read.
 */
package com.ralvevex.app10152.util.optionpicker

import android.graphics.Color
import android.graphics.Paint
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

class VioletSetupOptionsPerformer : BaseSetupOptionsPerformer() {

    /**
     * The drawable is fetched again on each call. DISABLE and UNSELECTED both tint it with the
     * violet background color and differ only in clickability and strike-through.
     */
    override fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View?) {
        val normalDrawable = getNormalDrawable(textView.context)
        when(pickerValueState) {
            PickerValueState.SELECTED -> setupBlueberryTextOption(textView, normalDrawable, Color.WHITE, true, true)
            PickerValueState.DISABLE ->
                setupDisableTextOption(textView, normalDrawable, ContextCompat.getColor(textView.context, R.color.violet_picker_text_background_color), false)
            PickerValueState.UNSELECTED ->
                setupBlueberryTextOption(textView, normalDrawable, ContextCompat.getColor(textView.context, R.color.violet_picker_text_background_color), true, false)
        }
    }

    private fun setupDisableTextOption(textView: TextView, drawable: Drawable, drawableColor: Int, isClickable: Boolean) {
        drawable.colorizeDrawable(drawableColor)
        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
        // The flag is set here and cleared again when the option is rebound as selectable.
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun setupBlueberryTextOption(textView: TextView, drawable: Drawable, drawableColor: Int, isClickable: Boolean, isSelected: Boolean) {
        // Selected options keep the drawable's tint as getNormalDrawable returns it, so the
        // Color.WHITE passed for SELECTED is never applied.
        if (!isSelected) {
            drawable.colorizeDrawable(drawableColor)
        }
        // The and-inv mask clears only the strike-through bit and leaves every other paint flag as
        // it was.
        textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String, brandColor: Int, rootView: View?) {
        val colorNormalDrawable = getColorNormalDrawable(imageView.context)
        val colorNormalWhiteDrawable = getColorNormalWhiteDrawable(imageView.context)
        val colorDisableWhiteDrawable = getColorDisableWhiteDrawable(imageView.context)
        val colorSelectedWhiteDrawable = getColorSelectedWhiteDrawable(imageView.context)
        val colorSelectedColorDrawable = getColorSelectedColorDrawable(imageView.context)
        // brandColor and rootView are left out of this call, and this class's override does not
        // use them.
        if (setWhiteColorIfNeed(imageView, colorSelectedWhiteDrawable, colorNormalWhiteDrawable, colorDisableWhiteDrawable, pickerValueState, color)) {
            return
        }
        when(pickerValueState) {
            PickerValueState.SELECTED -> setupOptionColor(imageView, color, colorSelectedColorDrawable, true)
            PickerValueState.DISABLE -> {
                // Alpha runs from 0 to 255, so 20 renders the disabled swatch faintly. The
                // selected-color drawable is never faded.
                colorNormalDrawable.alpha = 20
                setupOptionColor(imageView, color, colorNormalDrawable, false)
            }
            PickerValueState.UNSELECTED -> {
                setupOptionColor(imageView, color, colorNormalDrawable, true)
            }
        }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable, normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable, pickerValueState: PickerValueState, color: String, brandColor: Int, rootView: View?) : Boolean {
        // This is the same exact-string test, so uppercase or short hex forms of white return
        // false.
        if (color == "#ffffff") {
            when(pickerValueState) {
                PickerValueState.SELECTED -> setupWhiteColor(imageView, selectedWhiteCircularDrawable, true)
                PickerValueState.UNSELECTED -> setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                PickerValueState.DISABLE -> setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
            }
            return true
        }
        return false
    }
}
