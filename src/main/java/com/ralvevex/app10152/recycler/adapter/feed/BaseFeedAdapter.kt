/*
 * Keeps an ordered list of feed posts for a RecyclerView and builds each row's holder through a
 * feed template that subclasses supply. A post's type code picks a view type, and the view type
 * picks the template factory method. Binding hands the post, one shared collapse map and the
 * position to a BaseFeedViewHolder, while partial binds that carry payloads only start or stop
 * playback. The public mutators change the list first and then notify the adapter, some for a
 * single row and some with a full refresh.
 */
package com.ralvevex.app10152.recycler.adapter.feed

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.db.model.feed.RCommentCounterModel
import com.ralvevex.app10152.db.model.feed.REditOwnerModel
import com.ralvevex.app10152.model.eventbus.feed.FeedFocusLostEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedFocusReachedEvent
import com.ralvevex.app10152.model.feed.EditFeedModel
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app10152.recycler.holder.feed.BaseFeedViewHolder
import com.ralvevex.app10152.recycler.holder.feed.PlayableViewHolder
import com.ralvevex.app10152.util.extension.model.feed.*

abstract class BaseFeedAdapter(context: Context, protected val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Loaded once and shared by every image and video holder this adapter creates.
    private val likeAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.like_appear)

    private val feeds = ArrayList<FeedModel>()

    // One map is passed to every bind, so all holders work on the same collapse state.
    private val collapseStatus = SparseBooleanArray()

    // getFeedTemplate runs during base construction, before any subclass field is initialized, so
    // overrides may only use base state such as menuController.
    private val template: AbstractFeedTemplate = getFeedTemplate()

    val isFeedListEmpty: Boolean
        get() = feeds.isEmpty()

    abstract fun getFeedTemplate(): AbstractFeedTemplate

    override fun getItemCount(): Int = feeds.size

    // Throws for any type code outside the twelve mapped ones, so a new post type needs a case
    // here, a view type constant and a factory branch.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Feed type codes returned by FeedModel.type()
        return when (item.type(menuController.accountManager.isAccountExist)) {
            TYPE_TEXT_ONLY -> VIEW_TYPE_TEXT_ONLY
            TYPE_IMAGE -> VIEW_TYPE_IMAGE
            TYPE_VIDEO -> VIEW_TYPE_VIDEO
            TYPE_MULTIPLE -> VIEW_TYPE_MULTIPLE
            TYPE_PRODUCT_IMAGE -> VIEW_TYPE_PRODUCT_IMAGE
            TYPE_PRODUCT_VIDEO -> VIEW_TYPE_PRODUCT_VIDEO
            TYPE_POST_UNAVAILABLE -> VIEW_TYPE_UNAVAILABLE
            TYPE_EVENT -> VIEW_TYPE_EVENT
            TYPE_YOUTUBE -> VIEW_TYPE_YOUTUBE
            TYPE_YOUKU -> VIEW_TYPE_YOUKU
            TYPE_BOOKING -> VIEW_TYPE_BOOKING
            TYPE_COUPON -> VIEW_TYPE_COUPON
            else -> throw IllegalStateException("Unknown item type for $item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TEXT_ONLY -> template.createFeedTextOnlyViewHolder(parent, menuController)
            // Only the image and video holders receive the like animation.
            VIEW_TYPE_IMAGE -> template.createFeedImageViewHolder(parent, likeAnimation, menuController)
            VIEW_TYPE_VIDEO -> template.createFeedVideoViewHolder(parent, likeAnimation, menuController)
            VIEW_TYPE_MULTIPLE -> template.createFeedMultipleViewHolder(parent, menuController)
            // Product image and product video posts share one holder, and so do YouTube and Youku
            // posts below.
            VIEW_TYPE_PRODUCT_IMAGE, VIEW_TYPE_PRODUCT_VIDEO -> template.createFeedProductViewHolder(parent, menuController)
            VIEW_TYPE_UNAVAILABLE -> template.createFeedUnavailableViewHolder(parent, menuController)
            VIEW_TYPE_EVENT -> template.createFeedEventViewHolder(parent, menuController)
            VIEW_TYPE_YOUTUBE, VIEW_TYPE_YOUKU -> template.createFeedYoutubeViewHolder(parent, menuController)
            VIEW_TYPE_BOOKING -> template.createFeedBookingViewHolder(parent, menuController)
            VIEW_TYPE_COUPON -> template.createFeedCouponViewHolder(parent, menuController)
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bind(holder, position)
    }

    // A non-empty payload list skips the full rebind and only drives playback; an empty list falls
    // back to bind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, events: MutableList<Any>) {
        if (events.isNotEmpty()) {
            dispatchEvents(holder, position, events)
        } else {
            bind(holder, position)
        }
    }

    private fun getItem(position: Int): FeedModel = feeds[position]

    // Assumes every holder from onCreateViewHolder is a BaseFeedViewHolder; the cast throws
    // otherwise.
    private fun bind(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as BaseFeedViewHolder) {
            bind(getItem(position), collapseStatus, position)
            // Video holders are marked non-recyclable so RecyclerView does not reuse them for
            // other rows.
            if (getItemViewType(position) == VIEW_TYPE_VIDEO) {
                setIsRecyclable(false)
            }
        }
    }

    // Returns null for holders that aren't playable. The filter ignores the event itself: if the
    // post is a single video every event passes, otherwise none does. Events other than the two
    // focus events do nothing.
    private fun dispatchEvents(holder: RecyclerView.ViewHolder, position: Int, events: List<Any>): PlayableViewHolder? {
        return (holder as? PlayableViewHolder)?.apply {
            events.filter { (getItem(position).isSingleVideo()) }.let {
                it.forEach { event ->
                    when (event) {
                        is FeedFocusReachedEvent -> play()
                        is FeedFocusLostEvent -> stop()
                    }
                }
            }
        }
    }

    // Removes only the first feed equal to the argument and animates just that row; a feed not in
    // the list is ignored.
    fun deleteFeed(feed: FeedModel) {
        val indexOf = feeds.indexOf(feed)
        if (indexOf != -1) {
            feeds.removeAt(indexOf)
            notifyItemRemoved(indexOf)
        }
    }

    // Pagination appends and notifies only the new range: with 20 feeds and 10 new ones, size
    // becomes 30 and the range starts at 30 - 10 = 20. Otherwise the list is replaced and fully
    // refreshed.
    fun updateFeeds(modelList: List<FeedModel>, isPagination: Boolean) {
        with(feeds) {
            if (!isPagination) {
                clear()
                addAll(modelList)
                notifyDataSetChanged()
            } else {
                addAll(modelList)
                notifyItemRangeInserted(size - modelList.size, modelList.size)
            }
        }
    }

    // Renames every feed whose owner id matches and sets the photo only when one is given. Throws
    // if any feed has no owner, since the filter dereferences it. No notify is sent, so the change
    // shows on the next bind. Returns the argument, null included.
    fun updateFieldsIfNeed(rEditOwnerModel: REditOwnerModel?): REditOwnerModel? {
        rEditOwnerModel?.let {
            feeds.filter { it.feedOwner!!.id == rEditOwnerModel.id }.forEach { feed ->
                feed.feedOwner?.apply {
                    userName = rEditOwnerModel.name
                    rEditOwnerModel.photo?.let { imageName = it }
                }
            }
        }
        return rEditOwnerModel
    }

    // Inserts before the first non-fixed feed, so fixed feeds ahead of it stay on top. Returns
    // null and adds nothing when the list is empty or every feed is fixed.
    fun addNewFeed(newFeed: FeedModel): Unit? {
        return feeds.indexOfFirst { !it.isFixed }.let {
            if (it != -1) {
                feeds.add(it, newFeed)
                notifyItemInserted(it)
            } else null
        }
    }

    // Matches by id, updates text and attachments in place and refreshes that row; returns the
    // edited feed, or null if none matches.
    fun editFeed(editFeedModel: EditFeedModel): FeedModel? {
        val feed = feeds.firstOrNull() { feed ->
            feed.id == editFeedModel.id
        }

        feed?.let {
            it.description = editFeedModel.text
            it.attachments = editFeedModel.attachments
            notifyItemChanged(feeds.indexOf(feed))
        }

        return feed
    }

    // Like deleteFeed but refreshes the whole list instead of one row; returns null when the feed
    // is not in the list.
    fun onFeedDeleted(feed: FeedModel): Unit? {
        return with(feeds.indexOf(feed)) {
            if (this != -1) {
                feeds.removeAt(this)
                notifyDataSetChanged()
            } else null
        }
    }

    // Sets the count on every feed with the matching id and refreshes the whole list even when
    // none matched; returns null for null input.
    fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel?): Unit? {
        return rCommentCounterModel?.let {
            feeds.filter {
                it.id == rCommentCounterModel.feedId
            }.forEach {
                it.commentsCount = rCommentCounterModel.commentCount
            }
            notifyDataSetChanged()
        }
    }

    companion object {

        /**
         * Values only need to be distinct; getItemViewType and onCreateViewHolder must agree on
         * them.
         */
        private const val VIEW_TYPE_TEXT_ONLY = 1
        private const val VIEW_TYPE_IMAGE = 2
        private const val VIEW_TYPE_VIDEO = 3
        private const val VIEW_TYPE_MULTIPLE = 4
        private const val VIEW_TYPE_PRODUCT_IMAGE = 5
        private const val VIEW_TYPE_PRODUCT_VIDEO = 6
        private const val VIEW_TYPE_UNAVAILABLE = 7
        private const val VIEW_TYPE_EVENT = 8
        private const val VIEW_TYPE_YOUTUBE = 9
        private const val VIEW_TYPE_BOOKING = 10
        private const val VIEW_TYPE_COUPON = 11
        private const val VIEW_TYPE_YOUKU = 12
    }
}
