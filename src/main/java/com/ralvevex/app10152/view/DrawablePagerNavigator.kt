package com.ralvevex.app10152.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * Page indicator for a MagicIndicator: the thumb drawable, one item wide, slides along the bar as
 * the pages scroll.
 */
class DrawablePagerNavigator(context: Context, private val thumb: Drawable) : View(context), IPagerNavigator {

    var itemsCount = 0
    var position = 0
    private var positionOffset = 0f

    /**
     * Redraws the thumb at the current position, e.g. once the bar has its size.
     */
    fun syncUi() {
        positionOffset = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (itemsCount <= 0) return
        val thumbWidth = width.toFloat() / itemsCount
        val left = (position + positionOffset) * thumbWidth
        thumb.setBounds(left.toInt(), 0, (left + thumbWidth).toInt(), height)
        thumb.draw(canvas)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        this.positionOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        this.position = position
        syncUi()
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onAttachToMagicIndicator() = syncUi()

    override fun onDetachFromMagicIndicator() = Unit

    override fun notifyDataSetChanged() = syncUi()
}
