/*
 * Shows one server attachment's URL full screen in a VideoHostingView. startMe writes the url and
 * type into the launching Intent. onCreate only inflates the layout. onStart reads both extras
 * back and passes them to setupWebView, so the view is set up again each time the activity starts.
 */
package com.ralvevex.app10152.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.base.BaseActivity
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.view.VideoHostingView

class FullscreenWebViewActivity : BaseActivity() {

    companion object {

        private val VIDEO_HOSTING_URL_EXTRA = "VIDEO_HOSTING_LINK_EXTRA"
        private val VIDEO_HOSTING_TYPE_EXTRA = "VIDEO_HOSTING_TYPE_EXTRA"

        /**
         * The extra keys are private, so this builds the matching Intent; type is stored as a
         * Serializable and read back with getSerializable.
         */
        @JvmStatic
        fun startMe(context: Context, attachment: ServerAttachment) {
            val intent = Intent(context, FullscreenWebViewActivity::class.java)
            intent.putExtra(VIDEO_HOSTING_URL_EXTRA, attachment.url)
            intent.putExtra(VIDEO_HOSTING_TYPE_EXTRA, attachment.type)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_web_view)
    }

    override fun onStart() {
        super.onStart()
        val extras = intent.extras
        if (extras != null) {
            val videoHostingView = findViewById(R.id.videoHostingView) as VideoHostingView
            // A missing URL extra gives an empty string, not null.
            val videoHostingUrl = extras.getString(VIDEO_HOSTING_URL_EXTRA, "")
            val videoHostingType = extras.getSerializable(VIDEO_HOSTING_TYPE_EXTRA) as ServerAttachmentType
            videoHostingView.setupWebView(videoHostingUrl, videoHostingType)
        }
    }
}
