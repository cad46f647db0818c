/*
 * Shares a remote video by showing a progress dialog and downloading the file through the request
 * manager. It writes the file to disk under a fixed name and opens a share intent with the text.
 * The outer Observable only starts the download. The download's own subscription is stored, so
 * cancelling the dialog stops it.
 */
package com.ralvevex.app10152.executor

import android.content.Context

import com.ralvevex.app10152.R
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.util.startShareVideoIntent
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.writeResponseBodyToDisk

import okhttp3.ResponseBody

import rx.Observable

import timber.log.Timber

class ShareVideoExecutor(context: Context, videoName: String, shareText: String, private val requestManager: RequestManager) : BaseShareExecutor(context) {

    private val shareVideo: ShareVideo = ShareVideo(videoName, shareText)

    override fun share() {
        Timber.d("share")
        Observable.just(shareVideo)
                .doOnNext { showProgress() }
                .doOnNext { video ->
                    subscription = requestManager.downloadVideo(video.videoName, object : ResponseSubscriber<ResponseBody>() {
                        override fun onSuccess(response: ResponseBody) {
                            tryCloseProgress()
                            // Each share writes under the same SHARED_VIDEO_NAME, so successive
                            // shares reuse one file name.
                            val savedVideo = writeResponseBodyToDisk(context, SHARED_VIDEO_NAME, response)
                            startShareVideoIntent(context, savedVideo, video.shareText)
                        }

                        override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                            tryCloseProgress()
                            // Falls back to the generic download error text when the failure
                            // carries no message id.
                            showErrorToast(context, errorId ?: R.string.DOWNLOADING_VIDEO_ERROR)
                        }
                    })
                }
                .unsafeSubscribe(object : ResponseSubscriber<ShareVideo>() {
                    override fun onSuccess(response: ShareVideo) {
                        Timber.d(response.toString())
                    }

                    override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                        Timber.d(errorMsg)
                    }
                })
    }

    private fun showProgress() {
        Timber.d("showProgress")
        progressDialog.apply {
            setMessage(context.resources.getString(R.string.PREPARING_VIDEO))
            show()
        }
    }

    companion object {
        private const val SHARED_VIDEO_NAME = "shared_video.mp4"
    }
}
