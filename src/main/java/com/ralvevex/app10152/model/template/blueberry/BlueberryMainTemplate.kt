/*
 * Supplies one visual variant of the main template by answering each AbstractMainTemplate hook
 * with a fixed layout or drawable resource id, or with a fragment or view holder built for that
 * variant. View-holder factories inflate a fixed layout into the given parent and pass the
 * MenuController along. Holders for the user's own chat messages also receive the click callback.
 * Styling hooks colour buttons, backgrounds and the checkbox with the brand colour taken from
 * MenuController or BaseContract. The class keeps no fields, so its overrides can be called in any
 * order.
 */
package com.ralvevex.app10152.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.CardView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.base.BaseContract
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.about.aboutus.BlueberryAboutUsFragment
import com.ralvevex.app10152.fragment.account.OnLoginCompletedListener
import com.ralvevex.app10152.fragment.account.editprofile.BlueberryEditProfileFragment
import com.ralvevex.app10152.fragment.account.forgotpassword.BlueberryForgotPasswordFragment
import com.ralvevex.app10152.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app10152.fragment.account.signup.BlueberrySignUpFragment
import com.ralvevex.app10152.fragment.account.usernamephonesetter.BlueberryUserDataInputDialog
import com.ralvevex.app10152.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app10152.fragment.addon.BlueberryAddonFragment
import com.ralvevex.app10152.fragment.chat.history.BlueberryChatHistoryFragment
import com.ralvevex.app10152.fragment.chat.room.BlueberryChatRoomFragment
import com.ralvevex.app10152.fragment.chat.search.BlueberryChatSearchFragment
import com.ralvevex.app10152.fragment.events.calendar.BlueberryEventCalendarFragment
import com.ralvevex.app10152.fragment.events.details.BlueberryEventDetailsFragment
import com.ralvevex.app10152.fragment.events.list.BlueberryEventsFragment
import com.ralvevex.app10152.fragment.history.myappointmentinfo.BlueberryMyAppointmentInfoFragment
import com.ralvevex.app10152.fragment.history.mypurchaseinfo.BlueberryMyPurchaseInfoFragment
import com.ralvevex.app10152.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app10152.fragment.profile.myprofile.BlueberryMyProfileFragment
import com.ralvevex.app10152.fragment.profile.userprofile.BlueberryUserProfileFragment
import com.ralvevex.app10152.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app10152.recycler.holder.chat.message.myfile.BlueberryMySingleFileMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mylocation.BlueberryMyLocationMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mymessage.BlueberryMyMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mysingleaudio.BlueberryMySingleAudioMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mysingleimage.BlueberryMySingleImageMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mysinglevideo.BlueberryMySingleVideoMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodyfile.BlueberrySomebodySingleFileMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodylocation.BlueberrySomebodyLocationMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodysingleaudio.BlueberrySomebodySingleAudioMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodysingleimage.BlueberrySomebodySingleImageMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodysinglevideo.BlueberrySomebodySingleVideoMessageViewHolder
import com.ralvevex.app10152.recycler.holder.event.calendar.BlueberryEventCalendarItemViewHolder
import com.ralvevex.app10152.recycler.holder.history.appointment.BlueberryMyAppointmentListViewHolder
import com.ralvevex.app10152.recycler.holder.history.purchase.purchaseinfoproduct.BlueberryMyPurchaseInfoProductViewHolder
import com.ralvevex.app10152.recycler.holder.history.purchase.purchaselist.BlueberryMyPurchaseListViewHolder
import com.ralvevex.app10152.recycler.holder.history.wish.BlueberryMyWishListViewHolder
import com.ralvevex.app10152.recycler.holder.page.itemsingle.BlueberryItemSinglePageViewHolder
import com.ralvevex.app10152.util.colorizeButtons
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app10152.util.extension.android.inflate
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.stylefactory.blueberryCheckbox

/**
 * With no stored state, each override's result depends only on its arguments and the app's
 * resources.
 */
class BlueberryMainTemplate : AbstractMainTemplate() {

    /**
     * The rounded background resource is installed first, and colorizeButtons then gets the button
     * with that background already in place, so swapping the two lines changes what is being
     * coloured.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        button.setBackgroundResource(R.drawable.background_round_btn)
        colorizeButtons(menuController.brandColor, button)
    }

    /**
     * Stroke-style buttons keep whatever background and colours their own layout gives them.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {
        // DO NOTHING
    }

    /**
     * Returns the same layout as getChatSearchConversationItemLayoutId, so editing
     * item_blueberry_search_conversation changes both lists.
     */
    override fun getConversationItemLayoutId(): Int =
            R.layout.item_blueberry_search_conversation

    /**
     * The fragment factories in this class delegate to each fragment's newInstance and pass any id
     * or listener through unchanged.
     */
    override fun createEventsFragment(): BlueberryEventsFragment =
            BlueberryEventsFragment.newInstance()

    override fun createEventDetailsFragment(eventId: Long): BlueberryEventDetailsFragment =
            BlueberryEventDetailsFragment.newInstance(eventId)

    override fun createEventCalendarFragment(): BlueberryEventCalendarFragment =
            BlueberryEventCalendarFragment.newInstance()

    /**
     * The inflated calendar cell and the MenuController go straight into the holder's constructor.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryEventCalendarItemViewHolder =
            BlueberryEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_blueberry), menuController)

    override fun createEditProfileFragment(): BlueberryEditProfileFragment =
            BlueberryEditProfileFragment.newInstance()

    override fun createChatHistoryFragment(): BlueberryChatHistoryFragment =
            BlueberryChatHistoryFragment.newInstance()

    override fun createChatSearchFragment(): BlueberryChatSearchFragment =
            BlueberryChatSearchFragment.newInstance()

    override fun createChatRoomFragment(conversationData: ChatConversationData): BlueberryChatRoomFragment =
            BlueberryChatRoomFragment.newInstance(conversationData)

    /**
     * The safe call skips a null card. Otherwise the photo is shown for the user's own messages
     * and hidden for others: isMineMsg = true shows it, false hides it.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.setVisible(isMineMsg)
    }

    override fun getTabLayoutId(): Int =
            R.layout.item_my_tab_category_blueberry

    override fun getChatRoomDateLayoutId(): Int =
            R.layout.item_chat_date_blueberry

    /**
     * Only the holders for the user's own messages take the MessagesActionCallback. Holders for
     * other people's messages are built without one.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup,
                                                onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMyMessageViewHolder =
            BlueberryMyMessageViewHolder(parent.inflate(R.layout.item_my_message_blueberry), menuController, onMessageItemClicked)

    /**
     * For text from other people this variant supplies only a layout id, not a holder factory, so
     * the caller builds that holder itself.
     */
    override fun getChatRoomSomebodyMessageLayoutId(): Int =
            R.layout.item_somebody_message_blueberry

    /**
     * Always white. The brand colour in menuController is not used for other people's bubbles.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int =
            Color.WHITE

    /**
     * Resources.getDimension converts the dimen resource to pixels for the current display, so
     * despite the Dp in the name the Float is in pixels. For example, 8dp at density 2.0 gives
     * 16f.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float =
            context.resources.getDimension(R.dimen.chat_room_message_corner_radius_blueberry)

    /**
     * Image, audio, location, video and file messages follow the same pairing. Each own-message
     * holder gets its own layout plus the callback, and each other-person holder gets a separate
     * layout without it.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleImageMessageViewHolder =
            BlueberryMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_blueberry), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleImageMessageViewHolder =
            BlueberrySomebodySingleImageMessageViewHolder(parent.inflate(R.layout.item_somebody_single_image_message_blueberry), menuController)

    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleAudioMessageViewHolder =
            BlueberryMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_blueberry), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleAudioMessageViewHolder =
            BlueberrySomebodySingleAudioMessageViewHolder(parent.inflate(R.layout.item_somebody_single_audio_message_blueberry), menuController)

    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup,
                                                 onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMyLocationMessageViewHolder =
            BlueberryMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_blueberry), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodyLocationMessageViewHolder =
            BlueberrySomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_blueberry), menuController)

    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleVideoMessageViewHolder =
            BlueberryMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_blueberry), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleVideoMessageViewHolder =
            BlueberrySomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_blueberry), menuController)

    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup,
                                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMySingleFileMessageViewHolder =
            BlueberryMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_blueberry), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): BlueberrySomebodySingleFileMessageViewHolder =
            BlueberrySomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_blueberry), menuController)

    /**
     * There are eight bubble backgrounds, one for each sender side and position (top, middle,
     * bottom, single). Which one applies to a message is decided by the caller, not here.
     */
    override fun getChatRoomMineTopBgDrawable(): Int = R.drawable.chat_mine_top_msg_bg

    override fun getChatRoomMineMiddleBgDrawable(): Int = R.drawable.chat_mine_middle_msg_bg

    override fun getChatRoomMineBottomBgDrawable(): Int = R.drawable.chat_mine_bottom_msg_bg

    override fun getChatRoomMineSingleBgDrawable(): Int = R.drawable.chat_mine_single_msg_bg

    override fun getChatRoomOtherTopBgDrawable(): Int = R.drawable.chat_other_top_msg_bg

    override fun getChatRoomOtherMiddleBgDrawable(): Int = R.drawable.chat_other_middle_msg_bg

    override fun getChatRoomOtherBottomBgDrawable(): Int = R.drawable.chat_other_bottom_msg_bg

    override fun getChatRoomOtherSingleBgDrawable(): Int = R.drawable.chat_other_single_msg_bg

    /**
     * Returns 0 instead of a drawable id. In Android, 0 is never a valid resource id, so this
     * variant provides no input-field background of its own.
     */
    override fun getChatRoomMessageEditTextBackground(): Int = 0

    /**
     * The microphone and attachment icons are fixed drawables and are not tinted with the brand
     * colour here.
     */
    override fun getChatRoomMicroIcon(): Int = R.drawable.ic_record_mic

    override fun getChatRoomAttachmentIcon(): Int = R.drawable.ic_plus_circle

    /**
     * appId is passed to the fragment unchanged.
     */
    override fun createAboutUsFragment(appId: Int): BlueberryAboutUsFragment =
            BlueberryAboutUsFragment.newInstance(appId)

    /**
     * itemId is passed to the fragment unchanged.
     */
    override fun createAddonFragment(itemId: Int): BlueberryAddonFragment =
            BlueberryAddonFragment.newInstance(itemId)

    /**
     * Layout id for a text-link section item.
     */
    override fun getItemTextLinkLayoutId(): Int =
            R.layout.item_section_text_link_blueberry

    /**
     * Single-page section holders inflate their own layout and keep the MenuController.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryItemSinglePageViewHolder =
            BlueberryItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_blueberry), menuController)

    /**
     * The third argument of setCompoundDrawablesRelativeWithIntrinsicBounds is the end slot. The
     * brand-coloured checkbox therefore sits after the text, which is on the right in
     * left-to-right locales and on the left in right-to-left ones, drawn at the drawable's own
     * size.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        val context = checkedTextView.context
        checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, blueberryCheckbox(context, menuController.brandColor), null)
    }

    /**
     * Dialog for entering a user name and phone number.
     */
    override fun createUserNamePhonePopup(): BlueberryUserDataInputDialog =
            BlueberryUserDataInputDialog.newInstance()

    /**
     * The listener is handed to the sign-up fragment so completion can be reported back to whoever
     * started the flow.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BlueberrySignUpFragment =
            BlueberrySignUpFragment.newInstance(onLoginCompletedListener)

    /**
     * Unlike sign-up and social login, the forgot-password screen takes no completion listener.
     */
    override fun getForgotPasswordFragment(): BlueberryForgotPasswordFragment =
            BlueberryForgotPasswordFragment.newInstance()

    /**
     * This variant reuses the shared WebSocialLoginFragment rather than a variant-specific class,
     * passing the listener through.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment =
            WebSocialLoginFragment.newInstance(onLoginCompletedListener)

    /**
     * The login popup is created without a listener.
     */
    override fun createLoginPopupFragment(): BlueberryLoginDialogFragment =
            BlueberryLoginDialogFragment.newInstance()

    /**
     * The brand colour comes from BaseContract here rather than from MenuController as in the
     * other styling hooks.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.colorizeBackgroundShape(baseContract.brandColor)
    }

    /**
     * Layout id for sections that allow multiple selection.
     */
    override fun getItemMultiSelectionLayoutId(): Int =
            R.layout.item_multi_section_layout_blueberry

    /**
     * Placeholder drawable for images that are not yet available.
     */
    override fun getPlaceholderImage(): Int =
            R.drawable.ic_blueberry_placeholder

    /**
     * Layout id for the block showing app data on the about screen.
     */
    override fun getAppDataLayoutId(): Int =
            R.layout.item_blueberry_about_data

    /**
     * focusTab is passed to newInstance unchanged. The tab values here are the
     * BaseMyProfileFragment.TAB_ constants that getTabIcon maps.
     */
    override fun createMyProfileFragment(focusTab: Int): BlueberryMyProfileFragment =
            BlueberryMyProfileFragment.newInstance(focusTab)

    // Category types are the profile's TAB_ constants
    override fun getTabIcon(categoryType: Int): Int = when (categoryType) {
        // Example: TAB_PURCHASES resolves to ic_profile_purchases. Because a when takes the first
        // matching branch, two TAB_ constants sharing a value would both get the earlier icon.
        BaseMyProfileFragment.TAB_FEEDS -> R.drawable.ic_profile_my_posts
        BaseMyProfileFragment.TAB_PURCHASES -> R.drawable.ic_profile_purchases
        BaseMyProfileFragment.TAB_APPOINTMENTS -> R.drawable.ic_profile_appointments
        // Other values fall to the else branch and throw IllegalArgumentException, so a new
        // category type needs its own branch here before any caller passes it.
        BaseMyProfileFragment.TAB_WISHES -> R.drawable.ic_profile_wishes
        else -> throw IllegalArgumentException("CategoryType is not supported")
    }

    /**
     * userId is passed to the fragment unchanged.
     */
    override fun createUserProfileFragment(userId: Int): BlueberryUserProfileFragment =
            BlueberryUserProfileFragment.newInstance(userId)

    /**
     * The feed list and the wish list share fragment_swipable_layout_blueberry, so layout changes
     * affect both screens.
     */
    override fun getMyFeedListFragmentLayoutId(): Int =
            R.layout.fragment_swipable_layout_blueberry

    /**
     * A new VerticalSpaceItemDecoration is built from the context on each call.
     */
    override fun createMyFeedListItemDecoration(context: Context): VerticalSpaceItemDecoration =
            VerticalSpaceItemDecoration(context)

    /**
     * The purchase list and the appointment list share fragment_history_recycler_layout_blueberry.
     */
    override fun getMyPurchaseListFragmentLayoutId(): Int =
            R.layout.fragment_history_recycler_layout_blueberry

    /**
     * The purchase-list holder is the only holder in this class built without a MenuController.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BlueberryMyPurchaseListViewHolder =
            BlueberryMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_blueberry))

    /**
     * purchaseId is passed to the fragment unchanged.
     */
    override fun createMyPurchaseInfoFragment(purchaseId: Int): BlueberryMyPurchaseInfoFragment =
            BlueberryMyPurchaseInfoFragment.newInstance(purchaseId)

    /**
     * Holder for one product row inside a purchase's details, given the MenuController.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyPurchaseInfoProductViewHolder =
            BlueberryMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_blueberry), menuController)

    /**
     * Layout id for an ingredient line under a purchased product.
     */
    override fun getPurchaseInfoProductIngredientLayoutId(): Int =
            R.layout.item_purchase_info_ingredient_blueberry

    override fun getMyAppointmentsListFragmentLayoutId(): Int =
            R.layout.fragment_history_recycler_layout_blueberry

    /**
     * The appointment-list holder receives the inflated row and the MenuController.
     */
    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyAppointmentListViewHolder =
            BlueberryMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_blueberry), menuController)

    /**
     * Layout id for a schedule item.
     */
    override fun getScheduleLayoutId(): Int =
            R.layout.item_blueberry_schedule

    /**
     * appointmentId is passed to the fragment unchanged.
     */
    override fun createMyAppointmentInfoFragment(appointmentId: Int): BlueberryMyAppointmentInfoFragment =
            BlueberryMyAppointmentInfoFragment.newInstance(appointmentId)

    /**
     * The service and staff rows of an appointment's details use separate layouts.
     */
    override fun getMyAppointmentInfoServiceItemLayoutId(): Int =
            R.layout.item_my_appointment_info_service_blueberry

    override fun getMyAppointmentInfoStaffItemLayoutId(): Int =
            R.layout.item_my_appointment_info_staff_blueberry

    override fun getMyWishListFragmentLayoutId(): Int =
            R.layout.fragment_swipable_layout_blueberry

    /**
     * The return type Nothing? allows only null. It is a valid override because Nothing? is a
     * subtype of every nullable type, so the wish list gets no item decoration in this variant.
     */
    override fun getMyWishListItemDecoration(context: Context): Nothing? =
            null

    /**
     * The wish-list holder receives the inflated row and the MenuController.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyWishListViewHolder =
            BlueberryMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_blueberry), menuController)

    /**
     * Layout id for a user row in chat search results.
     */
    override fun getChatSearchUserItemLayoutId(): Int =
            R.layout.item_search_user_blueberry

    override fun getChatSearchConversationItemLayoutId(): Int =
            R.layout.item_blueberry_search_conversation

    /**
     * The resource name is spelled delimeter as it stands, so references to it must use that
     * spelling.
     */
    override fun getChatSearchDelimiterLayoutId(): Int =
            R.layout.item_chat_search_delimeter_blueberry
}
