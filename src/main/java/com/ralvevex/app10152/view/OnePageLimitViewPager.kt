package com.ralvevex.app10152.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * A pager for full-screen images: it keeps at most one page on each side of the current one, and
 * ignores the bad pointer indexes a pinch zoom on a page can hand it.
 */
class OnePageLimitViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ViewPager(context, attrs) {

    init {
        offscreenPageLimit = 1
    }

    override fun setOffscreenPageLimit(limit: Int) = super.setOffscreenPageLimit(limit.coerceAtMost(1))

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(event)
    } catch (e: IllegalArgumentException) {
        false
    }
}
