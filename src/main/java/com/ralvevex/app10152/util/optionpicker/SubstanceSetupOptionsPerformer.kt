/*
 * Styles option-picker entries for the Substance look by stroking a root view's background and
 * setting clickability according to each PickerValueState. Text options always get a stroke:
 * brandColor when selected and white otherwise, and disabled ones also become unclickable with
 * dimmed text. Color swatches go first to setWhiteColorIfNeed, which handles the exact string
 * "#ffffff" with white circular drawables and returns true so that the normal swatch path is
 * skipped. Other colors go through the inherited setupOptionColor on the normal circular drawable,
 * and only a selected swatch strokes the root view.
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
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundStroke

class SubstanceSetupOptionsPerformer : BaseSetupOptionsPerformer() {

    /**
     * When rootView is null, only the text view changes. Only DISABLE turns off clicks and changes
     * the text color, so the other two states leave whatever text color the view already had.
     */
    override fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View?) {
        when(pickerValueState) {
            PickerValueState.SELECTED -> setupSubstanceTextOption(rootView, textView, brandColor, true)
            PickerValueState.DISABLE -> {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_dimension_item_disable))
                setupSubstanceTextOption(rootView, textView, Color.WHITE, false)
            }
            PickerValueState.UNSELECTED -> {
                setupSubstanceTextOption(rootView, textView, Color.WHITE, true)
            }
        }
    }

    private fun setupSubstanceTextOption(rootView: View?, textView: TextView, color: Int, isClickable: Boolean) {
        rootView?.colorizeBackgroundStroke(color)
        textView.isClickable = isClickable
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String, brandColor: Int, rootView: View?) {
        val colorNormalDrawable = getColorNormalDrawable(imageView.context)
        val colorNormalWhiteDrawable = getColorNormalWhiteDrawable(imageView.context)
        // The normal white drawable fills both the selected and normal slots. A true result means
        // the swatch was drawn as white, so the state handling below must not run.
        if (setWhiteColorIfNeed(imageView, colorNormalWhiteDrawable, colorNormalWhiteDrawable, getColorDisableWhiteDrawable(imageView.context), pickerValueState, color, brandColor, rootView)) {
            return
        }
        when(pickerValueState) {
            PickerValueState.SELECTED -> {
                rootView?.colorizeBackgroundStroke(brandColor)
                setupOptionColor(imageView, color, colorNormalDrawable, true)
            }
            PickerValueState.DISABLE -> {
                // Drawable alpha runs from 0 to 255, so 20 leaves the disabled swatch almost
                // transparent.
                colorNormalDrawable.alpha = 20
                setupOptionColor(imageView, color, colorNormalDrawable, false)
            }
            PickerValueState.UNSELECTED -> {
                setupOptionColor(imageView, color, colorNormalDrawable, true)
            }
        }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable, normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable, pickerValueState: PickerValueState, color: String, brandColor: Int, rootView: View?) : Boolean {
        // This is an exact, case-sensitive string match. "#FFFFFF" or "#fff" fall through, return
        // false and are drawn by the caller as ordinary colors.
        if (color == "#ffffff") {
            when(pickerValueState) {
                PickerValueState.SELECTED -> {
                    rootView?.colorizeBackgroundStroke(brandColor)
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                }
                PickerValueState.UNSELECTED -> setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                PickerValueState.DISABLE -> setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
            }
            return true
        }
        return false
    }
}
