/*
 * Routes the menu activity's navigation requests either to fragment transactions in the single
 * container R.id.fragment_container or to separate fullscreen activities. The go methods build a
 * fragment from one of menuController's templates or a static factory. They hand it, with a tag,
 * to the abstract replaceFragment, replaceFragmentWithTransition, addFragment or
 * openDrawerFragment that subclasses implement, while the internal execute helpers perform the
 * FragmentManager transactions themselves. Drawer items come back as Runnables, and a Runnable
 * parked in pendingFragmentRunnable runs once when the menu reports it closed. Every back-stack
 * change feeds updateMenuState, which turns the action bar drawer on or off from the fragment now
 * in the container. Notification intents, chat events and unauthorized responses are mapped onto
 * the same go methods.
 */
package com.ralvevex.app10152.activity.menu.navigationcontroller

import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.annotation.CallSuper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.transition.Fade
import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app10152.activity.FullscreenImageActivity
import com.ralvevex.app10152.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app10152.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.activity.menu.NavigationController
import com.ralvevex.app10152.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app10152.component.notification.NotificationIds
import com.ralvevex.app10152.fragment.PdfViewFragment
import com.ralvevex.app10152.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app10152.fragment.account.MyAccountFragment
import com.ralvevex.app10152.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app10152.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app10152.fragment.addon.BaseAddonFragment
import com.ralvevex.app10152.fragment.booking.additionalservices.VioletBookingAdditionalServicesFragment
import com.ralvevex.app10152.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app10152.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app10152.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app10152.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app10152.fragment.changepassword.SubstanceChangePasswordFragment
import com.ralvevex.app10152.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app10152.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app10152.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app10152.fragment.comments.BaseCommentsFragment
import com.ralvevex.app10152.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app10152.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app10152.fragment.events.list.BaseEventsFragment
import com.ralvevex.app10152.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app10152.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app10152.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app10152.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app10152.fragment.gallery.albums.BaseGalleryAlbumsFragment
import com.ralvevex.app10152.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app10152.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app10152.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app10152.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app10152.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app10152.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app10152.fragment.shop.WebPaymentFragment
import com.ralvevex.app10152.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app10152.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app10152.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app10152.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app10152.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app10152.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app10152.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app10152.model.account.usermodel.User
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.model.chat.ChatInitialMessage
import com.ralvevex.app10152.model.chat.chatconversationdata.chatRoomWithAdmin
import com.ralvevex.app10152.model.chat.chatconversationdata.existedChatRoomWithUser
import com.ralvevex.app10152.model.chat.chatconversationdata.initialChatRoomWithUser
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app10152.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app10152.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app10152.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.model.gallery.Album
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.model.settings.NavigationItem
import com.ralvevex.app10152.model.shop.ShopCategoryModel
import com.ralvevex.app10152.model.shop.productdetails.Description
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.util.clearCookies
import com.ralvevex.app10152.util.compareTag
import com.ralvevex.app10152.util.listener.OnBackPressListener
import com.ralvevex.app10152.view.animation.DetailsTransition
import com.ralvevex.app10152.view.dialog.RateDialogHelper

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Base for navigation controllers tied to one MenuActivity and its drawer. It listens to its own
 * fragment back stack and to the action bar's menu-closed callback, so both the back stack and
 * menu closing drive its state.
 */
abstract class BaseNavigationController(val activity: MenuActivity, val drawer: DrawerLayout) : NavigationController, FragmentManager.OnBackStackChangedListener, BaseActionBarController.OnMenuClosedListener {

    /**
     * The cast runs at construction, so the activity passed in must also implement MenuController
     * or a ClassCastException is thrown before any navigation is possible; all templates, managers
     * and configs below are reached through it.
     */
    protected val menuController = activity as MenuController
    internal val fragmentManager: FragmentManager = activity.supportFragmentManager

    /**
     * Stays null until a subclass assigns it; until then the ?. calls in updateMenuState do
     * nothing, so drawer on/off changes are silently dropped.
     */
    internal var actionBarController: BaseActionBarController? = null
    /**
     * Holds at most one deferred navigation; onMenuClosed runs it once and then clears it, so a
     * Runnable stored here fires only after the menu closes.
     */
    internal var pendingFragmentRunnable: Runnable? = null

    /**
     * Registration happens in the constructor so that every later transaction, including the first
     * one, triggers onBackStackChanged. The popup service receives the configured app popups
     * before any drawer Runnable calls runPopupIfNeed.
     */
    init {
        fragmentManager.addOnBackStackChangedListener(this)
        menuController.popupService.run {
            this.updatePopups(menuController.appConfigStorage().appPopups())
        }
    }

    abstract fun initActionBar(toolbar: Toolbar)
    /**
     * Subclasses decide how each kind of request reaches the container. The execute helpers below
     * are the shared transaction code. All go methods except goProductDetails pass checkIfExist as
     * true, and all of them pass addToBackStack as true.
     */
    abstract protected fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, checkIfExist: Boolean)
    abstract protected fun replaceFragmentWithTransition(fragment: Fragment, tag: String, sharedView: View, transitionName: String)
    abstract protected fun addFragment(fragment: Fragment, addToBackStack: Boolean, tag: String)
    abstract protected fun openDrawerFragment(fragment: Fragment, addToBackStack: Boolean, tag: String)

    /**
     * Posts UpdateMenuAdapterEvent only while no chat screen (history, search or room) is in the
     * container. While any of those three is shown, an incoming message does not trigger the menu
     * refresh event from here.
     */
    fun onChatMessageReceived() {
        val currentFragment: Fragment? = fragmentManager.findFragmentById(R.id.fragment_container)
        if (currentFragment !is BaseChatHistoryFragment && currentFragment !is BaseChatSearchFragment && currentFragment !is BaseChatRoomFragment) {
            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    /**
     * Acts only when a chat room is the current fragment. It removes conversationId from the
     * unread list and then posts the menu refresh, so the menu reflects the cleared unread state.
     * With any other fragment showing, the unread entry is left untouched.
     */
    fun onChatRoomOpened(conversationId: String?) {
        val currentFragment: Fragment? = fragmentManager.findFragmentById(R.id.fragment_container)
        if (currentFragment is BaseChatRoomFragment) {
            menuController.unreadMessagesConfig.removeUnreadChat(conversationId)
            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    /**
     * Called by FragmentManager after every push or pop, so the drawer state follows whichever
     * fragment ends up in the container.
     */
    override fun onBackStackChanged() {
        Timber.d("onBackStackChanged")
        updateMenuState()
    }

    /**
     * Fragments that do not implement OnDrawerOptionEnabled leave the action bar as it was and do
     * not invalidate the options menu. For a fragment that does implement it, isDrawerEnabled
     * picks turnOn or turnOff, and the options menu is then rebuilt either way.
     */
    fun updateMenuState() {
        val currentFragment: Fragment? = fragmentManager.findFragmentById(R.id.fragment_container)
        if (currentFragment is OnDrawerOptionEnabled) {
            Timber.d("updateMenuState, instanceof OnDrawerOptionEnabled")
            if (currentFragment.isDrawerEnabled) {
                actionBarController?.turnOn()
            } else {
                actionBarController?.turnOff()
            }

            activity.invalidateOptionsMenu()
        }
    }

    /**
     * Builds, but does not run, the action for a drawer item. Each listed MenuType opens its
     * screen through openDrawerFragment and then asks the popup service to show any popup
     * configured for that same type. Any other MenuType yields null, so callers must handle a null
     * Runnable. itemId is used only by ADDONS.
     */
    override fun getDrawerRunnables(type: NavigationItem.MenuType, itemId: Int, addToBackStack: Boolean): Runnable? {
        return when (type) {
            NavigationItem.MenuType.FEED ->
                Runnable {
                    openDrawerFragment(menuController.feedTemplate.createFeedFragment(), addToBackStack, BaseNewsFeedFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }

            NavigationItem.MenuType.SHOP ->
                Runnable {
                    openDrawerFragment(menuController.shopTemplate.createCategoriesFragment(), addToBackStack, BaseShopCategoriesFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }

            NavigationItem.MenuType.MY_ACCOUNT ->
                Runnable {
                    openDrawerFragment(menuController.mainTemplate.createMyProfileFragment(), addToBackStack, BaseMyProfileFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }

            NavigationItem.MenuType.ABOUT ->
                Runnable {
                    openDrawerFragment(menuController.mainTemplate.createAboutUsFragment(menuController.appId()), addToBackStack, BaseAboutUsFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }

            NavigationItem.MenuType.ADDONS ->
                Runnable {
                    openDrawerFragment(menuController.mainTemplate.createAddonFragment(itemId), addToBackStack, BaseAddonFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }

            // The app setting picks the gallery entry point. When albums only are shown, the
            // albums list opens; otherwise the files fragment opens with a null album, and both
            // cases share the same popup call.
            NavigationItem.MenuType.GALLERY ->
                Runnable {
                    if (menuController.appConfigStorage().appSettings().isAlbumsOnlyShown) {
                        openDrawerFragment(menuController.galleryTemplate.getGalleryAlbumsFragment(), addToBackStack, BaseGalleryAlbumsFragment.TAG)
                    } else {
                        openDrawerFragment(menuController.galleryTemplate.createGalleryFilesFragment(null), addToBackStack, BaseGalleryFilesFragment.TAG)
                    }

                    menuController.popupService.runPopupIfNeed(type)
                }

            NavigationItem.MenuType.CHAT ->
                Runnable {
                    openDrawerFragment(menuController.mainTemplate.createChatHistoryFragment(), addToBackStack, BaseChatHistoryFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }

            NavigationItem.MenuType.MY_SETTINGS ->
                Runnable {
                    openDrawerFragment(MySettingsFragment.newInstance(), addToBackStack, MySettingsFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }

            NavigationItem.MenuType.BOOKING ->
                Runnable {
                    openDrawerFragment(menuController.bookingTemplate.createCategoryFragment(), addToBackStack,BaseBookingCategoryFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }

            NavigationItem.MenuType.EVENTS ->
                Runnable {
                    openDrawerFragment(menuController.mainTemplate.createEventsFragment(), addToBackStack, BaseEventsFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }

            else -> null
        }
    }

    /**
     * goMyPurchases and goMyBookings build the same profile fragment under the same tag and differ
     * only in the argument, 1 here and 2 below. Both are reached only from notification handling.
     */
    private fun goMyPurchases() {
        Timber.d("goMyPurchases")
        replaceFragment(menuController.mainTemplate.createMyProfileFragment(1), true, BaseMyProfileFragment.TAG, true)
    }

    private fun goMyBookings() {
        Timber.d("goMyBookings")
        replaceFragment(menuController.mainTemplate.createMyProfileFragment(2), true, BaseMyProfileFragment.TAG, true)
    }

    /**
     * Passes the cart's current contents at the moment of the call into the cart fragment, so
     * later cart changes are not part of the arguments the fragment was built with.
     */
    override fun goMyCart() {
        Timber.d("goMyCart")

        val productModels = menuController.productCartManager.cart()
        val cartFragment = menuController.shopTemplate.createCartFragment(productModels)
        replaceFragment(cartFragment, true, BaseCartFragment.TAG, true)
    }

    /**
     * Reads the keys written by createNotificationExtras. A missing type falls back to -1, which
     * sends the intent to action-based handling. For example, an intent built with type
     * NotificationIds.CANCEL_BOOKING opens the bookings view, while one built with -1 and the chat
     * action opens a chat room. Types not listed match no branch and do nothing. data and id are
     * only logged. An intent without extras is ignored entirely.
     */
    fun handleNotificationIntent(intent: Intent?) {
        if (intent?.extras != null) {
            val bundle = intent.extras
            val type: Int = bundle.getInt(NOTIFICATION_TYPE_EXTRA, NOTIFICATION_TYPE_DEFAULT_VALUE)
            val data = bundle.getString(NOTIFICATION_DATA)
            val id = bundle.getString(NOTIFICATION_ID)
            Timber.d("handleNotificationIntent, type<%d>, data<%s>, id<%s>", type, data, id)
            when (type) {
                NOTIFICATION_TYPE_DEFAULT_VALUE -> handleNotificationDefaultType(intent)

                // Purchase status changes open the purchases tab of the profile
                NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART,
                NotificationIds.CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS,
                NotificationIds.CHANGE_PURCHASE_STATUS_TO_DELIVERED,
                NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED -> goMyPurchases()

                // Booking reminders, changes and new bookings open the bookings tab of the profile
                NotificationIds.REMINDER_FOR_BOOKING,
                NotificationIds.CANCEL_BOOKING,
                NotificationIds.COMPLETED_BOOKING,
                NotificationIds.NEW_BOOKING_BY_ADMIN -> goMyBookings()

                // New feed notifications are only logged here; no screen is opened.
                NotificationIds.NEW_FEED_BY_ADMIN_OR_SUPER -> Timber.tag(TAG).v("NEW_FEED_BY_ADMIN_OR_SUPER")
            }
        }
    }

    /**
     * Only the chat action is handled. It requires a ChatMessage parcelable under
     * CHAT_MESSAGE_EXTRA: if the extra is absent, the non-null cast throws. The message is
     * converted into a conversation model and opened as an existing chat room. Any other action is
     * only logged.
     */
    private fun handleNotificationDefaultType(intent: Intent) {
        when (intent.action) {
            "ACTION_CHAT_NOTIFICATION_OPENED" -> {
                Timber.tag(TAG).v("ACTION_CHAT_NOTIFICATION_OPENED")
                val chatMessage = intent.getParcelableExtra<Parcelable>("CHAT_MESSAGE_EXTRA") as ChatMessage
                val chatConversationModel = fromMessage(chatMessage)
                goExistedChatRoom(chatConversationModel)
            }
            else -> Timber.tag(TAG).v("handleNotificationIntent, action " + intent.action)
        }
    }

    /**
     * For listed screens that need a logged-in user, the current entry is popped once before the
     * login screen is pushed. Any other fragment stays beneath the login screen. goLoginSignIn
     * runs in every case, even when the container is empty.
     */
    fun onUnauthorizedReceived() {
        Timber.d("onUnauthorizedReceived")
        val currentFragment: Fragment? = fragmentManager.findFragmentById(R.id.fragment_container)

        if (currentFragment != null) {
            // A fragment without a tag is compared as an empty string, so it never adds a pop
            // unless compareTag treats the empty tag as a match.
            val currentFragmentTag: String = currentFragment.tag ?: ""
            if (compareTag(currentFragmentTag, MyAccountFragment.TAG,
                    BaseMyProfileFragment.TAG,
                    BaseUserProfileFragment.TAG,
                    BaseChatHistoryFragment.TAG,
                    BaseChatRoomFragment.TAG,
                    BaseBookingCategoryFragment.TAG,
                    BaseBookingCalendarFragment.TAG,
                    BaseEventCalendarFragment.TAG)) {

                fragmentManager.popBackStack()
            }
        }

        goLoginSignIn()
    }

    /**
     * Does nothing unless the activity is at least STARTED, so a call made while stopped is
     * dropped rather than deferred.
     */
    override fun goHomePage() {
        Timber.d("goHomePage")
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            return

        activity.invalidateOptionsMenu()
        // The count is read once and one pop is queued per entry, which empties the whole back
        // stack and leaves whatever was in the container below it. For example, 3 entries queue 3
        // pops, and 0 entries run no iteration at all.
        val fragmentCount = fragmentManager.backStackEntryCount
        for (loop in 0..fragmentCount - 1) {

            fragmentManager.popBackStack()
        }
    }

    override fun goPdfView(pdfFileName: String, title: String) {
        Timber.d("goPdfView, pdfFileName " + pdfFileName)
        replaceFragment(PdfViewFragment.newInstance(pdfFileName, title), true, PdfViewFragment.TAG, true)
    }

    /**
     * A null loggedUserId always leads to the other-user profile. For example, with loggedUserId
     * 42, a profileId of 42 opens the own profile and 7 opens user 7's profile.
     */
    override fun goProfile(profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfile, profileId " + profileId + ", myId " + myId)
        if (myId != null && profileId == myId) {
            replaceFragment(menuController.mainTemplate.createMyProfileFragment(), true, BaseMyProfileFragment.TAG, true)
        } else {
            replaceFragment(menuController.mainTemplate.createUserProfileFragment(profileId), true, BaseUserProfileFragment.TAG, true)
        }
    }

    /**
     * Same own-versus-other choice as goProfile, but the tapped photo becomes a shared element
     * under the user photo transition name, so the new profile can animate from it.
     */
    override fun goProfileWithTransition(profileId: Int, userPhoto: ImageView) {
        val myId = menuController.loggedUserId
        Timber.d("goProfileWithTransition, profileId " + profileId + ", myId " + myId)
        if (myId != null && profileId == myId) {
            replaceFragmentWithTransition(menuController.mainTemplate.createMyProfileFragment(), BaseMyProfileFragment.TAG, userPhoto, activity.getString(R.string.transition_name_user_photo_image))
        } else {
            replaceFragmentWithTransition(menuController.mainTemplate.createUserProfileFragment(profileId), BaseUserProfileFragment.TAG, userPhoto, activity.getString(R.string.transition_name_user_photo_image))
        }
    }

    override fun goEditProfile() {
        Timber.d("goEditProfile")
        replaceFragment(menuController.mainTemplate.createEditProfileFragment(), true, BaseEditProfileFragment.TAG, true)
    }

    override fun goChangePassword() {
        Timber.d("goChangePassword")
        replaceFragment(SubstanceChangePasswordFragment.newInstance(), true, SubstanceChangePasswordFragment.TAG, true)
    }

    override fun goEditProfileAfterLogin() {
        Timber.d("goEditProfileAfterLogin")
        replaceFragment(MyAccountFragment.newEditProfileInstance(), true, MyAccountFragment.TAG, true)
    }

    override fun goMySettings() {
        Timber.d("goMySettings")
        replaceFragment(MySettingsFragment.newInstance(), true, MySettingsFragment.TAG, true)
    }

    override fun goMySettingsAfterLogin() {
        Timber.d("goMySettingsAfterLogin")
        replaceFragment(MyAccountFragment.newMySettingsInstance(), true, MyAccountFragment.TAG, true)
    }

    /**
     * An existing token means a session is present: the user is logged out first and the login
     * variant of the account screen opens. Without a token, the sign-in variant opens instead.
     * Both variants share the MyAccountFragment tag.
     */
    override fun goLoginSignIn() {
        Timber.d("goLoginSignIn")
        if (menuController.accountManager.isTokenExist) {
            LoggedUserSessionHelper.logOutUser(menuController.accountManager)
            replaceFragment(MyAccountFragment.newLoginInstance(), true, MyAccountFragment.TAG, true)
        } else {
            replaceFragment(MyAccountFragment.newSignInInstance(), true, MyAccountFragment.TAG, true)
        }
    }

    /**
     * Clears cookies and unregisters the device token; no fragment is pushed here.
     */
    override fun goLogOut() {
        Timber.d("goLogOut")
        clearCookies(activity)
        menuController.onUnregisterDeviceToken()
    }

    override fun goNewPost() {
        Timber.d("goNewPost")
        replaceFragment(menuController.feedTemplate.createNewPostFragment(), true, BaseNewPostFragment.TAG, true)
    }

    override fun goEditPost(feed: FeedModel) {
        Timber.d("goEditPost, feed " + feed)
        replaceFragment(menuController.feedTemplate.createEditPostFragment(feed), true, BaseNewPostFragment.TAG, true)
    }

    override fun goComments(feedModel: FeedModel) {
        Timber.d("goComments, feedModel " + feedModel)
        replaceFragment(menuController.feedTemplate.createCommentsFragment(feedModel), true, BaseCommentsFragment.TAG, true)
    }

    override fun goComments(galleryItem: AlbumFile) {
        Timber.d("goComments, galleryItem " + galleryItem)
        replaceFragment(menuController.galleryTemplate.createCommentsFragment(galleryItem), true, BaseCommentsFragment.TAG, true)
    }

    override fun goFeedReport(feedId: Int) {
        Timber.d("goFeedReport, " + feedId)
        replaceFragment(ReportFeedFragment.newInstance(feedId), true, ReportFeedFragment.TAG, true)
    }

    override fun goFeedLikes(feedId: Int) {
        Timber.d("goFeedLikes, feedId " + feedId)
        replaceFragment(FeedLikesFragment.newInstance(feedId), true, FeedLikesFragment.TAG, true)
    }

    /**
     * The image prefetch is requested before the fullscreen activity starts; the shared image may
     * be null and is passed through as given.
     */
    override fun goImageFullScreen(sharedImage: ImageView?, imageName: String?) {
        Timber.d("goImageFullScreen, imageName " + imageName)
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenImageActivity.show(activity, sharedImage, imageName)
    }

    override fun goVideoFullScreen(sharedImage: ImageView?, imageName: String?, videoName: String?) {
        Timber.d("goVideoFullScreen, imageName " + imageName + ", videoName " + videoName)
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenExoVideoPlayerActivity.start(activity, sharedImage, imageName, videoName)
    }

    /**
     * A category that has subcategories opens another categories level under a tag with the
     * category id appended, so each level gets its own tag and back-stack name; for example, id 5
     * gives BaseShopCategoriesFragment.TAG followed by 5. A null category, or one without
     * subcategories, opens the product list, with null passed on as it is.
     */
    override fun goShopCategory(category: ShopCategoryModel?) {
        Timber.d("goShopCategory, " + category)
        if (category != null && category.isAnySubCategory) {
            val subCategoryTag = BaseShopCategoriesFragment.TAG + category.id
            replaceFragment(menuController.shopTemplate.createCategoriesFragment(category), true, subCategoryTag, true)
        } else {
            replaceFragment(menuController.shopTemplate.createProductListFragment(category), true, BaseProductListFragment.TAG, true)
        }
    }

    override fun goShopCategory() {
        replaceFragment(menuController.shopTemplate.createCategoriesFragment(), true, BaseShopCategoriesFragment.TAG, true)
    }

    override fun goAboutProduct(aboutProductModelList: ArrayList<Description>) {
        replaceFragment(menuController.shopTemplate.createAboutProductFragment(aboutProductModelList), true, BaseAboutProductFragment.TAG, true)
    }

    /**
     * With a shared image the gallery activity starts with the options from createActivityOptions,
     * for a shared transition; without one it starts plainly. The intent is built the same way in
     * both cases.
     */
    override fun goFullScreenGallery(sharedImage: ImageView?, files: ArrayList<GeekFile>, position: Int) {
        Timber.d("goFullScreenGallery, " + files + ", position " + position)
        val intent = menuController.shopTemplate.createFullscreenImageGalleryIntent(activity, files, position)
        if (sharedImage != null) {
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        } else {
            activity.startActivity(intent)
        }
    }

    override fun goProductDetails(id: Int) {
        val productDetailsFragment = menuController.shopTemplate.createProductDetailsFragment(id)
        // Unlike the other replace calls in this class, this one passes false for checkIfExist.
        replaceFragment(productDetailsFragment, true, BlueberryProductDetailsFragment.TAG, false)
    }

    override fun goSubProducts(product: ProductModel) {
        Timber.d("goSubProducts(product, subProducts)")
        replaceFragment(menuController.shopTemplate.createIngredientsListFragment(product), true, BlueberryIngredientsListFragment.TAG, true)
    }

    override fun goFinalize() {
        Timber.d("goFinalize")
        // Like goMyCart, it reads the cart once at call time and hands that list to the finalize
        // screen.
        val finalizePurchaseFragment = menuController.shopTemplate.createFinalizePurchaseFragment(menuController.productCartManager.cart())
        replaceFragment(finalizePurchaseFragment, true, BaseFinalizePurchaseFragment.TAG, true)
    }

    override fun goWebPayment(url: String, fromShop: Boolean) {
        Timber.d("goWebPayment " + url)
        replaceFragment(WebPaymentFragment.newInstance(url, fromShop), true, WebPaymentFragment.TAG, true)
    }

    override fun goWebPaymentApproved(fromShop: Boolean) {
        Timber.d("goWebPaymentApproved")
        replaceFragment(WebPaymentApprovedFragment.newInstance(fromShop), true, WebPaymentApprovedFragment.TAG, true)
    }

    override fun goGalleryAlbum(album: Album) {
        Timber.d("goGalleryAlbum, " + album)
        replaceFragment(menuController.galleryTemplate.createGalleryFilesFragment(album), true, BaseGalleryFilesFragment.TAG, true)
    }

    override fun goGalleryItem(items: List<AlbumFile>, position: Int) {
        Timber.d("goGalleryItem, position " + position)
        replaceFragment(menuController.galleryTemplate.createGalleryPagerFragment(items, position), true, BaseGalleryPagerFragment.TAG, true)
    }

    /**
     * Opens the admin chat without an initial message by delegating with null.
     */
    override fun goAdminChatRoom() {
        Timber.d("goAdminChatRoom")
        goAdminChatRoom(null)
    }

    override fun goAdminChatRoom(initialMessage: ChatInitialMessage?) {
        Timber.d("goAdminChatRoom <" + initialMessage + ">")
        // The room title comes from the SUPPORT string resource, whereas goExistedChatRoom passes
        // the literal "Support".
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomWithAdmin(activity.getString(R.string.SUPPORT), initialMessage)), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goChatSearch() {
        Timber.d("goChatSearch")
        replaceFragment(menuController.mainTemplate.createChatSearchFragment(), true, BaseChatSearchFragment.TAG, true)
    }

    /**
     * The two goInitialChatRoom overloads differ only in the model passed to
     * initialChatRoomWithUser; both open a new conversation under the chat room tag.
     */
    override fun goInitialChatRoom(user: NewUserConversationModel) {
        Timber.d("goInitialChatRoom, " + user)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(initialChatRoomWithUser(user)), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: User) {
        Timber.d("goInitialChatRoom, " + user)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(initialChatRoomWithUser(user)), true, BaseChatRoomFragment.TAG, true)
    }

    /**
     * Also reached from chat notifications through handleNotificationDefaultType.
     */
    override fun goExistedChatRoom(conversation: ChatConversationModel) {
        Timber.d("goExistedChatRoom, " + conversation)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(existedChatRoomWithUser(conversation, "Support")), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goAppointmentInfo(appointmentId: Int) {
        Timber.d("goAppointmentInfo, " + appointmentId)
        replaceFragment(menuController.mainTemplate.createMyAppointmentInfoFragment(appointmentId),
                true, BaseMyAppointmentInfoFragment.TAG, true)
    }

    override fun goPurchaseInfo(id: Int) {
        Timber.d("goPurchaseInfo, $id")
        replaceFragment(menuController.mainTemplate.createMyPurchaseInfoFragment(id),
                true, BaseMyPurchaseInfoFragment.TAG, true)
    }

    /**
     * eventId must not be null: the !! inside the log message throws before any fragment is
     * created.
     */
    override fun goEventDetails(eventId: Long?) {
        Timber.d("goEventDetails, eventId = ${eventId!!}")
        replaceFragment(menuController.mainTemplate.createEventDetailsFragment(eventId),
                true, BaseEventDetailsFragment.TAG, true)
    }

    override fun goEventsCalendar() {
        Timber.d("goEventsCalendar")
        replaceFragment(menuController.mainTemplate.createEventCalendarFragment(),
                true, BaseEventCalendarFragment.TAG, true)
    }

    /**
     * The counter advances on every call, even once the app is rated. The dialog is shown only
     * while not rated and after the counter reports its threshold reached, so the check follows
     * the increment.
     */
    override fun attemptShowRateDialog() {
        Timber.d("attemptShowRateDialog")
        val marketingPopupConfig = menuController.marketingPopupConfig
        marketingPopupConfig.incrementTillRateCounter()
        if (!marketingPopupConfig.isRated && marketingPopupConfig.isCounterForRateReached)
            RateDialogHelper(activity, marketingPopupConfig, menuController.brandColor).show()
    }

    override fun goBookingServices(categoryId: Int) {
        Timber.d("goBookingServices, categoryId = $categoryId")
        replaceFragment(menuController.bookingTemplate.createServicesFragment(categoryId),
                true, BaseBookingServicesFragment.TAG, true)
    }

    override fun goBookingAdditionalServices(bookingService: BookingService) {
        Timber.d("goBookingAdditionalServices, bookingService = $bookingService")
        replaceFragment(VioletBookingAdditionalServicesFragment.newInstance(bookingService),
                true, VioletBookingAdditionalServicesFragment.TAG, true)
    }

    /**
     * The service id and chosen additional service ids go straight to the calendar fragment; an
     * empty list is passed through unchanged.
     */
    override fun goBookingCalendar(serviceId: Int, additionalServiceIds: List<Int>) {
        Timber.d("goBookingCalendar, serviceId = $serviceId, additionalServiceIds = $additionalServiceIds")
        replaceFragment(menuController.bookingTemplate.createCalendarFragment(serviceId, additionalServiceIds),
                true, BaseBookingCalendarFragment.TAG, true)
    }

    override fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int) {
        Timber.d("goBookingConfirm")
        replaceFragment(menuController.bookingTemplate.createConfirmationFragment(calendarItem, selectedStaffId),
            true, BaseBookingConfirmFragment.TAG, true)
    }

    /**
     * The boolean from onBackPressed is discarded, so callers cannot tell whether the current
     * fragment handled it.
     */
    override fun goBack() {
        Timber.d("goBack")
        onBackPressed()
    }

    /**
     * Runs the Runnable before clearing the field, so a Runnable left over from an earlier menu
     * interaction is run exactly once, on the next close.
     */
    override fun onMenuClosed() {
        Timber.d("onDrawerClosed")
        if (pendingFragmentRunnable != null) {
            pendingFragmentRunnable!!.run()
            pendingFragmentRunnable = null
        }
    }

    /**
     * Replaces whatever is in the container. When addToBackStack is true, the entry is named by
     * the tag, so a pop undoes this replace. commitAllowingStateLoss lets the commit proceed even
     * after the activity has saved its state, accepting that such a transaction may be missing
     * after a restore.
     */
    internal fun executeReplaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        fragmentManager.beginTransaction().run {
            replace(R.id.fragment_container, fragment, tag)
            if (addToBackStack) {
                addToBackStack(tag)
            }
            commitAllowingStateLoss()
        }
    }

    /**
     * Adds on top of the existing fragment instead of replacing it, so the previous fragment stays
     * attached in the container; naming and commit rules match executeReplaceFragment.
     */
    internal fun executeAddFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        fragmentManager.beginTransaction().run {
            add(R.id.fragment_container, fragment, tag)
            if (addToBackStack) {
                addToBackStack(tag)
            }
            commitAllowingStateLoss()
        }
    }

    /**
     * On API 21 and later the fragment gets the details transition for its shared element in both
     * directions and fades for enter and exit. Below 21 only the transition name and shared
     * element are set. This path always adds to the back stack.
     */
    internal fun executeReplaceFragmentWithTransition(fragment: Fragment, tag: String, sharedView: View, transitionName: String) {
        if (Build.VERSION.SDK_INT >= 21) {
            fragment.run {
                sharedElementEnterTransition = DetailsTransition()
                enterTransition = Fade()
                exitTransition = Fade()
                sharedElementReturnTransition = DetailsTransition()
            }
        }

        // The view's transition name is set before addSharedElement, which reads the view's
        // existing transition name and rejects a view that has none.
        ViewCompat.setTransitionName(sharedView, transitionName)

        fragmentManager.beginTransaction().run {
            addSharedElement(sharedView, transitionName)
            replace(R.id.fragment_container, fragment, tag)
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * Returns the current fragment's answer when it implements OnBackPressListener and false
     * otherwise, including when the container is empty. Subclasses that override this must call
     * super.
     */
    @CallSuper
    open fun onBackPressed(): Boolean {
        val currentFragment = fragmentManager.findFragmentById(R.id.fragment_container)
        if (currentFragment is OnBackPressListener) {
            return currentFragment.onBackPressed()
        }
        return false
    }

    companion object {

        private val NOTIFICATION_TYPE_EXTRA = "NOTIFICATION_TYPE_EXTRA"
        private val NOTIFICATION_DATA = "NOTIFICATION_DATA"
        private val NOTIFICATION_ID = "NOTIFICATION_ID"
        /**
         * The fallback for a missing type extra; an explicit type of -1 takes the same default
         * path.
         */
        private const val NOTIFICATION_TYPE_DEFAULT_VALUE = -1
        private val TAG = "BaseNavigationController"

        /**
         * Builds the extras that handleNotificationIntent reads back, under the same three keys;
         * data and id may be null.
         */
        fun createNotificationExtras(type: Int, data: String?, id: String?): Bundle {
            return Bundle().apply {
                putInt(NOTIFICATION_TYPE_EXTRA, type)
                putString(NOTIFICATION_DATA, data)
                putString(NOTIFICATION_ID, id)
            }
        }
    }
}
