/*
 * Base profile tab card: construction inflates the subclass layout and looks up its CardView and
 * its title and count text views, which subclasses restyle through the abstract state, icon and
 * gradient methods. Touches are timed from press to release, and a release within five seconds
 * calls performClick. The counter is stored only as text and parsed back to a number on demand.
 */
package com.ralvevex.app10152.view.profiletab

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradient

abstract class BaseProfileTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    protected var root: CardView
    protected var titleView: TextView
    protected var counterView: TextView

    private var startClickTime: Long = 0
    var brandColor: Int = 0

    init {
        // getLayoutId runs during base construction, before subclass fields exist, so overrides
        // must return a constant; the layout needs views with ids tab, title and count.
        inflate(context, getLayoutId(), this)
        root = findViewById(R.id.tab)
        titleView = findViewById(R.id.title)
        counterView = findViewById(R.id.count)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun setSelected()
    abstract fun setDefault()
    abstract fun setIcon(iconId: Int)
    abstract fun setCardGradientBackground(brandGradient: BrandGradient)

    /**
     * Parses the displayed text, so "12" gives 12, while empty or formatted text such as "1.2K"
     * throws NumberFormatException.
     */
    fun getCounter(): Int = Integer.valueOf(counterView.text.toString())

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setCounter(count: String) {
        counterView.text = count
    }

    /**
     * A null event leaves action null, so neither branch runs and the event still goes to the
     * superclass.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.actionMasked
        when(action) {
            MotionEvent.ACTION_DOWN -> startClickTime = event!!.eventTime
            MotionEvent.ACTION_UP -> handleClickEvent(event!!.eventTime)
        }
        return super.onTouchEvent(event)
    }

    private fun handleClickEvent(endClickTime: Long) {
        // eventTime is in milliseconds: pressed at 1000 and released at 3500 gives 2500, under
        // 5000, so a click fires; a 6000 ms hold fires none.
        val clickDuration = endClickTime - startClickTime
        if (clickDuration < MAX_CLICK_DURATION) {
            performClick()
        }
    }

    companion object {
        // Longest press, in milliseconds, that still counts as a click
        private const val MAX_CLICK_DURATION = 5000
    }
}
