/*
 * Extends the base image layout with a circle indicator. The indicator is visible only in the
 * pager case with several files, and hidden when there are zero files or one.
 */
package com.ralvevex.app10152.recycler.holder.page.itemsingle

import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.util.extension.android.setVisible
import me.relex.circleindicator.CircleIndicator

class BlueberryItemSinglePageViewHolder(itemView: View, menuController: MenuController) :
        BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator = itemView.findViewById<CircleIndicator>(R.id.pager_indicator)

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
        // Runs after super has installed the new adapter, so the indicator is bound to the pages
        // built from the current file list.
        pageIndicator.setViewPager(sectionPhotoViewPager)
    }
}
