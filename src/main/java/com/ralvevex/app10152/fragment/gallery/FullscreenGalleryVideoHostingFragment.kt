/*
 * Hosts a VideoHostingView for a single video link. newInstance stores the URL and the
 * ServerAttachmentType in the arguments. Once the view is inflated, onViewCreated reads both
 * values back and passes them to setupWebView.
 */
package com.ralvevex.app10152.fragment.gallery

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.view.VideoHostingView

class FullscreenGalleryVideoHostingFragment : Fragment() {
    companion object {
        private const val VIDEO_HOSTING_URL_EXTRA = "VIDEO_HOSTING_LINK_EXTRA"
        private const val VIDEO_HOSTING_TYPE_EXTRA = "VIDEO_HOSTING_TYPE_EXTRA"

        /**
         * The hosting type is stored with putSerializable, so ServerAttachmentType has to be
         * Serializable.
         */
        @JvmStatic
        fun newInstance(youtubeLink: String, hostingType: ServerAttachmentType): FullscreenGalleryVideoHostingFragment {
            val fragment = FullscreenGalleryVideoHostingFragment()

            val bundle = Bundle()
            bundle.putString(VIDEO_HOSTING_URL_EXTRA, youtubeLink)
            bundle.putSerializable(VIDEO_HOSTING_TYPE_EXTRA, hostingType)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_fullscreen_web_view, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the fragment has no arguments, the web view is left unconfigured.
        arguments?.let {
            val videoHostingView = this.view!!.findViewById<VideoHostingView>(R.id.videoHostingView)
            val hostingLink = it.getString(VIDEO_HOSTING_URL_EXTRA)
            // If the type extra is missing, getSerializable returns null and this non-null cast
            // throws.
            val hostingType = it.getSerializable(VIDEO_HOSTING_TYPE_EXTRA) as ServerAttachmentType
            videoHostingView.setupWebView(hostingLink, hostingType)
        }
    }
}
