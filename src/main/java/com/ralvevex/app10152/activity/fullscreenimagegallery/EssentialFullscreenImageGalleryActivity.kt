/*
 * Gallery variant with its own layout and a CircleIndicator of dots bound to the pager;
 * createIntent only supplies this class to the base factory.
 */
package com.ralvevex.app10152.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.view.OnePageLimitViewPager

import kotlin.jvm.JvmStatic

import me.relex.circleindicator.CircleIndicator

class EssentialFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity(), ViewPager.OnPageChangeListener {

    companion object {

        @JvmStatic
        fun createIntent(context: Context, files: ArrayList<GeekFile>, position: Int): Intent {
            return BaseFullscreenImageGalleryActivity.createIntent(context, files, position, EssentialFullscreenImageGalleryActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fullscreen_image_gallery_essential
    }

    /**
     * The base calls this only for more than one file; it shows the dim strip behind the dots and
     * binds the indicator to the pager.
     */
    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        if (itemsCount > 1) {
            findViewById<View>(R.id.dimIndicatorBackground).setVisible(true)
            // The layout's viewPager must be an OnePageLimitViewPager, or this cast throws.
            val viewPager = findViewById(R.id.viewPager) as OnePageLimitViewPager
            val indicator = findViewById(R.id.indicator) as CircleIndicator
            indicator.setViewPager(viewPager)
        } else {
            findViewById<View>(R.id.dimIndicatorBackground).setVisible(false)
        }
        (findViewById(R.id.backButton) as ImageView).setOnClickListener { onBackPressed() }
        val indicator = findViewById(R.id.indicator) as CircleIndicator?
        pagerAdapter.registerDataSetObserver(indicator!!.dataSetObserver)
    }
}
