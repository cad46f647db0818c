/*
 * Pages through a list of attachments in a ViewPager, inflating one photo item per file. Images
 * load through the menu controller's image downloader. YouTube and YouKu files also advance the
 * flipper and set up the hosting view, and plain videos show a play button. The pop-in animation
 * for the first video page is coordinated with showPlayButtonAnimation: whichever of the two
 * happens second runs it, so call order does not matter and it plays at most once. Image clicks
 * report the pager's current item to the optional listener.
 */
package com.ralvevex.app10152.adapter

import android.content.Context
import android.os.Build
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.view.VideoHostingView
import timber.log.Timber

class PhotosAdapter(private val mViewPager: ViewPager, private val mFiles: List<GeekFile>,
                    private val mOnPhotoClickedListener: OnPhotoClickedListener?,
                    private val mMenuController: MenuController) : PagerAdapter() {

    /**
     * Animation for the first VIDEO page, held until showPlayButtonAnimation asks for it. It is
     * null before any video page is built and again once it has run.
     */
    private var mPendingPlayButtonAnimation: PlayButtonAnimationRunnable? = null
    private var mFirstInstantiated: Boolean = false
    private var mShouldShowPendingAnimation: Boolean = false

    override fun getCount(): Int = mFiles.size

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = container.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.product_details_photo_item, container, false)

        val playButtonView: View = view.findViewById(R.id.play_button_container)
        val imageView: ImageView = view.findViewById(R.id.imageView)
        val flipper = view.findViewById<ViewFlipper>(R.id.viewFlipper)
        val videoHostingView = view.findViewById<VideoHostingView>(R.id.webView)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only page 0 gets the shared-element transition name. Other pages get a different
            // fixed name so they never match it.
            imageView.transitionName = if (position == 0) container.resources.getString(R.string.transition_name_product_image)
            else "dummy_transition"
        }

        val attachment = mFiles[position]
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> instantiateImageType(attachment, imageView)
            ServerAttachmentType.VIDEO -> {
                run {
                    Timber.d("instantiateItem VIDEO_TYPE")
                    // Only the first VIDEO page ever built gets the animation. If
                    // showPlayButtonAnimation was already called, the animation runs now instead
                    // of waiting.
                    if (!mFirstInstantiated) {
                        mFirstInstantiated = true
                        mPendingPlayButtonAnimation = PlayButtonAnimationRunnable(playButtonView)
                        if (mShouldShowPendingAnimation) {
                            mPendingPlayButtonAnimation!!.run()
                            mPendingPlayButtonAnimation = null
                            mShouldShowPendingAnimation = false
                        }
                    }

                    playButtonView.setVisible(true)
                    instantiateImageType(attachment, imageView)
                }
            }
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> {
                Timber.d("instantiateItem YouTube/YouKu %s", attachment.type)
                flipper.showNext()
                // A null url leaves the hosting view unset, but the play button and thumbnail are
                // still shown.
                attachment.url?.let { videoHostingView.setupWebView(it, attachment.type) }
                playButtonView.setVisible(true)
                instantiateImageType(attachment, imageView)
            }
            else -> {
                Timber.d("instantiateItem UNKNOWN_TYPE")
                imageView.setImageResource(R.drawable.ic_blueberry_placeholder)
            }
        }

        // The root view is both added and returned, so isViewFromObject and destroyItem can match
        // it by identity.
        container.addView(view, 0)
        return view
    }

    private fun instantiateImageType(file: GeekFile, imageView: ImageView) {
        Timber.d("instantiateItem IMAGE_TYPE")
        mMenuController.imageDownloader
                .downloadArtyGeekImage(file.imageName, R.drawable.image_placeholder, imageView)
        // The position reported is the pager's current item at click time, not the position this
        // page was built for.
        imageView.setOnClickListener { mOnPhotoClickedListener?.onPhotoClicked(imageView, mViewPager.currentItem) }
    }

    /**
     * Runs the pending animation if a video page already exists. Otherwise it sets a flag so the
     * first video page runs it when built.
     */
    fun showPlayButtonAnimation() {
        if (mPendingPlayButtonAnimation != null) {
            mPendingPlayButtonAnimation!!.run()
            mPendingPlayButtonAnimation = null
        } else {
            mShouldShowPendingAnimation = true
        }
    }

    override fun destroyItem(view: ViewGroup, pos: Int, any: Any) {
        view.removeView(any as View)
    }

    /**
     * Shrinks the container to zero and makes it visible. It then posts the scale-up to full size,
     * so the growth starts on a later turn of the UI loop.
     */
    private class PlayButtonAnimationRunnable(private val mPlayButtonContainer: View) : Runnable {

        override fun run() {
            mPlayButtonContainer.scaleX = 0f
            mPlayButtonContainer.scaleY = 0f
            mPlayButtonContainer.visibility = View.VISIBLE
            mPlayButtonContainer.post { mPlayButtonContainer.animate().scaleX(1f).scaleY(1f) }
        }
    }

    interface OnPhotoClickedListener {
        fun onPhotoClicked(sharedImage: ImageView, position: Int)
    }
}
