package com.ralvevex.app10152.view.questions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One numbered step of the questionnaire progress, in a brand coloured ring that fills once the
 * step is done, followed by a line to the next step.
 */
class StepView(context: Context, private val brandColor: Int) : LinearLayout(context) {

    companion object {
        private const val CIRCLE_SIZE_DP = 28f
        private const val STROKE_DP = 2f
    }

    private val numberTv = TextView(context)
    private val divider = View(context)
    private val circle = GradientDrawable()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val circleSize = dp(CIRCLE_SIZE_DP)
        circle.shape = GradientDrawable.OVAL
        circle.setStroke(dp(STROKE_DP), brandColor)
        circle.setColor(Color.TRANSPARENT)
        numberTv.background = circle
        numberTv.gravity = Gravity.CENTER
        numberTv.setTextColor(brandColor)
        addView(numberTv, LayoutParams(circleSize, circleSize))
        divider.setBackgroundColor(brandColor)
        addView(divider, LayoutParams(0, dp(STROKE_DP), 1f))
    }

    fun setStepNumber(number: Int) {
        numberTv.text = number.toString()
    }

    /**
     * A step with a line stretches to share the row; the last one keeps its own width.
     */
    fun setDividerVisibility(isVisible: Boolean) {
        divider.visibility = if (isVisible) View.VISIBLE else View.GONE
        layoutParams = if (isVisible) LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                       else LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    fun setStepSelected() {
        circle.setColor(brandColor)
        numberTv.setTextColor(Color.WHITE)
    }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
