/*
 * Header strip for a feed item: on construction it inflates a subclass-chosen layout, caches the
 * menu, pin, avatar, name and date views, and registers itself as their click listener.
 * `setMenuController` must be called before `bindModel`, because binding reads the image
 * downloader from the controller. `bindModel` fills the views from the model and decides pin and
 * three-dots visibility. Clicks on the avatar or name open the owner's profile. Popup menu
 * selections either navigate to a report screen or post edit or delete events on the default
 * EventBus.
 */
package com.ralvevex.app10152.view.feed

import android.content.Context
import android.support.annotation.LayoutRes
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app10152.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.util.getFullSpaceDateTime
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.model.feed.isClient
import com.ralvevex.app10152.util.extension.model.feed.userImageName
import com.ralvevex.app10152.util.extension.model.feed.userName

import org.greenrobot.eventbus.EventBus

abstract class BaseFeedUserInfoView
@JvmOverloads constructor(context: Context,
                          attrs: AttributeSet? = null,
                          defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
        View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract val menuResource: Int

    protected abstract val isThreeDotsVisible: Boolean

    protected abstract fun menuItemsVisibility(): List<Triple<Int, Boolean, (() -> Unit)?>>

    protected lateinit var threeDotsMenuView: ImageView
    protected lateinit var pinView: ImageView
    protected lateinit var userLogoView: ImageView
    protected lateinit var userNameView: TextView
    protected lateinit var dateView: TextView

    protected lateinit var menuController: MenuController
    protected lateinit var feedModel: FeedModel

    // Needs both `menuController` and `feedModel` set; an unset lateinit throws. Returns false
    // when nobody is logged in, and also when the owner is null, since null never equals a
    // non-null id.
    protected fun isMyFeed(): Boolean {
        val loggedUserId = menuController.loggedUserId ?: return false
        if (feedModel.feedOwner?.id == loggedUserId)
            return true
        return false
    }

    init {
        // This runs inside the superclass constructor call, before subclass property initializers.
        // `getLayoutId` must therefore return a constant and not read subclass fields.
        init()
    }

    private fun init() {
        // Passing `this` as root attaches the layout directly. The layout must contain
        // `menu_button`, `pin`, `user_logo`, `user_name` and `date`, or the casts below fail.
        RelativeLayout.inflate(context, getLayoutId(), this)
        threeDotsMenuView = findViewById(R.id.menu_button) as ImageView
        pinView = findViewById(R.id.pin) as ImageView
        userLogoView = findViewById(R.id.user_logo) as ImageView
        userNameView = findViewById(R.id.user_name) as TextView
        dateView = findViewById(R.id.date) as TextView

        userNameView.setOnClickListener(this)
        userLogoView.setOnClickListener(this)
        threeDotsMenuView.setOnClickListener(this)
    }

    // Returns this view through `apply`, so calls chain as
    // `view.setMenuController(c).bindModel(m)`.
    fun setMenuController(menuController: MenuController) = apply {
        this.menuController = menuController
    }

    fun bindModel(feedModel: FeedModel) {
        this.feedModel = feedModel

        val userImageName = feedModel.userImageName()
        // Both a null and an empty ("") image name fall back to the bundled placeholder instead of
        // starting a download.
        if (!userImageName.isNullOrEmpty()) {
            val imageDownloader = menuController.imageDownloader
            imageDownloader.downloadArtyGeekImage(feedModel.userImageName(), userLogoView)
        } else {
            userLogoView.setImageResource(R.drawable.placeholder_user_image)
        }

        userNameView.text = feedModel.userName()
        dateView.text = getFullSpaceDateTime(feedModel.createdOn)

        pinView.setVisible(feedModel.isFixed)

        // Read after `feedModel` is assigned above, so a subclass may compute this from the
        // current model, for example via `isMyFeed`.
        threeDotsMenuView.setVisible(isThreeDotsVisible)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.user_logo, R.id.user_name -> {
                // Only client posts open a profile. `feedOwner!!` throws if such a post has no
                // owner.
                if (feedModel.isClient()) {
                    menuController.navigationController.goProfileWithTransition(feedModel.feedOwner!!.id, userLogoView)
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_report -> {
                menuController.navigationController.goFeedReport(feedModel.id)
            }
            R.id.menu_item_edit -> {
                EventBus.getDefault().post(FeedEditEvent(feedModel))
            }
            R.id.menu_item_delete -> {
                EventBus.getDefault().post(FeedDeleteEvent(feedModel))
            }
        }
        // Returns false for every item, including handled ones, so PopupMenu sees the click as not
        // consumed.
        return false
    }
}
