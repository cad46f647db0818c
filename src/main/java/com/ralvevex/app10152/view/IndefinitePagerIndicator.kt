package com.ralvevex.app10152.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app10152.util.dp2px

/**
 * Dots for the items of a list, however many there are: at most MAX_DOTS show, the selected one
 * filled, and the dots at an edge with more items beyond it drawn smaller.
 */
class IndefinitePagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val dotRadius = dp2px(resources, DOT_RADIUS_DP).toFloat()
    private val dotSpacing = dp2px(resources, DOT_SPACING_DP).toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var recyclerView: RecyclerView? = null
    private var observedAdapter: RecyclerView.Adapter<*>? = null
    private var selected = 0
    private var firstShown = 0

    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = invalidate()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = invalidate()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = invalidate()
    }

    private val itemCount get() = recyclerView?.adapter?.itemCount ?: 0

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        observeAdapter(recyclerView.adapter)
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (observedAdapter == null) observeAdapter(recyclerView?.adapter)
    }

    override fun onDetachedFromWindow() {
        observeAdapter(null)
        super.onDetachedFromWindow()
    }

    private fun observeAdapter(adapter: RecyclerView.Adapter<*>?) {
        observedAdapter?.unregisterAdapterDataObserver(observer)
        observedAdapter = adapter
        adapter?.registerAdapterDataObserver(observer)
    }

    /**
     * position is the item now at the start of the list; NO_POSITION (-1) is ignored.
     */
    fun onScrolledRecyclerStateChanged(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        selected = position
        if (selected < firstShown) firstShown = selected
        if (selected >= firstShown + MAX_DOTS) firstShown = selected - MAX_DOTS + 1
        invalidate()
    }

    fun resetState() {
        selected = 0
        firstShown = 0
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (MAX_DOTS * 2 * dotRadius + (MAX_DOTS - 1) * dotSpacing).toInt() + paddingLeft + paddingRight
        val height = (2 * dotRadius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val count = itemCount
        if (count < 2) return
        val shown = minOf(count, MAX_DOTS)
        val rowWidth = shown * 2 * dotRadius + (shown - 1) * dotSpacing
        var x = (width - rowWidth) / 2 + dotRadius
        val y = height / 2f
        for (i in 0 until shown) {
            val position = firstShown + i
            val isEdge = (i == 0 && position > 0) || (i == shown - 1 && position < count - 1)
            paint.color = if (position == selected) SELECTED_COLOR else UNSELECTED_COLOR
            canvas.drawCircle(x, y, if (isEdge) dotRadius / 2 else dotRadius, paint)
            x += 2 * dotRadius + dotSpacing
        }
    }

    companion object {
        private const val MAX_DOTS = 5
        private const val DOT_RADIUS_DP = 3f
        private const val DOT_SPACING_DP = 6f
        private const val SELECTED_COLOR = Color.WHITE
        private val UNSELECTED_COLOR = Color.argb(128, 255, 255, 255)
    }
}
