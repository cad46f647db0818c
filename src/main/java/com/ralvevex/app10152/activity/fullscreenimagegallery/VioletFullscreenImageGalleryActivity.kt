/*
 * Full-screen image gallery variant whose page indicator draws a grey-tinted thumb drawable
 * through a DrawablePagerNavigator. setupIndicator builds the navigator from the current item
 * count and selected position, then forwards every ViewPager scroll, state and selection event to
 * the indicator. teardownIndicator detaches that forwarding listener, so the two calls pair up. A
 * one-shot global layout listener calls syncUi once the indicator has been laid out.
 */
package com.ralvevex.app10152.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.ViewTreeObserver
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.view.DrawablePagerNavigator
import kotlinx.android.synthetic.main.activity_fullscreen_image_gallery_violet.*

class VioletFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, files: ArrayList<GeekFile>, position: Int): Intent {
            // Passes this class to the base builder so the returned intent starts this variant;
            // @JvmStatic lets Java callers reach it without going through Companion.
            return BaseFullscreenImageGalleryActivity.createIntent(context, files, position, VioletFullscreenImageGalleryActivity::class.java)
        }
    }

    private val onPageChangedListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            indicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            indicator.onPageSelected(position)
        }
    }
    
    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first makes syncUi run once, after the first layout pass when sizes
            // are known, instead of on every later layout.
            indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
            (indicator.navigator as DrawablePagerNavigator).syncUi()
        }
    }
    
    override fun getLayoutId(): Int {
        return R.layout.activity_fullscreen_image_gallery_violet
    }

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        val thumb = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.page_indicator_thumb)!!)
        // mutate keeps the tint from changing other drawables loaded from the same resource state.
        thumb.mutate()
        DrawableCompat.setTint(thumb, 
                ContextCompat.getColor(this, R.color.battleship_grey_text))
        
        val navigator = DrawablePagerNavigator(this, thumb)
        navigator.itemsCount = itemsCount
        navigator.position = selectedItemPosition
        indicator.navigator = navigator
        indicator.viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)

        viewPager.addOnPageChangeListener(onPageChangedListener)
    }

    override fun teardownIndicator() {
        viewPager.removeOnPageChangeListener(onPageChangedListener)
    }
    
}
