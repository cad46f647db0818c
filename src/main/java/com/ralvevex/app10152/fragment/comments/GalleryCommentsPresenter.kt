/*
 * Sends comment page, create, edit and delete requests and like toggles for a gallery album file
 * through the gallery endpoints of RequestManager, and reports each reply to
 * CommentsContract.View. Each method builds a request model, passes the subscribed request to
 * addSubscription, and lets the subscriber's onSuccess or onError call the view later. Sharing
 * builds a general gallery message and an image attachment from the file name, then hands both to
 * ShareHelper.
 */
package com.ralvevex.app10152.fragment.comments

import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import com.ralvevex.app10152.activity.base.BaseContract
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.comment.EditCommentModel
import com.ralvevex.app10152.model.comment.commentmodel.CommentModel
import com.ralvevex.app10152.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.model.tool.ShareMessageBuilder
import com.ralvevex.app10152.util.ShareHelper
import okhttp3.ResponseBody
import timber.log.Timber

class GalleryCommentsPresenter(private val view: CommentsContract.View,
                               baseContract: BaseContract) : CommentsContract.Presenter() {

    /**
     * Taken from baseContract at construction and used by every request below.
     */
    private val requestManager: RequestManager = baseContract.getRequestManager()
    private val baseContract: BaseContract = baseContract

    /**
     * Fetches a page of comments for albumFileId; id and count are forwarded to the request
     * unchanged, and isPagination is only passed back to the view on success.
     */
    override fun requestCommentsPaginationInfo(albumFileId: Int, id: Int?, count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsPaginationInfo $albumFileId")
        addSubscription(requestManager.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count, object: ResponseSubscriber<PaginationResponse<CommentModel>>() {
            override fun onSuccess(model: PaginationResponse<CommentModel>) {
                Timber.tag(TAG).v("requestCommentsPaginationInfo, onSuccess")
                view.onCommentsPaginationInfoRequestSuccess(model, isPagination)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("requestCommentsPaginationInfo, onError")
                // Page failures use the dedicated onCommentsPaginationInfoRequestError callback,
                // while post, edit and delete failures go to onCommentRequestError.
                view.onCommentsPaginationInfoRequestError(errorId, errorMsg)
            }
        }))
    }

    /**
     * Posts a new comment on the album file commentsObjectId, and on success gives the view the
     * CommentModel from the server reply.
     */
    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId $commentsObjectId, comment $comment")
        val newCommentModel = GalleryNewCommentModel(commentsObjectId, comment)
        addSubscription(requestManager.postGalleryComment(newCommentModel, object : ResponseSubscriber<CommentModel>() {
            override fun onSuccess(model: CommentModel) {
                Timber.tag(TAG).v("postComment, onSuccess $model")
                view.onCommentPostSuccess(model)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("postComment, onError")
                view.onCommentRequestError(errorId, errorMsg)
            }
        }))
    }

    override fun saveCommentCount(commentsObjectId: Int, count: Int) {
    }

    /**
     * Follows the same flow as the feed edit, but through the gallery edit endpoint.
     */
    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id $id, comment $comment")

        val commentModel = EditCommentModel(id, comment)
        addSubscription(requestManager.editGalleryComment(commentModel, object : ResponseSubscriber<okhttp3.ResponseBody>() {
            override fun onSuccess(model: okhttp3.ResponseBody) {
                Timber.tag(TAG).v("editComment, onSuccess")
                // The response body is discarded; the view gets the EditCommentModel built above,
                // carrying the id and the text that was sent.
                view.onCommentEditSuccess(commentModel)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("editComment, onError")
                view.onCommentRequestError(errorId, errorMsg)
            }
        }))
    }

    /**
     * Deletes through the gallery endpoint using only comment.id.
     */
    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment $comment")
        addSubscription(requestManager.deleteGalleryComment(comment.id, object : ResponseSubscriber<okhttp3.ResponseBody>() {
            override fun onSuccess(model: okhttp3.ResponseBody) {
                Timber.tag(TAG).v("deleteComment, onSuccess")
                // The original CommentModel is handed back to the view on success.
                view.onCommentDeleteSuccess(comment)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("deleteComment, onError")
                view.onCommentRequestError(errorId, errorMsg)
            }
        }))
    }

    /**
     * Sends a like toggle for album item itemId; the request model holds only the id.
     */
    override fun requestToggleLike(itemId: Int) {
        Timber.tag(TAG).v("requestToggleLike")
        val model = ToggleAlbumItemLikeModel(itemId)
        addSubscription(requestManager.toggleAlbumItemLike(model, object : ResponseSubscriber<ResponseBody>() {
            // Nothing is done on success because the caller has already updated the local like
            // state and count.
            override fun onSuccess(responseBody: ResponseBody) {
                Timber.tag(TAG).v("toggleAlbumItemLike, onSuccess")
            }

            // A failure is reported through onToggleLikeError; the local like state is not rolled
            // back here.
            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("toggleAlbumItemLike, onError")
                view.onToggleLikeError(errorId, errorMsg)
            }
        }))
    }

    /**
     * Shares an album file using a general gallery message rather than text specific to the item.
     */
    override fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {
        // fragment.context!! throws if the fragment has no context, so this must be called while
        // the fragment is attached.
        val shareMessage = ShareMessageBuilder.createShareGalleryMessage(fragment.context!!, baseContract.appConfigStorage().appSettings().shareConfig.app)
        // The attachment is built from the file name alone and typed as IMAGE.
        val pic = ServerAttachment(fileName = galleryItem.getFileName(), type = ServerAttachmentType.IMAGE)
        // The brand from the config storage goes with the helper, as in the feed presenter.
        val shareHelper = ShareHelper(fragment, shareMessage, pic, requestManager, baseContract.appConfigStorage().appBrand())
        shareHelper.share()
    }

    companion object {
        private const val TAG = "GalleryCommentsPresenter"
    }
}
