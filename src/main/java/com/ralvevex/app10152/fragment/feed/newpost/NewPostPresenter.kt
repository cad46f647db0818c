/*
 * Presenter behind the new-post screen: it forwards posting, editing, image or video uploads and
 * link-preview fetches to the RequestManager, registers each subscription through addSubscription,
 * and reports results back to the view. Successful posts and edits are also written to a local
 * repository after the view is told. A single flag, isOgiUrlExists, shared by the preview callback
 * and setOgiExists, stops further preview fetches once one preview has been shown, until the view
 * clears it.
 */
package com.ralvevex.app10152.fragment.feed.newpost

import android.net.Uri
import android.support.annotation.StringRes
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.ProgressResponseSubscriber
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.db.repository.feed.EditFeedRepository
import com.ralvevex.app10152.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app10152.model.OpenGraph
import com.ralvevex.app10152.model.feed.EditFeedModel
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.feed.NewFeedModel
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.file.UploadedFileModel
import com.ralvevex.app10152.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app10152.util.parseHtmlForOgTags
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.IOException
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

class NewPostPresenter(
        private val view: NewPostContract.View,
        menuController: MenuController) : NewPostContract.Presenter() {

    private val requestManager: RequestManager = menuController.requestManager

    /**
     * True once a link preview has been shown; while it is true, executeOgiRequest fetches
     * nothing.
     */
    private var isOgiUrlExists: Boolean = false

    override fun postFeed(feed: NewFeedModel) {
        Timber.tag(TAG).v("postFeed")
        addSubscription(requestManager.postFeed(feed, object : ResponseSubscriber<FeedModel>() {
            override fun onSuccess(feed: FeedModel) {
                Timber.tag(TAG).v("postFeed, onSuccess")
                view.onFeedPostSuccess()
                // The repository is registered with addCloseable before the feed is stored, so it
                // is handed to the presenter's cleanup rather than closed here.
                IncomingFeedRepository().apply {
                    addCloseable(this)
                }.add(feed)
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("postFeed, onError")
                view.onFeedRequestError(errorId, errorMsg)
            }
        }))
    }

    override fun editFeed(feed: EditFeedModel) {
        Timber.tag(TAG).v("editFeed")
        addSubscription(requestManager.editFeed(feed, object : ResponseSubscriber<EditFeedModel>() {
            override fun onSuccess(editFeedModel: EditFeedModel) {
                Timber.tag(TAG).v("editFeed, onSuccess $editFeedModel")
                view.onFeedEditSuccess()
                EditFeedRepository().apply {
                    addCloseable(this)
                }.add(editFeedModel)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("editFeed, onError")
                view.onFeedRequestError(errorId, errorMsg)
            }
        }))
    }

    override fun cancelUpload() {
        // Cancelling goes through onDestroy, so it reaches whatever that teardown covers, not only
        // the upload in progress.
        onDestroy()
    }

    private fun createUploadSubscriber(): ProgressResponseSubscriber<List<UploadedFileModel>> {
        return object : ProgressResponseSubscriber<List<UploadedFileModel>>() {
            override fun onSuccess(response: List<UploadedFileModel>?) {
                // Only the first uploaded file is reported; a null or empty list produces no
                // callback at all.
                response?.firstOrNull()?.let {
                    view.onUploadSuccess(it)
                }
            }

            /**
             * Progress percentages are dropped, so the view gets only the final result or an
             * error.
             */
            override fun onProgress(percents: Int) = Unit

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                view.onUploadError(errorId, errorMsg)
            }
        }
    }

    override fun upload(attachment: AttachmentModel) {
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment.fileUri)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment.fileUri)
            else -> throw IllegalArgumentException()
        }
    }

    // Once a space follows a word, loads Open Graph data if that last word is a valid URL.
    override fun executeOgiRequest(text: String) {
        if (text.isNotEmpty() && text.endsWith(" ")) {
            // Example: "see go.com " splits into ["see", "go.com", ""]; the trailing empty piece
            // is dropped, leaving "go.com" as the last word. Text made only of spaces leaves no
            // words and returns early.
            val words = text.split(Regex(" ")).dropLastWhile { it.isEmpty() }
            if (words.isEmpty()) return
            val attachment = words.last()
            // Because of the flag check, a second link typed after a preview is shown is not
            // fetched.
            if (!isOgiUrlExists && isUrlValid(attachment)) {
                addSubscription(requestManager.getWebPage(attachment, object : ResponseSubscriber<ResponseBody>() {
                    override fun onSuccess(response: ResponseBody) {
                        try {
                            // Reading the body can throw IOException, which is printed and leaves
                            // the flag false, so a later space tries again.
                            val ogTag = parseHtmlForOgTags(response.string())
                            val openGraph = OpenGraph(ogTag.title, ogTag.description, ogTag.image, ogTag.url)
                            view.setupOgView(view.ogView, openGraph)
                            isOgiUrlExists = true
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    // Network errors are ignored, so the flag stays false and the next typed space
                    // can retry.
                    override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                    }
                }))
            }
        }
    }

    override fun setOgiExists(exists: Boolean) {
        isOgiUrlExists = exists
    }

    companion object {
        private val TAG = NewPostPresenter::class.java.simpleName
    }

    private fun isUrlValid(url: String): Boolean {
        return try {
            URL(url).toURI()
            true
        } catch (e: MalformedURLException) {
            false
        } catch (e: URISyntaxException) {
            false
        }
    }

    private fun uploadImage(imageFile: Uri) {
        Timber.tag(TAG).v("uploadImage $imageFile")
        addSubscription(requestManager.uploadImage(imageFile, createUploadSubscriber()))
    }

    private fun uploadVideo(videoFile: Uri) {
        Timber.tag(TAG).v("uploadVideo $videoFile")
        addSubscription(requestManager.uploadVideo(videoFile, createUploadSubscriber()))
    }
}
