/*
 * Blueberry-styled about-us screen built on BaseAboutUsFragment. It binds its views in
 * onViewInflated and registers itself as the app bar offset listener. From app details it fills
 * the logo, the cover and the name, and it shows an open or closed status colored from the shop
 * schedule. Scrolling the app bar turns pull-to-refresh on or off and shrinks or restores the
 * logo, while isPhotoHidden keeps the animation from restarting on every offset event.
 */
package com.ralvevex.app10152.fragment.about.aboutus

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app10152.model.about.shopschedule.ShopSchedule
import com.ralvevex.app10152.model.tool.ShopScheduleHelper
import com.ralvevex.app10152.util.initCollapsingToolbar
import com.ralvevex.app10152.util.extension.android.setVisible

class BlueberryAboutUsFragment : BaseAboutUsFragment() {

    companion object {
        /**
         * Threshold in pixels. The app bar reports 0 when fully expanded and negative values as it
         * collapses, so the logo hides once the bar has collapsed past 100 px.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance(appId: Int) = BlueberryAboutUsFragment().apply { arguments = getArgumentsBundle(appId) }
    }

    /**
     * Records whether the logo is scaled down, so each animation starts only when the offset
     * crosses the threshold.
     */
    private var isPhotoHidden = false

    private lateinit var toolbar: Toolbar
    private lateinit var appBackgroundView: ImageView
    private lateinit var appLogoView: ImageView
    private lateinit var appNameView: TextView
    private lateinit var appBar: AppBarLayout
    private lateinit var businessTermsContainer: LinearLayout
    private lateinit var timetableLabelsContainer: FrameLayout

    override fun onStart() {
        super.onStart()
        // The flag is cleared each time the fragment starts.
        isPhotoHidden = false
    }

    @LayoutRes
    override val layoutResId = R.layout.fragment_blueberry_about_us

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses menuController and toolbarLayout from the base class together with the toolbar
        // bound in onViewInflated.
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
    }

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        appBackgroundView = root.findViewById(R.id.app_background_iv)
        appLogoView = root.findViewById(R.id.app_logo_iv)
        appNameView = root.findViewById(R.id.app_name_tv)
        appBar = root.findViewById(R.id.appbar)
        businessTermsContainer = root.findViewById(R.id.business_terms_container)
        timetableLabelsContainer = root.findViewById(R.id.timetable_labels_container)

        // The fragment implements OnOffsetChangedListener through the contract view, so
        // onOffsetChanged receives every app bar offset.
        appBar.addOnOffsetChangedListener(this)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        appNameView.text = name
    }

    override fun hideBusinessTerms() {
        businessTermsContainer.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        menuController.imageDownloader.downloadArtyGeekImage(appDetails.imageIconName, R.drawable.round_image_placeholder, appLogoView)
        // A null or empty cover photo falls back to a static background drawable instead of a
        // download.
        if (appDetails.coverPhoto.isNullOrEmpty()) {
             appBackgroundView.setBackgroundResource(R.drawable.about_logo_background)
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(appDetails.coverPhoto, R.drawable.image_placeholder, appBackgroundView)
        }
         // The timetable labels are shown only when there is at least one daily schedule.
         timetableLabelsContainer.setVisible(appDetails.dailySchedules.isNotEmpty())

    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        statusView.setVisible(true)
        // Whether the shop is open is computed from the schedule plus the time offset stored in
        // the app config.
        if (ShopScheduleHelper.isShopOpenNow(shopSchedule, menuController.appConfigStorage().timeOffset())) {
            statusView.setText(R.string.OPEN_NOW)
            statusView.setTextColor(statusView.resources.getColor(R.color.free_color))
        } else {
            statusView.setText(R.string.CLOSE_NOW)
            statusView.setTextColor(statusView.resources.getColor(R.color.text_red_accent))
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Pull-to-refresh works only when the app bar is fully expanded, at offset 0.
        swipeRefreshView.isEnabled = offset == 0

        // For example, offset -150 with the logo visible scales it to 0. Returning to -100 or
        // above, with the logo hidden, scales it back to 1. Exactly -100 counts as visible.
        if (offset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
            appLogoView.animate().scaleX(0f).scaleY(0f).start()
            isPhotoHidden = true
        } else if (offset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
            appLogoView.animate().scaleX(1f).scaleY(1f).start()
            isPhotoHidden = false
        }
    }
}
