/*
 * Gives the app its "Substance" look by overriding each hook of AbstractMainTemplate with a
 * Substance layout id, drawable id, styled background, fragment or view holder. A caller asks for
 * one piece of UI and gets back either a resource id to inflate or an object already built from a
 * Substance layout. View-holder factories inflate into the parent they are given and pass along
 * the MenuController and, for the user's own chat messages, the click callback. Button and
 * background styling read the brand gradient from the MenuController or BaseContract on every
 * call. The class declares no fields, so its methods can be called in any order and as often as
 * needed.
 */
package com.ralvevex.app10152.model.template.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.base.BaseContract
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.about.aboutus.SubstanceAboutUsFragment
import com.ralvevex.app10152.fragment.account.OnLoginCompletedListener
import com.ralvevex.app10152.fragment.account.editprofile.SubstanceEditProfileFragment
import com.ralvevex.app10152.fragment.account.forgotpassword.SubstanceForgotPasswordFragment
import com.ralvevex.app10152.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app10152.fragment.account.signup.SubstanceSignUpFragment
import com.ralvevex.app10152.fragment.account.usernamephonesetter.SubstanceUserDataInputDialog
import com.ralvevex.app10152.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app10152.fragment.addon.SubstanceAddonFragment
import com.ralvevex.app10152.fragment.chat.history.SubstanceChatHistoryFragment
import com.ralvevex.app10152.fragment.chat.room.SubstanceChatRoomFragment
import com.ralvevex.app10152.fragment.chat.search.SubstanceChatSearchFragment
import com.ralvevex.app10152.fragment.events.calendar.SubstanceEventCalendarFragment
import com.ralvevex.app10152.fragment.events.details.SubstanceEventDetailsFragment
import com.ralvevex.app10152.fragment.events.list.SubstanceEventsFragment
import com.ralvevex.app10152.fragment.history.myappointmentinfo.SubstanceMyAppointmentInfoFragment
import com.ralvevex.app10152.fragment.history.mypurchaseinfo.SubstanceMyPurchaseInfoFragment
import com.ralvevex.app10152.fragment.profile.myprofile.SubstanceMyProfileFragment
import com.ralvevex.app10152.fragment.profile.userprofile.SubstanceUserProfileFragment
import com.ralvevex.app10152.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app10152.recycler.holder.chat.message.myfile.SubstanceMySingleFileMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mylocation.SubstanceMyLocationMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mymessage.SubstanceMyMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mysingleaudio.SubstanceMySingleAudioMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mysingleimage.SubstanceMySingleImageMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mysinglevideo.SubstanceMySingleVideoMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodyfile.SubstanceSomebodySingleFileMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodylocation.SubstanceSomebodyLocationMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodysingleaudio.SubstanceSomebodySingleAudioMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodysingleimage.SubstanceSomebodySingleImageMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodysinglevideo.SubstanceSomebodySingleVideoMessageViewHolder
import com.ralvevex.app10152.recycler.holder.event.calendar.SubstanceEventCalendarItemViewHolder
import com.ralvevex.app10152.recycler.holder.history.appointment.SubstanceMyAppointmentListViewHolder
import com.ralvevex.app10152.recycler.holder.history.purchase.purchaseinfoproduct.SubstanceMyPurchaseInfoProductViewHolder
import com.ralvevex.app10152.recycler.holder.history.purchase.purchaselist.SubstanceMyPurchaseListViewHolder
import com.ralvevex.app10152.recycler.holder.history.wish.SubstanceMyWishListViewHolder
import com.ralvevex.app10152.recycler.holder.page.itemsingle.SubstanceItemSinglePageViewHolder
import com.ralvevex.app10152.util.extension.android.inflate
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.util.stylefactory.substanceButtonStrokeBg

/**
 * Declares no fields of its own. Each view-holder method calls a constructor, so every call
 * returns a new holder around a newly inflated view.
 */
class SubstanceMainTemplate : AbstractMainTemplate() {

    /**
     * Returns only the layout id. Inflating and binding the schedule row is left to the caller.
     */
    override fun getScheduleLayoutId() = R.layout.item_substance_schedule

    /**
     * Uses the same layout as getChatSearchConversationItemLayoutId, so an edit to
     * item_substance_search_conversation changes both the conversation list row and the chat
     * search result row.
     */
    override fun getConversationItemLayoutId() = R.layout.item_substance_search_conversation

    /**
     * Replaces any background the view had, including one from XML, with the drawable built by
     * substanceButtonBg. That drawable is made from baseContract's current brand gradient, runs
     * top-left to bottom-right, and takes background_social_login as its extra argument.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.background = substanceButtonBg(view.resources, baseContract.getBrandGradient(), GradientDrawable.Orientation.TL_BR, R.drawable.background_social_login)
    }

    /**
     * The section layout is inflated into parent through the inflate extension, then wrapped in a
     * holder that keeps menuController.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceItemSinglePageViewHolder {
        return SubstanceItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_substance), menuController)
    }

    /**
     * The drawable id callers show while a real image is not available.
     */
    override fun getPlaceholderImage() = R.drawable.ic_substance_placeholder

    /**
     * Only the background is replaced, with the brand gradient from menuController. Text colour
     * stays as the layout set it, unlike initStrokeButton.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        button.background = substanceButtonBg(button.resources, menuController.getBrandGradient())
    }

    /**
     * Unlike initButton, this also sets the text colour. ContextCompat.getColor resolves
     * R.color.text_primary_substance through the button's context, so the colour follows that
     * context's theme.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {
        button.background = substanceButtonStrokeBg(button.resources, menuController.getBrandGradient())
        button.setTextColor(ContextCompat.getColor(button.context, R.color.text_primary_substance))
    }

    /**
     * categoryType is ignored. Every category gets -1 here instead of a drawable id.
     */
    override fun getTabIcon(categoryType: Int) = -1

    /**
     * Layout id for one category tab. The caller inflates it.
     */
    override fun getTabLayoutId() = R.layout.item_my_tab_category_substance

    /* Addon */
    override fun createAddonFragment(itemId: Int): SubstanceAddonFragment {
        // itemId is passed unchanged to the fragment factory.
        return SubstanceAddonFragment.newInstance(itemId)
    }

    /**
     * Drawable ids of 0 clear the left, top and bottom compound drawables. The share selector goes
     * only in the right slot, sized to its intrinsic bounds. menuController plays no part in the
     * result.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_share_button, 0)
    }

    /* Events */
    override fun getItemMultiSelectionLayoutId(): Int {
        // Layout id for sections that hold several items.
        return R.layout.item_multi_section_layout_substance
    }

    override fun createEventsFragment(): SubstanceEventsFragment {
        // Entry screen for the events list. It takes no arguments.
        return SubstanceEventsFragment.newInstance()
    }

    override fun createEventDetailsFragment(eventId: Long): SubstanceEventDetailsFragment {
        // eventId is passed to the details fragment as a Long, unchanged.
        return SubstanceEventDetailsFragment.newInstance(eventId)
    }

    override fun createEventCalendarFragment(): SubstanceEventCalendarFragment {
        // Calendar view of events. It takes no arguments, unlike the details screen.
        return SubstanceEventCalendarFragment.newInstance()
    }

    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceEventCalendarItemViewHolder {
        // Inflates item_event_calendar_substance into parent and hands menuController to the
        // holder.
        return SubstanceEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_substance), menuController)
    }

    /* My profile */
    override fun createEditProfileFragment(): SubstanceEditProfileFragment {
        // Edit-profile screen built with no arguments.
        return SubstanceEditProfileFragment.newInstance()
    }

    /* chat */
    override fun getChatSearchConversationItemLayoutId() = R.layout.item_substance_search_conversation

    /**
     * Row layout for users found by chat search. Conversations found by search use the separate
     * conversation layout.
     */
    override fun getChatSearchUserItemLayoutId() = R.layout.item_search_user_substance

    override fun createChatHistoryFragment(): SubstanceChatHistoryFragment {
        // Fragment that lists past chats.
        return SubstanceChatHistoryFragment.newInstance()
    }

    override fun createChatSearchFragment(): SubstanceChatSearchFragment {
        // Chat search screen built with no arguments.
        return SubstanceChatSearchFragment.newInstance()
    }

    override fun createChatRoomFragment(conversationData: ChatConversationData): SubstanceChatRoomFragment {
        // conversationData goes to the chat room fragment as given. The room has no other input
        // from this template.
        return SubstanceChatRoomFragment.newInstance(conversationData)
    }

    /**
     * Layout id for the delimiter row in chat search results.
     */
    override fun getChatSearchDelimiterLayoutId() = R.layout.item_chat_search_delimeter_substance

    /**
     * All four positions of the user's own messages (top, middle, bottom, single) return this same
     * drawable. A run of own messages therefore keeps one bubble shape. Giving the positions
     * different shapes means changing all four getters.
     */
    override fun getChatRoomMineTopBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineMiddleBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineBottomBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineSingleBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    /**
     * The four positions of other people's messages also share one drawable, so their bubbles keep
     * one shape too.
     */
    override fun getChatRoomOtherTopBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherMiddleBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherBottomBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherSingleBgDrawable() = R.drawable.chat_other_msg_bg_substance

    /**
     * Layout id for a text message from another user.
     */
    override fun getChatRoomSomebodyMessageLayoutId() = R.layout.item_somebody_message_substance

    /**
     * Layout id for the date row between chat messages.
     */
    override fun getChatRoomDateLayoutId() = R.layout.item_chat_date_substance

    /**
     * Unlike the fixed resource getters around it, the value comes from menuController at call
     * time. Messages from others follow the current brand colour.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int {
        return menuController.getBrandColor()
    }

    /**
     * isMineMsg is not consulted. A null CardView is skipped by the safe call, so a row without a
     * photo view passes through unchanged.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        // the photo stays visible whoever sent the message
        userPhoto?.setVisible(true)
    }

    /**
     * Every "My" holder in this template gets onMessageItemClicked, but the "Somebody" holders do
     * not. Only the user's own messages get the message action callback from here.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMyMessageViewHolder {
        return SubstanceMyMessageViewHolder(parent.inflate(R.layout.item_my_message_substance),
            menuController, onMessageItemClicked)
    }

    /**
     * Resources.getDimension converts the dimen to pixels for the current display, so the result
     * is in px despite the name. For example, a 12dp dimen on a density-2 screen gives 24f.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float {
        return context.resources.getDimension(R.dimen.chat_room_message_corner_radius_substance)
    }

    /**
     * Drawable id for the attachment button in the chat input bar.
     */
    override fun getChatRoomAttachmentIcon() = R.drawable.ic_attachment_subsance

    /**
     * Drawable id for the microphone button in the chat input bar.
     */
    override fun getChatRoomMicroIcon() = R.drawable.ic_microphone_substance

    /**
     * Background drawable id for the chat message input field. It reuses the profile edit-text
     * background.
     */
    override fun getChatRoomMessageEditTextBackground() = R.drawable.background_profile_edit_edittext_substance

    /**
     * Own image message. Its layout is inflated into parent, and the holder gets menuController
     * and the action callback.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleImageMessageViewHolder {
        return SubstanceMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_substance),
            menuController, onMessageItemClicked)
    }

    /**
     * Image from another user. The holder gets only menuController, with no action callback.
     */
    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup):
        SubstanceSomebodySingleImageMessageViewHolder {
        return SubstanceSomebodySingleImageMessageViewHolder(parent.inflate(R.layout.item_somebody_single_image_message_substance),
            menuController)
    }

    /**
     * Own audio message, wired like the other "My" holders with the action callback.
     */
    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback):
        SubstanceMySingleAudioMessageViewHolder {
        return SubstanceMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_substance),
            menuController, onMessageItemClicked)
    }

    /**
     * Audio from another user, built without the callback.
     */
    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController,
        parent: ViewGroup): SubstanceSomebodySingleAudioMessageViewHolder {
        return SubstanceSomebodySingleAudioMessageViewHolder(parent.inflate(R.layout.item_somebody_single_audio_message_substance),
            menuController)
    }

    /**
     * Own location message. It takes the callback like the other own-message holders.
     */
    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMyLocationMessageViewHolder {
        return SubstanceMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_substance),
            menuController, onMessageItemClicked)
    }

    /**
     * Location from another user. Only menuController is passed.
     */
    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController,
        parent: ViewGroup): SubstanceSomebodyLocationMessageViewHolder {
        return SubstanceSomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_substance),
            menuController)
    }

    /**
     * Own video message. The layout is item_my_single_video_message_substance.
     */
    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleVideoMessageViewHolder {
        return SubstanceMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_substance),
            menuController, onMessageItemClicked)
    }

    /**
     * Video from another user, with no action callback.
     */
    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController,
        parent: ViewGroup): SubstanceSomebodySingleVideoMessageViewHolder {
        return SubstanceSomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_substance),
            menuController)
    }

    /**
     * Own file message. It has the same three arguments as the other "My" holders.
     */
    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): SubstanceMySingleFileMessageViewHolder {
        return SubstanceMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_substance),
            menuController, onMessageItemClicked)
    }

    /**
     * File from another user. This is the last holder pair, and like the others the "Somebody"
     * side takes no callback.
     */
    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController,
        parent: ViewGroup): SubstanceSomebodySingleFileMessageViewHolder {
        return SubstanceSomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_substance),
            menuController)
    }

    /* about us */
    override fun createAboutUsFragment(appId: Int): SubstanceAboutUsFragment {
        // appId is passed straight to the about-us fragment.
        return SubstanceAboutUsFragment.newInstance(appId)
    }

    /**
     * Layout id for one app data row on the about screen.
     */
    override fun getAppDataLayoutId() = R.layout.item_substance_about_data

    override fun createUserNamePhonePopup(): SubstanceUserDataInputDialog {
        // Dialog for entering user data, built with no arguments.
        return SubstanceUserDataInputDialog.newInstance()
    }

    /* login/registration */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): SubstanceSignUpFragment {
        // The listener is handed to the sign-up fragment, so the caller learns of a completed
        // login through it.
        return SubstanceSignUpFragment.newInstance(onLoginCompletedListener)
    }

    override fun getForgotPasswordFragment(): SubstanceForgotPasswordFragment {
        // Forgot-password screen. It takes no listener, unlike sign-up and social login.
        return SubstanceForgotPasswordFragment.newInstance()
    }

    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
        // Returns the shared WebSocialLoginFragment type, not a Substance subclass. The listener
        // is passed on unchanged.
        return WebSocialLoginFragment.newInstance(onLoginCompletedListener)
    }

    override fun createLoginPopupFragment(): SubstanceLoginDialogFragment {
        // Login dialog built with no arguments. No listener is passed here.
        return SubstanceLoginDialogFragment.newInstance()
    }

    /* PROFILE */
    override fun createMyProfileFragment(focusTab: Int): SubstanceMyProfileFragment {
        // focusTab is passed on, so the caller picks which tab of the profile screen is shown
        // first.
        return SubstanceMyProfileFragment.newInstance(focusTab)
    }

    override fun createUserProfileFragment(userId: Int): SubstanceUserProfileFragment {
        // userId picks the profile to show. It is passed unchanged.
        return SubstanceUserProfileFragment.newInstance(userId)
    }

    /**
     * Layout id for the user's feed list fragment.
     */
    override fun getMyFeedListFragmentLayoutId() = R.layout.fragment_profile_feed_layout_substance

    override fun createMyFeedListItemDecoration(context: Context): LineDividerItemDecorator {
        // Builds a new decorator on each call, using the drawable ContextCompat.getDrawable loads
        // from the given context. The feed uses recycler_substance_feed_line_divider, not the
        // profile divider used by the wish list.
        return LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_substance_feed_line_divider))
    }

    /* History - list of purchase */
    override fun getMyPurchaseListFragmentLayoutId() = R.layout.fragment_history_recycler_layout_substance

    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): SubstanceMyPurchaseListViewHolder {
        // The purchase list holder takes only the inflated view. Unlike most holders here, it gets
        // no menuController.
        return SubstanceMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_substance))
    }

    /* History - my purchase info */
    override fun createMyPurchaseInfoFragment(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
        // purchaseId is passed unchanged to the purchase info fragment.
        return SubstanceMyPurchaseInfoFragment.newInstance(purchaseId)
    }

    /**
     * Layout id for one ingredient line in purchase product details.
     */
    override fun getPurchaseInfoProductIngredientLayoutId() = R.layout.item_purchase_info_ingredient_substance

    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyPurchaseInfoProductViewHolder {
        // Inflates the product row and passes menuController to the holder.
        return SubstanceMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_substance), menuController)
    }

    /* My appointments */
    override fun getMyAppointmentsListFragmentLayoutId() = R.layout.fragment_history_recycler_layout_substance

    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyAppointmentListViewHolder {
        // The appointments list shares fragment_history_recycler_layout_substance with the
        // purchase list. Each row here is item_my_appointment_substance bound with menuController.
        return SubstanceMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_substance), menuController)
    }

    /**
     * Layout id for one service line in appointment details.
     */
    override fun getMyAppointmentInfoServiceItemLayoutId() = R.layout.item_my_appointment_info_service_substance

    /**
     * Layout id for one staff line in appointment details.
     */
    override fun getMyAppointmentInfoStaffItemLayoutId() = R.layout.item_my_appointment_info_staff_substance

    override fun createMyAppointmentInfoFragment(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
        // appointmentId is passed unchanged to the details fragment.
        return SubstanceMyAppointmentInfoFragment.newInstance(appointmentId)
    }

    /* My wish list */
    override fun getMyWishListFragmentLayoutId() = R.layout.fragment_my_wish_substance

    override fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        // The return type allows null, but this template returns a new LineDividerItemDecorator on
        // every call. Its divider is recycler_profile_line_divider.
        return LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider))
    }

    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyWishListViewHolder {
        // The wish-list holder gets the inflated item_my_wish_substance view and menuController.
        return SubstanceMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_substance), menuController)
    }

    /**
     * Layout id for a text link section.
     */
    override fun getItemTextLinkLayoutId() = R.layout.item_section_text_link_substance
}
