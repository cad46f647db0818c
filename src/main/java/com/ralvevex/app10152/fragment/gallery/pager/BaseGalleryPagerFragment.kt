/*
 * Shows a list of album files as a horizontally paging gallery, with like, comment and share
 * actions for the page in view. createArguments packs the items and the starting position into the
 * arguments Bundle, and onViewCreated reads them back, builds the snapping recycler and shows
 * counters for the starting item. lastVisiblePosition tracks the current page: the scroll listener
 * moves it once scrolling settles, and every action reads the item at that index. A like is
 * applied locally before the presenter request is sent, then undone on error or, if no answer has
 * come, in onStop. Subclasses supply the layout and may override action bar setup.
 */
package com.ralvevex.app10152.fragment.gallery.pager

import android.app.Activity
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.gallery.AlbumFileType
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.model.tool.ShareMessageBuilder
import com.ralvevex.app10152.recycler.adapter.gallery.GalleryPagerAdapter
import com.ralvevex.app10152.util.ScrollLinearLayoutManager
import com.ralvevex.app10152.util.ShareHelper
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.optionalView
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.initActionBar
import com.ralvevex.app10152.util.preventMultipleClick
import com.ralvevex.app10152.util.toast.showErrorToast

import java.io.Serializable

import timber.log.Timber

abstract class BaseGalleryPagerFragment : BaseFragment(), GalleryPagerContract.View {

    private lateinit var adapter: GalleryPagerAdapter
    private lateinit var layoutManager: ScrollLinearLayoutManager
    /**
     * Index of the page in view. It starts at POSITION_EXTRA and changes only when a scroll
     * settles on a different fully visible item.
     */
    private var lastVisiblePosition: Int = 0
    private lateinit var items: List<AlbumFile>
    private lateinit var presenter: GalleryPagerContract.Presenter
    private lateinit var likeAnimation: Animation

    private val toolbar: Toolbar? by optionalView(R.id.toolbar)

    /**
     * Kept so that permission results and onPause can reach a share in progress. It is set to null
     * once a permission result has been passed on.
     */
    private var shareHelper: ShareHelper? = null
    /**
     * True from the moment a like request is sent until its success or error callback arrives.
     * onStop checks it to undo an unanswered local toggle.
     */
    private var likeToggleReceiving: Boolean = false

    protected lateinit var menuController: MenuController

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // menuController is set here, before onViewCreated reads it for settings, templates and
        // navigation.
        menuController = castActivity(activity!!, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Hiding comments and likes only changes the visibility of both layouts; their click
        // listeners are still attached below.
        val hideCommentsAndLikes = menuController.appConfigStorage().appSettings().hideCommentsAndLikes
        view.findViewById<LinearLayout>(R.id.likeLayout).setVisible(!hideCommentsAndLikes)
        view.findViewById<LinearLayout>(R.id.commentsLayout).setVisible(!hideCommentsAndLikes)
        // setListeners looks views up through view!!, which is only non-null after onCreateView
        // has returned. So it must run here rather than in onCreateView.
        setListeners()
        view.findViewById<ImageView>(R.id.commentsButton).setImageDrawable(
            ContextCompat.getDrawable(requireActivity(), menuController.getGalleryTemplate().getCommentDrawable())
        )

        view.findViewById<TextView>(R.id.shareText).setText(menuController.getGalleryTemplate().getShareString(resources))
        initActionBar()
        presenter = GalleryPagerPresenter(this, menuController)
        arguments!!.let {
            // Unchecked cast of the list that createArguments stored as Serializable.
            items = it.getSerializable(ITEMS_EXTRA) as List<AlbumFile>
            lastVisiblePosition = it.getInt(POSITION_EXTRA)
        }
        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
        // Items and lastVisiblePosition are read first, because both initRecyclerView and
        // updateCounters index into items.
        initRecyclerView(lastVisiblePosition)
        updateCounters(lastVisiblePosition)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun isDrawerEnabled() = false

    open fun initActionBar() {
        initActionBar(menuController, toolbar!!)
    }

    private fun setListeners() {
        view!!.findViewById<LinearLayout>(R.id.likeLayout).setOnClickListener {
            Timber.d("onLikeClicked")
            preventMultipleClick(view!!)
            // Optimistic toggle: the model and counters change before the server answers. The flag
            // lets onToggleLikeError or onStop revert the change.
            toggleLike()
            likeToggleReceiving = true
            presenter.requestToggleLike(currentItem().id)
        }
        view!!.findViewById<LinearLayout>(R.id.commentsLayout).setOnClickListener {
            Timber.d("onCommentsClicked")
            preventMultipleClick(view!!)
            menuController.getNavigationController().goComments(currentItem())
        }
        view!!.findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(view!!)
            presenter.requestIncrementAmountOfShares(currentItem().id)
            val shareMsg = ShareMessageBuilder.createShareGalleryMessage(requireContext(), menuController.appConfigStorage().appSettings().shareConfig.app)
            // Same item as currentItem(), since both read index lastVisiblePosition.
            val item = items[lastVisiblePosition]
            // Any album file type other than VIDEO is shared as an image.
            val albumType = when (item.type) {
                AlbumFileType.IMAGE -> ServerAttachmentType.IMAGE
                AlbumFileType.VIDEO -> ServerAttachmentType.VIDEO
                else -> ServerAttachmentType.IMAGE
            }
            val attachment = ServerAttachment(fileName = item.fileName, type = albumType)
            // Each click creates a new helper, replacing any earlier one held in shareHelper.
            shareHelper = ShareHelper(this, shareMsg, attachment, menuController.getRequestManager(), menuController.appConfigStorage().appBrand())
            shareHelper!!.share()
        }
    }

    private fun initRecyclerView(position: Int) {
        view!!.findViewById<RecyclerView>(R.id.recycler).setHasFixedSize(true)
        layoutManager = ScrollLinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager
        // The callback inverts its flag: when the adapter reports true, horizontal paging through
        // the layout manager is switched off.
        adapter = GalleryPagerAdapter(menuController, { enabled -> layoutManager.isScrollEnabled = !enabled } )
        adapter.addAll(items)
        view!!.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // The snap helper makes each fling settle on a single page, so the first completely
        // visible item is the current page.
        PagerSnapHelper().attachToRecyclerView(view!!.findViewById(R.id.recycler))
        (view!!.findViewById<RecyclerView>(R.id.recycler)).scrollToPosition(position)
        view!!.findViewById<RecyclerView>(R.id.recycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Example: a swipe from page 2 to page 3 goes idle with pos 3. Page 2 is rebound,
                // the counters show item 3, and then the index becomes 3. When no item is fully
                // visible, pos is NO_POSITION (-1) and the event is ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && pos != lastVisiblePosition) {
                    if (pos != RecyclerView.NO_POSITION) {
                        // The old page is notified while lastVisiblePosition still points at it.
                        adapter.notifyItemChanged(lastVisiblePosition)
                        updateCounters(pos)
                        lastVisiblePosition = pos
                    }
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        // The result is forwarded at most once; the helper is dropped afterwards.
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            shareHelper = null
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is cleared on every resume.
        toolbar?.title = ""
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Asks the pending share task to stop when the screen is paused.
        shareHelper?.attemptCancelTask()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        // No answer to the like request arrived, so undo the local toggle
        if (likeToggleReceiving) {
            likeToggleReceiving = false
            toggleLike()
        }
    }

    override fun getPresenter(): BasePresenter? {
        return presenter
    }

    /**
     * position must be a valid index into items. It is called with the start position, with a
     * settled scroll position, and from toggleLike.
     */
    internal fun updateCounters(position: Int) {
        Timber.d("updateCounters")
        val item = items[position]
        updateLikeIndicator(item)
        updateCommentsCounter(item)
    }

    private fun updateLikeIndicator(item: AlbumFile) {
        // The like text comes from the gallery template using the item's like count. The icon
        // shows the pressed drawable when the item is liked.
        view!!.findViewById<TextView>(R.id.likesCount).text = menuController.getGalleryTemplate().getLikeString(resources, item.amountOfLikes)
        view!!.findViewById<ImageView>(R.id.likeButton).setImageResource(if (item.isLiked()) R.drawable.ic_gallery_like_pressed else R.drawable.ic_gallery_like_normal)
    }

    private fun updateCommentsCounter(item: AlbumFile) {
        view!!.findViewById<TextView>(R.id.commentsCount).text = menuController.getGalleryTemplate().getCommentString(resources, item.amountOfComments)
    }

    /**
     * Used both to apply and to revert a like. It hands the current item to the presenter's model
     * update, then redraws the counters from that item.
     */
    private fun toggleLike() {
        presenter.updateLikesInModel(currentItem())
        updateCounters(lastVisiblePosition)
    }

    private fun currentItem(): AlbumFile = items[lastVisiblePosition]

    override fun onToggleLikeSuccess() {
        likeToggleReceiving = false
    }

    /**
     * Clears the pending flag, shows the error, and reverts the local toggle made at click time.
     */
    override fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?) {
        likeToggleReceiving = false
        val context = requireContext()
        showErrorToast(context, errorId, errorMsg)
        toggleLike()
    }

    /**
     * The listener is set again before each start, so the hiding step belongs to this run of the
     * animation.
     */
    override fun startLikeAnimation() {
        view!!.findViewById<ImageView>(R.id.animatedLike).visibility = View.VISIBLE
        // The listener is replaced on every call, and the image is hidden again once the animation
        // ends (the screen may have been left meanwhile).
        likeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // Safe-call on view, because the fragment's view may already be destroyed when the
                // animation ends.
                view?.findViewById<ImageView>(R.id.animatedLike)?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}
        })
        view!!.findViewById<ImageView>(R.id.animatedLike).startAnimation(likeAnimation)
    }

    companion object {

        @JvmStatic
        val TAG: String = BaseGalleryPagerFragment::class.java.simpleName!!

        private const val ITEMS_EXTRA = "ITEMS_EXTRA"
        private const val POSITION_EXTRA = "POSITION_EXTRA"

        @JvmStatic
        fun createArguments(items: List<AlbumFile>, pos: Int): Bundle {
            val args = Bundle()
            // The `as` cast throws ClassCastException unless the runtime list is Serializable.
            args.putSerializable(ITEMS_EXTRA, items as Serializable)
            args.putInt(POSITION_EXTRA, pos)
            return args
        }
    }
}
