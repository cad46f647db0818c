package com.ralvevex.app10152.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralvevex.app10152.model.file.ServerAttachmentType

/**
 * Plays a YouTube or Youku video in its embedded web player.
 */
class VideoHostingView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr) {

    /**
     * Any link whose video id cannot be found is loaded as it is.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(url: String?, type: ServerAttachmentType) {
        if (url.isNullOrEmpty()) return
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        webViewClient = WebViewClient()
        webChromeClient = WebChromeClient()
        loadUrl(embedUrl(url, type) ?: url)
    }

    private fun embedUrl(url: String, type: ServerAttachmentType): String? {
        val uri = Uri.parse(url)
        return when (type) {
            // youtube.com/watch?v=ID, youtu.be/ID and youtube.com/embed/ID
            ServerAttachmentType.YOUTUBE -> (uri.getQueryParameter("v") ?: uri.lastPathSegment)
                    ?.let { "https://www.youtube.com/embed/$it" }
            // v.youku.com/v_show/id_ID.html
            ServerAttachmentType.YOUKU -> uri.lastPathSegment
                    ?.removePrefix("id_")?.removeSuffix(".html")
                    ?.let { "https://player.youku.com/embed/$it" }
            else -> null
        }
    }
}
