/*
 * Picks a share strategy once, at construction, from the attachment's type and file name. Video
 * and image attachments get providers that build a cancellable executor, and anything else falls
 * back to sharing the text alone. share() asks the chosen provider whether storage write
 * permission is needed; if so, executeShare is handed to a PermissionHelper's granted callback,
 * otherwise it runs at once. The host fragment must forward permission results through
 * onRequestPermissionsResult. The executor from the latest share is kept so attemptCancelTask can
 * stop it.
 */
package com.ralvevex.app10152.util

import android.Manifest
import android.content.Context
import android.support.v4.app.Fragment
import com.ralvevex.app10152.R
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.executor.ShareExecutor
import com.ralvevex.app10152.executor.ShareImageExecutor
import com.ralvevex.app10152.executor.ShareVideoExecutor
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.model.settings.ShareConfig
import com.ralvevex.app10152.model.settings.appbrand.AppBrand
import com.ralvevex.app10152.model.settings.appbrand.localWatermark
import com.ralvevex.app10152.util.permission.OnPermissionGrantedListener
import com.ralvevex.app10152.util.permission.PermissionHelper
import java.io.File
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber

class ShareHelper(private val fragment: Fragment,
        shareText: String,
        attachment: ServerAttachment?,
        requestManager: RequestManager?,
        appBrand: AppBrand) {

    /**
     * Throws if the fragment has no context yet, so construct this only while the fragment is
     * attached.
     */
    private val context: Context = fragment.context!!
    private var shareTaskProvider : ShareTaskProvider
    private var shareExecutor: ShareExecutor? = null
    private var permissionHelper: PermissionHelper? = null

    init {
        // An attachment with a null or empty fileName, or with a type other than VIDEO or IMAGE,
        // is shared as plain text.
        shareTaskProvider = if (attachment != null && !attachment.fileName.isNullOrEmpty()) {
            when (attachment.type) {
                // requestManager is only required here; a video attachment with a null
                // requestManager throws at construction.
                ServerAttachmentType.VIDEO -> VideoShareTaskProvider(context,
                        requestManager!!,
                        attachment.fileName!!,
                        shareText)
                ServerAttachmentType.IMAGE -> ImageShareTaskProvider(context,
                        appBrand,
                        attachment.fileName!!,
                        shareText)
                else -> TextShareTaskProvider(context, shareText)
            }
        } else {
            TextShareTaskProvider(context, shareText)
        }
    }

    companion object {

        /**
         * When both replaceableKey and feedPattern are set, every case-sensitive occurrence of the
         * key is replaced by feedId. For example, pattern "feed/KEY" with key "KEY" and feedId
         * "42" gives "feed/42". Otherwise the app link is returned.
         */
        fun getFeedShareLink(shareConfig: ShareConfig, feedId: String): String {
            val replaceableKey = shareConfig.replaceableKey
            return if (replaceableKey != null) {
                shareConfig.feedPattern?.replace(replaceableKey, feedId, false)
                        ?: shareConfig.app
            } else {
                shareConfig.app
            }
        }
    }

    fun share() {
        Timber.d("attemptImageShare")
        if (shareTaskProvider.needExternalStorage()) {
            // Each call creates a new helper, so only the most recent request's result is routed
            // to its listener.
            permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    object : OnPermissionGrantedListener {
                        override fun onPermissionGranted() {
                            executeShare()
                        }
                    },
                    PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_STORAGE_TO_SHARE))

            permissionHelper!!.attemptRequestPermissions(fragment)
        } else {
            Timber.d("attemptImageShare, permission granted, execute sharing")
            executeShare()
        }
    }

    private fun executeShare() {
        Timber.d("executeWatermarkShare")
        // provide() may return null, for text shares or an empty file name; then nothing is stored
        // to cancel and share() is skipped.
        shareExecutor = shareTaskProvider.provide()
        shareExecutor?.share()
    }

    /**
     * Does nothing until share() has needed the storage permission, because permissionHelper stays
     * null before that.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Can be called at any time; it only cancels an executor that exists and is not already
     * cancelled.
     */
    fun attemptCancelTask() {
        with(shareExecutor) {
            if (this != null && !this.isCancelled()) {
                this.cancel()
            }
        }
    }

    /**
     * Strategy chosen in init. needExternalStorage decides whether share() goes through the
     * permission request before provide() is called.
     */
    interface ShareTaskProvider {
        fun provide(): ShareExecutor?

        fun needExternalStorage(): Boolean
    }

    private class TextShareTaskProvider(private val context: Context,
            private val shareText: String): ShareTaskProvider {

        /**
         * The text intent is started here on an IO thread, and null is returned, so a text share
         * has no executor and cannot be cancelled.
         */
        override fun provide(): ShareExecutor? {
            Observable.fromCallable {
                startShareTextIntent(context, shareText)
                null
            }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            return null
        }

        override fun needExternalStorage(): Boolean {
            return false
        }
    }

    private class VideoShareTaskProvider(private val context: Context,
            private val requestManager: RequestManager,
            private val shareVideoName: String,
            private val shareText: String): ShareTaskProvider {

        override fun provide(): ShareExecutor? {
            return if (shareVideoName.isNotEmpty()) {
                ShareVideoExecutor(context, shareVideoName, shareText, requestManager)
            } else {
                null
            }
        }

        override fun needExternalStorage(): Boolean {
            return true
        }
    }

    private class ImageShareTaskProvider(private val context: Context,
            private val appBrand: AppBrand,
            private val shareImageName: String,
            private val shareText: String): ShareTaskProvider {

        /**
         * The image executor receives the local watermark file, or null when getLogoFile finds
         * none.
         */
        override fun provide(): ShareExecutor? {
            return if (shareImageName.isNotEmpty()) {
                ShareImageExecutor(context, shareText, shareImageName, getLogoFile())
            } else {
                null
            }
        }

        override fun needExternalStorage(): Boolean {
            return true
        }

        /**
         * Returns a file only when the brand declares a watermark, localWatermark yields a
         * non-empty path and that file exists; otherwise it returns null.
         */
        private fun getLogoFile(): File? {
            val logo = localWatermark(appBrand, context)
            return if (!appBrand.watermark.isNullOrEmpty() && !logo.isNullOrEmpty() && File(logo).exists()) {
                Timber.d("getLogoFile, return local file")
                File(logo)
            } else {
                Timber.d("getLogoFile, null, use drawable")
                null
            }
        }
    }
}
