/*
 * Fills a white shape from the left edge whose right edge is a cubic curve, indented by width
 * times a per-direction coefficient. While offset stays below the cutoff threshold, the curve is
 * fully indented. As offset rises from the threshold to 1, the factor (1 - cutoff) falls to 0 and
 * the right edge straightens to full width.
 */
package com.ralvevex.app10152.view.animation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class WaveBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    var offset = 0f
    set(value) {
        field = value
        invalidate()
    }

    /**
     * Read on every draw. Unlike offset, assigning it does not request a redraw by itself.
     */
    var bendDirection = BendDirection.RIGHT

    private val path = Path()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        val coefficients = if (bendDirection == BendDirection.RIGHT) RIGHT_BENT_COEFFICIENTS else LEFT_BENT_COEFFICIENTS

        path.reset()
        path.moveTo(0f, 0f)
        // For example, RIGHT with width 1000 and offset 0.5 gives x values of 1000, 1000, 810 and
        // 670. At offset 0.95 the cutoff is 0.5, so the bottom x becomes 835.
        path.lineTo(width - coefficients[0] * width * (1 - cutoffFunction(offset)), 0f)
        path.cubicTo(width - coefficients[1] * width * (1 - cutoffFunction(offset)), height / 3,
                width - coefficients[2] * width * (1 - cutoffFunction(offset)), height / 3 * 2,
                width - coefficients[3] * width * (1 - cutoffFunction(offset)), height
        )
        path.lineTo(0f, height)
        canvas.drawPath(path, paint)
    }
}
