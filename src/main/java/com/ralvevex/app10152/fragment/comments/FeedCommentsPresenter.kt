/*
 * Sends comment create, page, edit and delete requests and like toggles for a feed item through
 * the RequestManager, and turns each server reply into a call on CommentsContract.View. Every
 * request is asynchronous: a method builds a request model, passes the subscribed request to
 * addSubscription, and the subscriber's onSuccess or onError later reports to the view. Sharing
 * and saving the comment count run locally; the count goes through a repository that is created on
 * first use and registered with addCloseable.
 */
package com.ralvevex.app10152.fragment.comments

import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import com.ralvevex.app10152.activity.base.BaseContract
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.db.model.feed.RCommentCounterModel
import com.ralvevex.app10152.db.repository.feed.CommentCounterRepository
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.comment.EditCommentModel
import com.ralvevex.app10152.model.comment.commentmodel.CommentModel
import com.ralvevex.app10152.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.feed.ToggleFeedLikeModel
import com.ralvevex.app10152.util.ShareHelper
import com.ralvevex.app10152.util.extension.model.feed.descriptionByType
import com.ralvevex.app10152.util.extension.model.feed.firstAttachment
import timber.log.Timber
import java.io.Closeable

class FeedCommentsPresenter(private val view: CommentsContract.View,
                            baseContract: BaseContract) : CommentsContract.Presenter() {

    /**
     * Taken from baseContract once at construction, and every request in this presenter goes
     * through this instance.
     */
    private val requestManager: RequestManager = baseContract.getRequestManager()
    private val baseContract: BaseContract = baseContract
    /**
     * Stays null until the first saveCommentCount call creates it, and is kept afterwards so only
     * one repository is opened and registered per presenter.
     */
    private var commentCounterRepository: CommentCounterRepository? = null

    /**
     * Sends a new comment for the feed item commentsObjectId; on success the view receives the
     * CommentModel built from the server reply, not the local text.
     */
    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId $commentsObjectId, comment $comment")
        val newCommentModel = FeedNewCommentModel(commentsObjectId, comment)
        addSubscription(requestManager.postComment(newCommentModel, object : ResponseSubscriber<CommentModel>() {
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

    /**
     * isPagination is not sent with the request; it is passed unchanged to the view on success
     * alongside the page.
     */
    override fun requestCommentsPaginationInfo(commentsObjectId: Int, lastItemId: Int?, count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsList $commentsObjectId")
        addSubscription(requestManager.getFeedCommentsPaginated(commentsObjectId, lastItemId,
                object : ResponseSubscriber<PaginationResponse<CommentModel>>() {
                    override fun onSuccess(paginationResponse: PaginationResponse<CommentModel>) {
                        Timber.tag(TAG).v("requestCommentsList, onSuccess")
                        view.onCommentsPaginationInfoRequestSuccess(paginationResponse, isPagination)
                    }

                    // Page failures use the general onCommentRequestError callback here, while the
                    // gallery presenter reports them through onCommentsPaginationInfoRequestError.
                    override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                        Timber.tag(TAG).v("requestCommentsList, onError")
                        view.onCommentRequestError(errorId, errorMsg)
                    }
                }))
    }

    /**
     * Shares the feed item's text and its first attachment; a new ShareHelper is created for each
     * call and carries the app brand from the config storage.
     */
    override fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {
        val text = getSharedText(feedModel)
        val attachment = feedModel.firstAttachment()
        val shareController = ShareHelper(fragment, text, attachment, requestManager, baseContract.appConfigStorage().appBrand())
        shareController.share()
    }

    /**
     * Joins the type-dependent description and the item's share link with a newline; for an item
     * with id 42 the link is built from shareConfig and the string "42", and the result is
     * description + "\n" + link.
     */
    private fun getSharedText(model: FeedModel) : String {
        val description = model.descriptionByType()
        val sharingLink = ShareHelper.getFeedShareLink(baseContract.appConfigStorage().appSettings().shareConfig, model.id.toString())
        return description + "\n" + sharingLink
    }

    /**
     * Stores the comment count for feedId locally; no network request is made.
     */
    override fun saveCommentCount(feedId: Int, count: Int) {
        // The repository is created on first use and passed to addCloseable exactly once, because
        // later calls skip this block.
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository()
            addCloseable(commentCounterRepository as Closeable)
        }
        // Each call adds a new RCommentCounterModel holding feedId and count; the !! is needed
        // because the field is a var, and it is non-null here since the block above has just
        // assigned it.
        commentCounterRepository!!.add(RCommentCounterModel().apply {
            this.feedId = feedId
            commentCount = count
        })
    }

    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id $id, comment $comment")

        val commentModel = EditCommentModel(id, comment)
        addSubscription(requestManager.editComment(commentModel, object : ResponseSubscriber<okhttp3.ResponseBody>() {
            override fun onSuccess(model: okhttp3.ResponseBody) {
                Timber.tag(TAG).v("editComment, onSuccess")
                // The response body is ignored; the view receives the locally built
                // EditCommentModel, which carries the id and the text that was sent.
                view.onCommentEditSuccess(commentModel)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("editComment, onError")
                view.onCommentRequestError(errorId, errorMsg)
            }
        }))
    }

    /**
     * Deletes using only comment.id.
     */
    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment $comment")
        addSubscription(requestManager.deleteComment(comment.id, object : ResponseSubscriber<okhttp3.ResponseBody>() {
            override fun onSuccess(model: okhttp3.ResponseBody) {
                Timber.tag(TAG).v("deleteComment, onSuccess")
                // On success the view gets back the same CommentModel instance that was passed in.
                view.onCommentDeleteSuccess(comment)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("deleteComment, onError")
                view.onCommentRequestError(errorId, errorMsg)
            }
        }))
    }

    /**
     * The request model carries only the item id, not a liked or unliked value.
     */
    override fun requestToggleLike(itemId: Int) {
        val model = ToggleFeedLikeModel(itemId)
        addSubscription(requestManager.toggleFeedLike(model, object : ResponseSubscriber<okhttp3.ResponseBody>() {
            // Success only logs, because LikableAndSharableViewModel has already changed the
            // model's like flag and its local count before calling this.
            override fun onSuccess(responseBody: okhttp3.ResponseBody) {
                Timber.tag(TAG).v("onSuccess")
            }

            // Only failures reach the view, through onToggleLikeError; the like state changed by
            // the caller is not reverted here.
            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("onError")
                view.onToggleLikeError(errorId, errorMsg)
            }
        }))
    }

    companion object {
        private const val TAG = "FeedCommentsPresenter"
    }
}
