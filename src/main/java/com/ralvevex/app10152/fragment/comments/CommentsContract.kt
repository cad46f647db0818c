/*
 * Declares how a comments screen and its presenter talk to each other. The presenter loads comment
 * pages, posts, edits and deletes comments, toggles likes and saves a comment count. The target is
 * identified by an object id, a comment id or a comment model. The view gets success callbacks for
 * loading, posting, editing and deleting, and separate error callbacks for loading, comment
 * requests and likes. Each error carries an optional string resource id and an optional message.
 */
package com.ralvevex.app10152.fragment.comments

import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.comment.EditCommentModel
import com.ralvevex.app10152.model.comment.commentmodel.CommentModel
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile

interface CommentsContract {

    interface View: OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onCommentsPaginationInfoRequestSuccess(galleryComment: PaginationResponse<CommentModel>, isPagination: Boolean)

        fun onCommentsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)

        fun onCommentPostSuccess(newComment: CommentModel)

        fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?)

        fun onCommentEditSuccess(editComment: EditCommentModel)

        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)

        fun onCommentDeleteSuccess(comment: CommentModel)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * id and count are nullable, so a request may leave them out.
         */
        abstract fun requestCommentsPaginationInfo(commentsObjectId: Int, id: Int?, count: Int?, isPagination: Boolean)

        abstract fun postComment(commentsObjectId: Int, comment: String)

        abstract fun requestToggleLike(itemId: Int)

        abstract fun saveCommentCount(commentsObjectId: Int, count: Int)

        abstract fun editComment(id: Int, comment: String)

        abstract fun deleteComment(comment: CommentModel)

        /**
         * Both share methods are open with empty bodies, so a presenter that does not override
         * them ignores share requests.
         */
        open fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {
            // do nothing, default implementation
        }

        open fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {
            // do nothing, default implementation
        }
    }
}
