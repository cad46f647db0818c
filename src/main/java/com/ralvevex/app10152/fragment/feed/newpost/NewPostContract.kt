/*
 * Pairs the new-post screen with its presenter: the View receives upload, post, edit and Open
 * Graph results while also listening to text changes and to attachment delete and crop clicks, and
 * the Presenter exposes the actions that start those requests.
 */
package com.ralvevex.app10152.fragment.feed.newpost

import android.text.TextWatcher
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.account.usernamephonesetter.MakeRequestCallback
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.OpenGraph
import com.ralvevex.app10152.model.feed.EditFeedModel
import com.ralvevex.app10152.model.feed.NewFeedModel
import com.ralvevex.app10152.model.file.UploadedFileModel
import com.ralvevex.app10152.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app10152.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app10152.view.feed.BaseNewPostOgView

interface NewPostContract {

    abstract class Presenter : BasePresenter() {
        abstract fun postFeed(feed: NewFeedModel)
        abstract fun editFeed(feed: EditFeedModel)
        abstract fun cancelUpload()
        abstract fun upload(attachment: AttachmentModel)
        abstract fun executeOgiRequest(text: String)
        /**
         * Lets the view reset whether a link preview is already shown, which decides whether
         * further preview requests are made.
         */
        abstract fun setOgiExists(exists: Boolean)
    }

    interface View : OnDrawerOptionEnabled, PostAttachmentAdapter.OnAttachmentDeleteClickedListener,
            MakeRequestCallback, TextWatcher, PostAttachmentAdapter.OnAttachmentCropClickedListener {
        val ogView: BaseNewPostOgView

        fun onUploadSuccess(uploadedFile: UploadedFileModel)
        /**
         * Both error values are nullable, so an implementation must handle a missing id or a
         * missing message.
         */
        fun onUploadError(errorId: Int?, errorMsg: String?)
        fun onFeedPostSuccess()
        fun onFeedEditSuccess()
        fun onFeedRequestError(errorId: Int?, errorMsg: String?)
        fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph)
    }
}
