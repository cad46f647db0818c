/*
 * Navigation contract for the menu screens: each method asks the host to move to one screen,
 * passing only the ids or models that screen needs. Callers such as PaymentCompletionHelper reach
 * it through MenuController.getNavigationController() and combine calls, for example goHomePage
 * followed by attemptShowRateDialog. Several screens have overloads that accept different inputs,
 * such as a category model or none, a conversation model or a user, and an initial message or
 * none.
 */
package com.ralvevex.app10152.activity.menu;

import android.widget.ImageView;

import com.ralvevex.app10152.model.account.usermodel.User;
import com.ralvevex.app10152.model.booking.BookingService;
import com.ralvevex.app10152.model.booking.CalendarItem;
import com.ralvevex.app10152.model.chat.ChatInitialMessage;
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel;
import com.ralvevex.app10152.model.chat.search.newuserconversation.NewUserConversationModel;
import com.ralvevex.app10152.model.feed.FeedModel;
import com.ralvevex.app10152.model.file.geekFile.GeekFile;
import com.ralvevex.app10152.model.gallery.Album;
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile;
import com.ralvevex.app10152.model.settings.NavigationItem;
import com.ralvevex.app10152.model.shop.ShopCategoryModel;
import com.ralvevex.app10152.model.shop.productdetails.Description;
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel;

import java.util.ArrayList;
import java.util.List;

public interface NavigationController {

    void goBack();

    void goHomePage();

    void goLoginSignIn();

    void goEditProfileAfterLogin();

    void goMySettingsAfterLogin();

    void goLogOut();

    void goShopCategory();

    /**
     * Opens the shop at the given category; the overload without arguments takes no category.
     */
    void goShopCategory(ShopCategoryModel category);

    void goMyCart();

    void goProductDetails(int productId);

    void goSubProducts(ProductModel product);

    void goAboutProduct(ArrayList<Description> description);

    void goFinalize();

    /**
     * fromShop is passed through to the web payment screen unchanged.
     */
    void goWebPayment(String paymentLink, boolean fromShop);

    /**
     * fromShop is passed through to the approval screen unchanged.
     */
    void goWebPaymentApproved(boolean fromShop);

    /**
     * selectedPosition indexes into geekFiles and marks the file shown first.
     */
    void goFullScreenGallery(ImageView transitionView, ArrayList<GeekFile> geekFiles, int selectedPosition);

    void goGalleryAlbum(Album album);

    /**
     * position indexes into albumFiles.
     */
    void goGalleryItem(List<AlbumFile> albumFiles, int position);

    void goPdfView(String pdfFileName, String title);

    void goImageFullScreen(ImageView transitionView, String imageAbsoluteUrl);

    /**
     * Starts a new conversation from a search result; the overload below starts one from a User.
     */
    void goInitialChatRoom(NewUserConversationModel newUserConversationModel);

    void goInitialChatRoom(User user);

    /**
     * Opens the admin chat with an initial message; the overload without arguments opens it
     * without one.
     */
    void goAdminChatRoom(ChatInitialMessage initialMessage);

    void goAdminChatRoom();

    void goEventsCalendar();

    void goNewPost();

    void goChangePassword();

    void goChatSearch();

    void goPurchaseInfo(int purchaseId);

    /**
     * Opens a conversation that already exists, unlike goInitialChatRoom.
     */
    void goExistedChatRoom(ChatConversationModel chatConversationModel);

    /**
     * Comments can be opened for a feed post or, through the overload below, for an album file.
     */
    void goComments(FeedModel feedModel);

    void goComments(AlbumFile albumFile);

    void goEditProfile();

    void goMySettings();

    void goAppointmentInfo(int bookingId);

    /**
     * Returns the action to run for a drawer item, chosen by its menu type and id. addToBackStack
     * is taken into account when building that action.
     */
    Runnable getDrawerRunnables(NavigationItem.MenuType type, int itemId, boolean addToBackStack);

    void goEditPost(FeedModel feedModel);

    /**
     * Takes both an image name and a video name.
     */
    void goVideoFullScreen(ImageView transitionView, String imageName, String videoName);

    void goFeedLikes(int postId);

    void goFeedReport(int postId);

    void goProfile(int userId);

    /**
     * Same target as goProfile, with avatarView also passed in.
     */
    void goProfileWithTransition(int userId, ImageView avatarView);

    void goBookingServices(int categoryId);

    /**
     * additionalServiceIds holds the ids of the additional services chosen for the given service.
     */
    void goBookingCalendar(int serviceId, List<Integer> additionalServiceIds);

    /**
     * selectedStaffId is the staff member booked for calendarItem.
     */
    void goBookingConfirm(CalendarItem calendarItem, int selectedStaffId);

    void goBookingAdditionalServices(BookingService bookingService);

    void attemptShowRateDialog();

    /**
     * Takes a boxed Long rather than a primitive long.
     */
    void goEventDetails(Long eventId);
}
