/*
 * Base for a swipeable full-screen gallery of GeekFile images, opened with a shared-element
 * transition from a thumbnail. The static factories build the launch Intent and the transition
 * Bundle. onCreate reads the files and start position, loads the selected image into a static
 * ImageView and builds the pager adapter. Subclasses supply the layout and the indicator.
 * selectedItemPosition follows page changes and is returned as the result on back.
 */
package com.ralvevex.app10152.activity.fullscreenimagegallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.transition.Transition
import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.base.BaseActivity
import com.ralvevex.app10152.adapter.FullScreenImageGalleryAdapter
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.util.extension.android.activity
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.isEmptyOrNullCollection
import com.ralvevex.app10152.util.listener.SimpleTransitionListener

import kotlin.jvm.JvmStatic

import timber.log.Timber

abstract class BaseFullscreenImageGalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    companion object {

        private const val FILES_EXTRA = "FILES_EXTRA"
        const val POSITION_EXTRA = "POSITION_EXTRA"

        /**
         * Subclasses pass their own class, so the Intent starts them while sharing these extra
         * keys; the list is stored as Parcelables.
         */
        @JvmStatic
        protected fun createIntent(context: Context, files: ArrayList<GeekFile>, position: Int, childClass: Class<out BaseFullscreenImageGalleryActivity>): Intent {
            val intent = Intent(context, childClass)
            intent.putParcelableArrayListExtra(FILES_EXTRA, files)
            intent.putExtra(POSITION_EXTRA, position)
            return intent
        }

        /**
         * Builds the scene-transition Bundle from the thumbnail's activity, using the
         * transition_name_photo string as the shared name.
         */
        fun createActivityOptions(sharedImage: ImageView): Bundle? {
            val transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(sharedImage.activity, sharedImage,
                    sharedImage.context.getString(R.string.transition_name_photo))
            return transitionActivityOptions.toBundle()
        }
    }

    internal val photoContainer: ImageView by view(R.id.photoContainer)
    internal val viewPager: ViewPager by view(R.id.viewPager)
    private val backButton: View by view(R.id.backButton)
    /**
     * Set once in onCreate from the Intent; itemsCount and the adapter read it, so they must not
     * be used before then.
     */
    private lateinit var files: MutableList<GeekFile>
    protected val itemsCount: Int
        get() = files.size
    protected var selectedItemPosition: Int = 0

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On first launch the static image is shown until the shared element transition ends
            photoContainer.setVisible(savedInstanceState == null)
            viewPager.setVisible(savedInstanceState != null)
            window.sharedElementEnterTransition.addListener(object: SimpleTransitionListener() {
                override fun onTransitionEnd(transition: Transition) {
                    // post queues the visibility swap on each view instead of changing it inside
                    // the transition callback.
                    photoContainer.post { photoContainer.setVisible(false) }
                    viewPager.post { viewPager.setVisible(true) }
                }
            })
        } else {
            photoContainer.setVisible(false)
            viewPager.setVisible(true)
        }

        val intent = intent
        val extras = intent.extras
        // The !! makes a launch without extras throw here.
        files = extras!!.getParcelableArrayList(FILES_EXTRA)
        selectedItemPosition = extras.getInt(POSITION_EXTRA)
        if (!files.isEmptyOrNullCollection()) {
            // Loads the starting image into the static view with a black placeholder, so the
            // shared element has content while the pager is hidden.
            val selectedImageName = files[selectedItemPosition].imageName
            val imageDownloader = imageDownloader
            imageDownloader.downloadArtyGeekImage(selectedImageName, R.drawable.image_placeholder_black, photoContainer)
        }
        initAdapter()

        backButton.setOnClickListener { onBackPressed() }
    }

    private fun initAdapter() {
        val adapter = FullScreenImageGalleryAdapter(supportFragmentManager, files, this)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        viewPager.currentItem = selectedItemPosition
        // The indicator is only set up for two or more files.
        if (files.size > 1) {
            setupIndicator(adapter)
        }
    }

    /**
     * Optional hook, called from onDestroy, for subclasses to release what setupIndicator created.
     */
    protected open fun teardownIndicator() {}

    abstract fun setupIndicator(pagerAdapter: PagerAdapter)

    final override fun onDestroy() {
        super.onDestroy()
        viewPager.removeOnPageChangeListener(this)
        teardownIndicator()
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Builds a new adapter on each configuration change, reselects selectedItemPosition and
        // adds this listener to the pager again.
        initAdapter()
    }

    final override fun onPageSelected(position: Int) {
        Timber.d("onPageSelected, position $position")
        selectedItemPosition = position
    }

    final override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    final override fun onPageScrollStateChanged(state: Int) {
    }

    final override fun onBackPressed() {
        // Returns the last page shown under POSITION_EXTRA so the caller can scroll to it.
        val data = Intent()
        data.putExtra(POSITION_EXTRA, selectedItemPosition)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
