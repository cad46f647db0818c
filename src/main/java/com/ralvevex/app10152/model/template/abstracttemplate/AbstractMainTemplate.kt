/*
 * Declares the largest template contract, covering profile, account, chat, events, purchase and
 * appointment history, add-ons and about screens. Its abstract members fall into fragment
 * factories, RecyclerView holder factories, layout and drawable resource getters, and init methods
 * that restyle views passed in. A concrete subclass implements every member. Holders and init
 * methods take a MenuController, and the chat methods supply per-message holders and bubble
 * backgrounds to ChatRoomAdapter. Callers depend only on the Base* types returned.
 */
package com.ralvevex.app10152.model.template.abstracttemplate

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import com.ralvevex.app10152.activity.base.BaseContract
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app10152.fragment.account.OnLoginCompletedListener
import com.ralvevex.app10152.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app10152.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app10152.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app10152.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app10152.fragment.account.usernamephonesetter.BaseUserDataInputDialog
import com.ralvevex.app10152.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app10152.fragment.addon.BaseAddonFragment
import com.ralvevex.app10152.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app10152.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app10152.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app10152.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app10152.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app10152.fragment.events.list.BaseEventsFragment
import com.ralvevex.app10152.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app10152.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app10152.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app10152.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app10152.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app10152.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder
import com.ralvevex.app10152.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder
import com.ralvevex.app10152.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder
import com.ralvevex.app10152.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder
import com.ralvevex.app10152.recycler.holder.history.wish.BaseMyWishListViewHolder
import com.ralvevex.app10152.recycler.holder.page.itemsingle.BaseItemSinglePageViewHolder

abstract class AbstractMainTemplate {

    /**
     * Returns a new decoration for the caller's RecyclerView, built with the given Context.
     */
    abstract fun createMyFeedListItemDecoration(context: Context): RecyclerView.ItemDecoration

    /**
     * The wish-list and appointment holders follow the shared (parent, menuController) pattern.
     */
    abstract fun createMyWishListAdapterViewHolder(parent: ViewGroup,
                                                   menuController: MenuController): BaseMyWishListViewHolder

    abstract fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup,
                                                          menuController: MenuController): BaseMyAppointmentListViewHolder

    /**
     * Unlike the login template's factory, this fragment factory takes no completion listener.
     */
    abstract fun createLoginPopupFragment(): BaseLoginDialogFragment

    /**
     * Here the listener is non-null, unlike getSignInFragment in the login template, so these
     * fragments always have a callback to report completion to.
     */
    abstract fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment

    abstract fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BaseSignUpFragment

    abstract fun getForgotPasswordFragment(): BaseForgotPasswordFragment

    abstract fun createEditProfileFragment(): BaseEditProfileFragment

    /**
     * The default focusTab of 0 lives on the abstract declaration. Kotlin forbids overrides from
     * redeclaring it, so a call with no argument always passes 0.
     */
    abstract fun createMyProfileFragment(focusTab: Int = 0): BaseMyProfileFragment

    abstract fun createUserProfileFragment(userId: Int): BaseUserProfileFragment

    abstract fun createChatHistoryFragment(): BaseChatHistoryFragment

    abstract fun createChatSearchFragment(): BaseChatSearchFragment

    /**
     * The chat room is built from a ChatConversationData rather than an id.
     */
    abstract fun createChatRoomFragment(conversationData: ChatConversationData): BaseChatRoomFragment

    abstract fun createEventCalendarFragment(): BaseEventCalendarFragment

    abstract fun createEventsFragment(): BaseEventsFragment

    abstract fun createUserNamePhonePopup(): BaseUserDataInputDialog

    /**
     * The add-on, purchase, about-us and appointment factories each take an Int id and pass it
     * into the fragment they build.
     */
    abstract fun createAddonFragment(itemId: Int): BaseAddonFragment

    abstract fun createMyPurchaseInfoFragment(purchaseId: Int): BaseMyPurchaseInfoFragment

    /**
     * This holder factory takes only the parent, with no MenuController, unlike its siblings.
     */
    abstract fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BaseMyPurchaseListViewHolder

    abstract fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup,
                                                              menuController: MenuController): BaseMyPurchaseInfoProductViewHolder

    /**
     * eventId is a Long, whereas the other id parameters here are Int.
     */
    abstract fun createEventDetailsFragment(eventId: Long): BaseEventDetailsFragment

    abstract fun createAboutUsFragment(appId: Int): BaseAboutUsFragment

    /**
     * The parameter order here is (menuController, parent), the reverse of the wish-list and
     * purchase-info holders. Named arguments avoid swapping them.
     */
    abstract fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BaseEventCalendarItemViewHolder

    abstract fun createMyAppointmentInfoFragment(appointmentId: Int): BaseMyAppointmentInfoFragment

    @LayoutRes
    abstract fun getMyWishListFragmentLayoutId(): Int

    /**
     * Nullable return: null means no decoration is added to the wish list.
     */
    abstract fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration?

    @LayoutRes
    abstract fun getConversationItemLayoutId(): Int

    abstract fun getChatSearchUserItemLayoutId(): Int

    abstract fun getChatSearchConversationItemLayoutId(): Int

    abstract fun getChatSearchDelimiterLayoutId(): Int

    @LayoutRes
    abstract fun getChatRoomSomebodyMessageLayoutId(): Int

    /**
     * Uses the same (menuController, parent) order as the chat holder getters below.
     */
    abstract fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): BaseItemSinglePageViewHolder

    @LayoutRes
    abstract fun getItemMultiSelectionLayoutId(): Int

    @LayoutRes
    abstract fun getItemTextLinkLayoutId(): Int

    /**
     * The three init methods return Unit and restyle the given widget in place, taking styling
     * input from the MenuController.
     */
    abstract fun initStrokeButton(button: Button, menuController: MenuController)

    abstract fun initButton(button: Button, menuController: MenuController)

    abstract fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController)

    @LayoutRes
    abstract fun getMyPurchaseListFragmentLayoutId(): Int

    @DrawableRes
    abstract fun getPlaceholderImage() : Int

    /**
     * Maps an Int category type to an Int icon. The matching of types to icons is left entirely to
     * the override.
     */
    abstract fun getTabIcon(categoryType: Int) : Int

    @LayoutRes
    abstract fun getTabLayoutId() : Int

    @LayoutRes
    abstract fun getAppDataLayoutId() : Int

    @LayoutRes
    abstract fun getMyFeedListFragmentLayoutId() : Int

    @LayoutRes
    abstract fun getScheduleLayoutId() : Int

    /**
     * Only the holders for the user's own messages receive a MessagesActionCallback. The
     * somebody-message holders below take none, so click actions reach the adapter only from own
     * messages.
     */
    abstract fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : BaseMyMessageViewHolder

    abstract fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : BaseMySingleImageMessageViewHolder

    abstract fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : BaseMySingleFileMessageViewHolder

    abstract fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : BaseMySingleAudioMessageViewHolder

    abstract fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : BaseMySingleVideoMessageViewHolder

    abstract fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : BaseMyLocationMessageViewHolder

    /**
     * There is no somebody-message text holder here; the layout from
     * getChatRoomSomebodyMessageLayoutId serves that case.
     */
    abstract fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup) : BaseSomebodySingleImageMessageViewHolder

    abstract fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup) : BaseSomebodyLocationMessageViewHolder

    abstract fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup) : BaseSomebodySingleFileMessageViewHolder

    abstract fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup) : BaseSomebodySingleAudioMessageViewHolder

    abstract fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup) : BaseSomebodySingleVideoMessageViewHolder

    @DrawableRes
    abstract fun getChatRoomMessageEditTextBackground() : Int

    @DrawableRes
    abstract fun getChatRoomAttachmentIcon() : Int

    @DrawableRes
    abstract fun getChatRoomMicroIcon() : Int

    /**
     * The mine and other sides each get four bubble backgrounds, named top, middle, bottom and
     * single. The caller picks one per message.
     */
    @DrawableRes
    abstract fun getChatRoomMineTopBgDrawable() : Int

    @DrawableRes
    abstract fun getChatRoomMineMiddleBgDrawable() : Int

    @DrawableRes
    abstract fun getChatRoomMineBottomBgDrawable() : Int

    @DrawableRes
    abstract fun getChatRoomMineSingleBgDrawable() : Int

    @DrawableRes
    abstract fun getChatRoomOtherTopBgDrawable() : Int

    @DrawableRes
    abstract fun getChatRoomOtherMiddleBgDrawable() : Int

    @DrawableRes
    abstract fun getChatRoomOtherBottomBgDrawable() : Int

    @DrawableRes
    abstract fun getChatRoomOtherSingleBgDrawable() : Int

    @LayoutRes
    abstract fun getChatRoomDateLayoutId(): Int

    /**
     * Returns a colour value rather than a resource ID, derived from the MenuController, so it
     * carries no resource annotation.
     */
    abstract fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController) : Int

    /**
     * Returns a Float and needs a Context, so an override can read resources to produce the
     * radius.
     */
    abstract fun getChatRoomImgCornerRadiusDp(context: Context) : Float

    @LayoutRes
    abstract fun getMyAppointmentsListFragmentLayoutId(): Int

    @LayoutRes
    abstract fun getMyAppointmentInfoServiceItemLayoutId() : Int

    @LayoutRes
    abstract fun getMyAppointmentInfoStaffItemLayoutId() : Int

    @LayoutRes
    abstract fun getPurchaseInfoProductIngredientLayoutId() : Int

    /**
     * userPhoto is nullable, so overrides must tolerate a layout without the photo view; isMineMsg
     * distinguishes own messages from others'.
     */
    abstract fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?)

    /**
     * Applies a background to the passed view with the help of the BaseContract, returning
     * nothing.
     */
    abstract fun loadViewBackground(view: View, baseContract: BaseContract)
}
