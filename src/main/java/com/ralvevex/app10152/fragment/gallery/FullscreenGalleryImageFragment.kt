/*
 * Shows a single gallery image in a zoomable TouchImageView. newInstance puts the image link in
 * the fragment arguments, and onCreate reads it back. onAttach takes the host activity's
 * BaseContract. onViewCreated then hands the link and the view to that contract's image
 * downloader. When the fragment is marked not visible to the user, its zoom is reset.
 */
package com.ralvevex.app10152.fragment.gallery

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.base.BaseContract
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.view.TouchImageView
import timber.log.Timber

class FullscreenGalleryImageFragment : Fragment() {
    companion object {
        private const val IMAGE_LINK_EXTRA: String = "IMAGE_LINK_EXTRA"

        /**
         * The link goes into the arguments so it is still there when the system re-creates the
         * fragment; onCreate reads it with the same key.
         */
        @JvmStatic
        fun newInstance(imageLink: String): FullscreenGalleryImageFragment {
            val fragment = FullscreenGalleryImageFragment()

            val bundle = Bundle()
            bundle.putString(IMAGE_LINK_EXTRA, imageLink)
            fragment.arguments = bundle

            return fragment
        }
    }

    private lateinit var imageLink: String

    /**
     * Stays null until onViewCreated runs. setUserVisibleHint can be called before the view
     * exists, so this is nullable and accessed with a safe call.
     */
    private var touchImage: TouchImageView? = null

    private lateinit var baseContract: BaseContract

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // The host activity must provide BaseContract; a null activity fails here at the !! before
        // any cast.
        baseContract = activity!!.castActivity(BaseContract::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without newInstance, because arguments would then be
        // null.
        imageLink = arguments!!.getString(IMAGE_LINK_EXTRA)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fullscreen_image_item, container, false)!!
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        Timber.d("setUserVisibleHint, isVisibleToUser $isVisibleToUser, touchImage $touchImage")
        // Resetting when the page becomes hidden means it shows unzoomed the next time the user
        // sees it.
        if (!isVisibleToUser) {
            touchImage?.resetZoom()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        touchImage = view.findViewById(R.id.touchImage)
        val imageDownloader = baseContract.getImageDownloader()
        // The black placeholder drawable goes to the downloader together with the link and the
        // target view.
        imageDownloader.downloadArtyGeekImage(imageLink, R.drawable.image_placeholder_black, touchImage)
    }
}
