/*
 * Shows a feed post or gallery item as a header card, with its comments listed below, and lets the
 * user post, edit, delete and page through those comments. onViewCreated reads the fragment
 * arguments to choose the presenter and the header view, sets up the list, pull-to-refresh and
 * click listeners, and then requests the first page. The presenter reports back through the
 * CommentsContract.View callbacks, which update the adapter and the comment input bar.
 * editingCommentId is the shared edit state: an edit event from EventBus sets it, so the next
 * submission goes to editComment, and only a successful edit clears it. While a post or edit is in
 * flight the view flipper shows the progress child, and the matching success or error callback
 * flips it back.
 */
package com.ralvevex.app10152.fragment.comments

import android.app.Activity
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app10152.R
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.comment.EditCommentModel
import com.ralvevex.app10152.model.comment.commentmodel.CommentModel
import com.ralvevex.app10152.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app10152.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app10152.util.AdjustKeyboardUtil
import com.ralvevex.app10152.util.AnimatedLikeViewProvider
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.showKeyboard
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.toast.showToast
import com.ralvevex.app10152.util.toast.ToastType
import com.ralvevex.app10152.view.CommentGalleryView
import com.ralvevex.app10152.view.CommentSocialOptionsView
import com.ralvevex.app10152.view.feed.BaseFeedView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Subclasses supply the adapter, the feed header view, the layout and how the toolbar title is
 * set. The arguments must hold a parcelable under EXTRA_FEED_MODEL or EXTRA_GALLERY_ITEM.
 */
abstract class BaseCommentsFragment : BaseFragment(), CommentsContract.View {

    protected val toolbar: Toolbar         by view(R.id.toolbar)
    private val refreshLayout: SwipeRefreshLayout  by view(R.id.swipe_refresh)
    protected val recycler: RecyclerView            by view(R.id.list)
    protected val showMore: TextView                by view(R.id.show_more)
    protected val commentEditView: EditText         by view(R.id.commentText)
    protected val postCommentView: ImageView        by view(R.id.post_comment)
    private val viewFlipper: ViewFlipper           by view(R.id.post_comment_view_flipper)
    protected val progressBar: ProgressBar         by view(R.id.post_comment_progress)
    protected val cardContainer: ViewGroup         by view(R.id.main_card_container)
    private val saveButton: TextView               by view(R.id.save)
    private val scrollView: NestedScrollView      by view(R.id.nested_scroll_view)
    private val socialOptionsView: CommentSocialOptionsView by view(R.id.extra_social_options)

    // Created in onViewCreated because activity and view are null until the view exists; the first
    // access is in onStart.
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    protected lateinit var presenter: CommentsContract.Presenter
    protected lateinit var menuController: MenuController
    /**
     * Holds the last successful page response and is reset to null when a page request fails.
     */
    private var commentPaginationInfo: PaginationResponse<CommentModel>? = null
    /**
     * When null, the next submission posts a new comment; otherwise it edits the comment with this
     * id. Because only onCommentEditSuccess clears it, it survives a failed edit and a recreated
     * view.
     */
    private var editingCommentId: Int? = null
    /**
     * Lazy, so getString first runs in onResume, when the fragment is attached.
     */
    private val toolbarTitle: String by lazy {
        getString(R.string.COMMENTS)
    }
    protected lateinit var adapter: BaseCommentAdapter
    private lateinit var likableViewModel: LikableAndSharableViewModel

    /**
     * menuController must be set here, before onViewCreated, because the presenters, the gallery
     * view and the swipe colours all use it.
     */
    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        menuController = castActivity(activity!!, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        // Paired with unregister in onDestroyView, so comment events arrive only while this view
        // exists.
        EventBus.getDefault().register(this)

        // Without arguments, presenter and likableViewModel are never assigned, and the request
        // further down fails on lateinit access.
        val argument = arguments
        if (argument != null) {
            // The header card shows either a feed post or a gallery item
            val model: FeedModel? = argument.getParcelable(EXTRA_FEED_MODEL)
            val albumFile: AlbumFile? = argument.getParcelable(EXTRA_GALLERY_ITEM)
            val feedView: View
            // If both parcelables are present, the feed model wins and the gallery item is
            // ignored.
            if (model != null) {
                presenter = FeedCommentsPresenter(this, menuController)
                val feedViewTyped = getBaseFeedView(model)
                feedViewTyped.bindModel(model, SparseBooleanArray(), 0)
                // Only feed views that implement AnimatedLikeViewProvider give the social options
                // view an animated like view; any other feed view leaves it unset.
                if (feedViewTyped is AnimatedLikeViewProvider) {
                    socialOptionsView.setAnimatedLikeView(feedViewTyped.animatedLikeView)
                }
                feedView = feedViewTyped
            } else if (albumFile != null) {
                presenter = GalleryCommentsPresenter(this, menuController)
                val gallerView = CommentGalleryView(context!!)
                gallerView.setMenuController(menuController)
                gallerView.bindModel(albumFile)
                socialOptionsView.setAnimatedLikeView(gallerView.animatedLikeView)
                feedView = gallerView
            } else {
                throw IllegalArgumentException("Comments object not supported")
            }
            // Index 0 places the header card above the other children of the container.
            cardContainer.addView(feedView, 0)
            // Exactly one of model and albumFile is non-null here, since the branches above throw
            // otherwise.
            likableViewModel = LikableAndSharableViewModel(model, albumFile, presenter, this)
        }
        initRecyclerView()
        initSwipeRefresh()
        // Initial load: a null cursor and isPagination false, so a successful response goes
        // through adapter.add.
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)

        // The adapter was just recreated, so the highlight on a comment still being edited is
        // applied again.
        if (editingCommentId != null) {
            adapter.updateEditingComment(editingCommentId!!)
        }

        // Listeners are attached last because their handlers use adapter and likableViewModel,
        // which exist only by now.
        setListeners()

        socialOptionsView.bindEntity(likableViewModel)
    }

    /**
     * Post and Save both go through onEditFeed; makePostRequest decides between posting and
     * editing from editingCommentId.
     */
    fun setListeners() {
        postCommentView.setOnClickListener {
            onEditFeed()
        }
        saveButton.setOnClickListener {
            onEditFeed()
        }
        showMore.setOnClickListener {
            // Fetches the next page, using the adapter's last comment id as the cursor and
            // isPagination true, so the result goes to updateList.
            presenter.requestCommentsPaginationInfo(likableViewModel.id,
                    adapter.getLastCommentId(), null, true)
        }
    }

    private fun initRecyclerView(): RecyclerView {
        recycler.layoutManager = LinearLayoutManager(activity)
        adapter = getCommentAdapter()
        recycler.adapter = adapter
        return recycler
    }

    private fun initSwipeRefresh(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        // Pulling down calls onRefresh below.
        refreshLayout.setOnRefreshListener(this)
        return refreshLayout
    }

    abstract fun getCommentAdapter(): BaseCommentAdapter

    override fun onStart() {
        super.onStart()
        adjustKeyboardUtil.enable()

        // Reapplies the edit highlight when the fragment becomes visible again with an edit still
        // pending.
        if (editingCommentId != null) {
            adapter.updateEditingComment(editingCommentId!!)
        }
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(toolbarTitle)
    }

    private fun showSaveButton() {
        postCommentView.visibility = View.GONE
        saveButton.visibility = View.VISIBLE
    }

    private fun showPostButton() {
        postCommentView.visibility = View.VISIBLE
        saveButton.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner and clears its animation so that it is not left spinning while
        // paused.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        hideKeyboard(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")

        // Passes the adapter's current item count for this entity to the presenter before the view
        // goes away.
        val feedId = likableViewModel.id
        presenter.saveCommentCount(feedId, adapter.itemCount)
        EventBus.getDefault().unregister(this)
    }

    private fun onEditFeed() {
        // Trimmed, so text made only of whitespace counts as empty: a toast is shown and no
        // request is made.
        val comment = commentEditView.text.toString().trim()
        if (comment.isNotEmpty()) {
            makePostRequest(comment)
        } else {
            showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
        }
    }

    private fun makePostRequest(comment: String) {
        // Swaps the send button for the progress child; each post or edit success or error
        // callback calls showPrevious to undo this.
        viewFlipper.showNext()
        if (editingCommentId != null) {
            presenter.editComment(editingCommentId!!, comment)
        } else {
            presenter.postComment(likableViewModel.id, comment)
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Reloads from the first page with no cursor and isPagination false, the same request as
        // the initial load.
        refreshLayout.isRefreshing = true
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)
    }

    abstract fun getBaseFeedView(feedModel: FeedModel): BaseFeedView

    @LayoutRes abstract fun getLayoutRes(): Int

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDeleteReceived(event: CommentDeleteEvent) {
        Timber.d("onCommentDeleteReceived")
        presenter.deleteComment(event.comment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEditReceived(event: CommentEditEvent) {
        Timber.d("onCommentEditReceived")
        showSaveButton()

        val comment = event.comment
        // Recording the id here switches the next submission to editComment and lets onStart and
        // onViewCreated restore the highlight.
        editingCommentId = comment.id
        adapter.updateEditingComment(editingCommentId!!)
        commentEditView.setText(comment.text)
        commentEditView.requestFocus()
        // Places the cursor at the end of the prefilled text.
        commentEditView.setSelection(commentEditView.text.length)
        showKeyboard(activity!!, commentEditView)
    }

    override fun onCommentsPaginationInfoRequestSuccess(response: PaginationResponse<CommentModel>, isPagination: Boolean) {
        Timber.d("onCommentsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        // Show more is hidden once the response reports the last page.
        setMoreButtonVisibility(response.isLast())
        commentPaginationInfo = response

        // Null or empty data leaves the list untouched, but the spinner and Show more have already
        // been updated above.
        response.data?.let {
            if (it.isNotEmpty()) {
                if (isPagination) {
                    adapter.updateList(it)
                } else {
                    adapter.add(it)
                }
            }
        }
    }

    private fun setMoreButtonVisibility(isLast: Boolean) {
        showMore.setVisible(!isLast)
    }

    override fun onCommentsPaginationInfoRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onCommentsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        showErrorToast(context!!, errorId, errorMsg)
        commentPaginationInfo = null
    }

    override fun onCommentPostSuccess(newComment: CommentModel) {
        Timber.d("onCommentPostSuccess")
        viewFlipper.showPrevious()
        showToast(context!!, R.string.COMMENT_WAS_POSTED, ToastType.SUCCESS)
        commentEditView.text.clear()
        // The new comment is appended, and the scroll view jumps to the bottom so that it is
        // visible.
        adapter.add(newComment)
        hideKeyboard(activity)
        scrollView.fullScroll(View.FOCUS_DOWN)
    }

    override fun onCommentEditSuccess(editComment: EditCommentModel) {
        Timber.d("onCommentEditSuccess")
        viewFlipper.showPrevious()
        showToast(context!!, R.string.COMMENT_WAS_EDITED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.edit(editComment.id, editComment.text)
        // Leaving edit mode happens only here: the id is cleared and the Post button comes back.
        editingCommentId = null
        showPostButton()
        hideKeyboard(activity)
    }

    override fun onCommentDeleteSuccess(comment: CommentModel) {
        Timber.d("onCommentDeleteSuccess")
        showToast(context!!, R.string.COMMENT_WAS_DELETED, ToastType.SUCCESS)
        adapter.delete(comment)
    }

    override fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onCommentRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        viewFlipper.showPrevious()
        // Restores the button for the current mode, so a failed edit keeps Save and the pending
        // id, and the user can retry.
        if (editingCommentId != null) showSaveButton() else showPostButton()
    }

    override fun onToggleLikeError(errorId: Int?, errorMsg: String?) {
        Timber.d("onToggleLikeError")
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun isDrawerEnabled() = false

    override fun getPresenter(): BasePresenter = presenter

    abstract fun setToolbarTitle(title: String)

    companion object {
        // Tag built from the class's simple name.
        val TAG = BaseCommentsFragment::class.java.simpleName!!
        @JvmStatic
        protected val EXTRA_FEED_MODEL = "EXTRA_FEED_MODEL"
        @JvmStatic
        protected val EXTRA_GALLERY_ITEM = "EXTRA_GALLERY_ITEM"
    }
}
