/*
 * Adds a page indicator that mirrors the pager. It is hidden for zero or one file and shown for
 * several. Its count follows the file list and its selected dot follows the current page.
 * Selection updates reach it through a page change listener kept in a field, so the same instance
 * can be found again on rebind.
 */
package com.ralvevex.app10152.recycler.holder.page.itemsingle

import android.support.v4.view.ViewPager
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.util.extension.android.setVisible
import com.rd.PageIndicatorView

class SubstanceItemSinglePageViewHolder(itemView: View, menuController: MenuController) :
        BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator = itemView.findViewById<PageIndicatorView>(R.id.pager_indicator)

    /**
     * Only onPageSelected acts. The scroll callbacks are empty, so the dot moves when a page is
     * selected, not while the user drags.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageSelected(position: Int) {
            pageIndicator.setSelection(position)
        }
    }

    override fun hideAllImageViews() {
        super.hideAllImageViews()
        pageIndicator.setVisible(false)
    }

    override fun hideViewPager() {
        super.hideViewPager()
        pageIndicator.setVisible(false)
    }

    override fun hideImageView() {
        super.hideImageView()
        pageIndicator.setVisible(true)
    }

    override fun setupViewPager() {
        super.setupViewPager()
        // Removing before adding keeps a single registration when the holder is bound again.
        // Without this step, each rebind would add another copy of the same listener.
        sectionPhotoViewPager.removeOnPageChangeListener(pageChangeListener)
        sectionPhotoViewPager.addOnPageChangeListener(pageChangeListener)
        // Example: three files give three dots.
        pageIndicator.setCount(files.size)
    }
}
