/*
 * Substance-styled about-us screen built on BaseAboutUsFragment. It binds the toolbar, title
 * layout and timetable card, tints the business terms text and its start drawable with the brand
 * color, and sets up the substance toolbar. App details fill the location, the header image and
 * the timetable visibility. The status shows open or closed text without changing its color, and
 * app bar offsets are ignored.
 */
package com.ralvevex.app10152.fragment.about.aboutus

import android.support.annotation.LayoutRes
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app10152.model.about.shopschedule.ShopSchedule
import com.ralvevex.app10152.model.tool.ShopScheduleHelper
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.view.substance.SubstanceTitleLayout

class SubstanceAboutUsFragment : BaseAboutUsFragment() {

    companion object {
        /**
         * The arguments bundle comes from the base class's getArgumentsBundle, keyed by appId.
         */
        fun newInstance(appId: Int) = SubstanceAboutUsFragment().also { fragment -> fragment.arguments = getArgumentsBundle(appId) }
    }

    private lateinit var toolbar: Toolbar
    private lateinit var titleLayout: SubstanceTitleLayout
    private lateinit var timetableContainer: CardView

    @LayoutRes
    override val layoutResId = R.layout.fragment_substance_about_us

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        titleLayout = root.findViewById(R.id.substance_title_layout)
        timetableContainer = root.findViewById(R.id.timetable_container)
        businessTermsView.setTextColor(menuController.brandColor)
        // Index 0 of compoundDrawablesRelative is the start drawable of the business terms view.
        colorizeDrawable(businessTermsView.compoundDrawablesRelative[0], menuController.brandColor)

        // The substance toolbar view is passed straight from the root, not kept in a field.
        initSubstanceToolbar(menuController, root.findViewById(R.id.substance_toolbar), toolbar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        titleLayout.setTitle(name)
    }

    override fun hideBusinessTerms() {
        businessTermsView.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        // Only the first location is shown. An empty list leaves the location unset.
        if (appDetails.locations.isNotEmpty()) titleLayout.location = appDetails.locations.get(0).address
        // Uses imageName for the header image, where the Blueberry screen uses imageIconName for
        // its logo.
        menuController.imageDownloader.downloadArtyGeekImage(appDetails.imageName, R.drawable.image_placeholder, titleLayout.getImageView())
        // The timetable card is hidden when there are no daily schedules.
        timetableContainer.setVisible(appDetails.dailySchedules.isNotEmpty())
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        statusView.setVisible(true)
        // Only the text changes here; the text color stays as the layout defines it.
        statusView.setText(
                if (ShopScheduleHelper.isShopOpenNow(shopSchedule, menuController.appConfigStorage().timeOffset())) R.string.OPEN_NOW
                else R.string.CLOSE_NOW)
    }

    /**
     * Required by the contract view's offset listener; this screen takes no action on app bar
     * offsets.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {}
}
