package com.ralvevex.app10152.view.cpb

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.support.annotation.ColorInt
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet

/**
 * A button that shows a request in progress. setProgressStart hides the label, shrinks a filled
 * button into a circle and spins an arc in it until setProgressSuccess (a check mark) or
 * setProgressError (the label again, ready for another try). Clicks are ignored while in progress;
 * afterwards the button is as clickable as before, so a button that leaves its taps to its parent
 * keeps doing so.
 */
class CircularProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = android.support.v7.appcompat.R.attr.buttonStyle)
    : AppCompatButton(context, attrs, defStyleAttr) {

    private enum class State { IDLE, PROGRESS, COMPLETE }

    private var state = State.IDLE
    private var isIndeterminate = false
    private var isClickableWhenIdle = true
    @ColorInt
    private var fillColor: Int? = null
    /** 0 is the full button, 1 a circle as high as the button. */
    private var morph = 0f
    private var angle = 0f
    private var morphAnimator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()
    private val checkPath = Path()

    fun setIndeterminateProgressMode(indeterminate: Boolean) {
        isIndeterminate = indeterminate
    }

    /**
     * Draws the button itself as a rounded shape of this colour instead of its background.
     */
    fun setFilledStyle(@ColorInt color: Int) {
        fillColor = color
        background = null
        invalidate()
    }

    /**
     * The label shown whenever no progress or success is shown.
     */
    fun setIdleText(idleText: CharSequence) {
        text = idleText
    }

    fun setProgressStart() {
        if (state == State.PROGRESS) return
        state = State.PROGRESS
        isClickableWhenIdle = isClickable
        isClickable = false
        animateMorph(1f)
    }

    fun setProgressSuccess() {
        state = State.COMPLETE
        isClickable = isClickableWhenIdle
        animateMorph(0f)
    }

    fun setProgressError() {
        state = State.IDLE
        isClickable = isClickableWhenIdle
        animateMorph(0f)
    }

    private fun animateMorph(target: Float) {
        morphAnimator?.cancel()
        morphAnimator = ValueAnimator.ofFloat(morph, target).setDuration(MORPH_DURATION_MS).apply {
            addUpdateListener {
                morph = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val inset = (width - height).coerceAtLeast(0) / 2f * morph
        bounds.set(inset, 0f, width - inset, height.toFloat())
        fillColor?.let {
            paint.style = Paint.Style.FILL
            paint.color = it
            canvas.drawRoundRect(bounds, height / 2f, height / 2f, paint)
        }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = height / STROKE_DIVIDER
        paint.color = currentTextColor
        when {
            state == State.PROGRESS -> drawProgress(canvas)
            state == State.COMPLETE && morph == 0f -> drawCheck(canvas)
            morph == 0f -> super.onDraw(canvas)
        }
    }

    private fun drawProgress(canvas: Canvas) {
        if (morph < 1f) return
        val radius = height / 2f - paint.strokeWidth * 2
        bounds.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
        canvas.drawArc(bounds, angle, PROGRESS_SWEEP, false, paint)
        angle = (angle + PROGRESS_STEP) % 360
        postInvalidateOnAnimation()
    }

    private fun drawCheck(canvas: Canvas) {
        val size = height / 3f
        val x = width / 2f
        val y = height / 2f
        checkPath.reset()
        checkPath.moveTo(x - size / 2, y)
        checkPath.lineTo(x - size / 6, y + size / 3)
        checkPath.lineTo(x + size / 2, y - size / 3)
        canvas.drawPath(checkPath, paint)
    }

    companion object {
        private const val MORPH_DURATION_MS = 400L
        private const val PROGRESS_SWEEP = 270f
        private const val PROGRESS_STEP = 6f
        private const val STROKE_DIVIDER = 16f
    }
}
