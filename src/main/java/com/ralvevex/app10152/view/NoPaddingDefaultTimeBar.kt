package com.ralvevex.app10152.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import com.google.android.exoplayer2.ui.DefaultTimeBar

/**
 * Time bar without padding whose scrubber can be a drawable, centred on the played position.
 */
class NoPaddingDefaultTimeBar @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0) : DefaultTimeBar(context, attrs, defStyleAttr) {

    private var scrubberDrawable: Drawable? = null
    private var duration = 0L
    private var position = 0L

    init {
        setPadding(0, 0, 0, 0)
    }

    /**
     * Replaces the round scrubber, which is then drawn transparent.
     */
    fun setScrubberDrawable(drawable: Drawable) {
        scrubberDrawable = drawable
        super.setScrubberColor(Color.TRANSPARENT)
        invalidate()
    }

    override fun setScrubberColor(scrubberColor: Int) {
        if (scrubberDrawable == null) super.setScrubberColor(scrubberColor)
    }

    override fun setDuration(duration: Long) {
        this.duration = duration
        super.setDuration(duration)
    }

    override fun setPosition(position: Long) {
        this.position = position
        super.setPosition(position)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawable = scrubberDrawable ?: return
        val halfWidth = drawable.intrinsicWidth / 2
        val halfHeight = drawable.intrinsicHeight / 2
        val range = width - 2 * halfWidth
        val x = halfWidth + if (duration > 0) (range * minOf(1f, position.toFloat() / duration)).toInt() else 0
        val y = height / 2
        drawable.setBounds(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight)
        drawable.draw(canvas)
    }
}
