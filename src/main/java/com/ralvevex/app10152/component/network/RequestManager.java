/*
 * Wraps each server call from RalveVexApi: a method either returns the API's Observable
 * unsubscribed, or subscribes it at once with subscribe() and passes results to the caller's
 * ResponseSubscriber. Failures on the subscribed path go to handleError. On a 401 with a stored
 * account, handleError sends the saved refresh token through refreshToken(), stores the new token
 * pair through AccountManager, and then subscribes the same Observable with the same subscriber
 * again. The refresh call uses subscribeWithoutRefresh, so its own failure cannot start another
 * refresh. Upload methods wrap a file in a multipart part whose body reports progress, and
 * download methods build their URL with ServerUrlBuilderKt.
 */
package com.ralvevex.app10152.component.network;

import android.net.Uri;
import android.support.annotation.StringRes;

import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.model.DeviceLocationModel;
import com.ralvevex.app10152.model.PaginationResponse;
import com.ralvevex.app10152.model.about.AppDetailsOnMapModel;
import com.ralvevex.app10152.model.about.appdetailsmodel.AppDetailsModel;
import com.ralvevex.app10152.model.account.AccountSettings;
import com.ralvevex.app10152.model.account.AppProfile;
import com.ralvevex.app10152.model.account.ClientContactInfo;
import com.ralvevex.app10152.model.account.acountmodel.Account;
import com.ralvevex.app10152.model.account.usermodel.User;
import com.ralvevex.app10152.model.account.userprofilemodel.UserProfile;
import com.ralvevex.app10152.model.addon.AppPageModel;
import com.ralvevex.app10152.model.addon.PageEmailModel;
import com.ralvevex.app10152.model.addon.TabSectionsItem;
import com.ralvevex.app10152.model.booking.Appointment;
import com.ralvevex.app10152.model.booking.BookingCategory;
import com.ralvevex.app10152.model.booking.BookingConfirmResponse;
import com.ralvevex.app10152.model.booking.BookingService;
import com.ralvevex.app10152.model.booking.RecommendedDate;
import com.ralvevex.app10152.model.booking.requestmodel.BookingConfirmRequestModel;
import com.ralvevex.app10152.model.booking.requestmodel.CalendarRequestModel;
import com.ralvevex.app10152.model.booking.requestmodel.SuggestedDatesRequestModel;
import com.ralvevex.app10152.model.booking.single.DefaultCalendar;
import com.ralvevex.app10152.model.booking.suggested.SuggestedCalendar;
import com.ralvevex.app10152.model.chat.ChatSeenModel;
import com.ralvevex.app10152.model.chat.ConversationId;
import com.ralvevex.app10152.model.chat.chatcreatemessage.ChatCreateMessage;
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage;
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel;
import com.ralvevex.app10152.model.chat.search.newuserconversation.NewUserConversationModel;
import com.ralvevex.app10152.model.comment.EditCommentModel;
import com.ralvevex.app10152.model.comment.commentmodel.CommentModel;
import com.ralvevex.app10152.model.comment.newcomment.FeedNewCommentModel;
import com.ralvevex.app10152.model.comment.newcomment.GalleryNewCommentModel;
import com.ralvevex.app10152.model.event.Event;
import com.ralvevex.app10152.model.event.EventCalendarItem;
import com.ralvevex.app10152.model.event.EventsResponseModel;
import com.ralvevex.app10152.model.feed.EditFeedModel;
import com.ralvevex.app10152.model.feed.FeedModel;
import com.ralvevex.app10152.model.feed.LikeModel;
import com.ralvevex.app10152.model.feed.NewFeedModel;
import com.ralvevex.app10152.model.feed.ReportModel;
import com.ralvevex.app10152.model.feed.ToggleFeedLikeModel;
import com.ralvevex.app10152.model.feedback.AnswerModel;
import com.ralvevex.app10152.model.feedback.feedbackmodel.FeedbackModel;
import com.ralvevex.app10152.model.feedback.feedbackmodel.FeedbackTarget;
import com.ralvevex.app10152.model.file.UploadedFileModel;
import com.ralvevex.app10152.model.gallery.Album;
import com.ralvevex.app10152.model.gallery.ToggleAlbumItemLikeModel;
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile;
import com.ralvevex.app10152.model.history.WishModel;
import com.ralvevex.app10152.model.history.appointment.appointmentmodel.AppointmentModel;
import com.ralvevex.app10152.model.network.AccessTokenResponseModel;
import com.ralvevex.app10152.model.network.ChangePasswordRequest;
import com.ralvevex.app10152.model.network.ForgetPasswordRequest;
import com.ralvevex.app10152.model.network.LoginTypeModel;
import com.ralvevex.app10152.model.push.RegisterBaiduDeviceModel;
import com.ralvevex.app10152.model.push.RegisterGcmDeviceModel;
import com.ralvevex.app10152.model.push.UnregisterDeviceModel;
import com.ralvevex.app10152.model.settings.appconfig.AppConfig;
import com.ralvevex.app10152.model.settings.menu.MenuConfig;
import com.ralvevex.app10152.model.shop.ProductIdModel;
import com.ralvevex.app10152.model.shop.ShopCategoryModel;
import com.ralvevex.app10152.model.shop.coupon.CouponModel;
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app10152.model.shop.purchase.PurchaseResponse;
import com.ralvevex.app10152.model.shop.purchase.purchasemodel.PurchaseModel;
import com.ralvevex.app10152.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel;
import com.ralvevex.app10152.util.ServerUrlBuilderKt;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Thin wrapper over RalveVexApi. Most methods subscribe the call at once through subscribe(),
 * which delivers results on the Android main thread and retries after a token refresh on a 401.
 * Methods that return an Observable do neither of these things.
 */
public class RequestManager {

    /**
     * Sent as the grant type by login() only; register() sends no grant type at all.
     */
    private static final String GRANT_TYPE = "password";
    /**
     * Fixed role number that login() passes on every call; register() takes its role string from
     * the caller instead.
     */
    private static final int CLIENT_ROLE = 1;

    /**
     * Produces every request Observable; the methods here only pick the call, order its arguments
     * and, in a few cases, build a request body or URL.
     */
    private final RalveVexApi mServerApi;
    /**
     * Used only inside handleError: it checks that an account exists, reads the refresh token and
     * stores the new token pair.
     */
    private final AccountManager mAccountManager;

    public RequestManager(RalveVexApi serverApi, AccountManager accountManager) {
        mServerApi = serverApi;
        mAccountManager = accountManager;
    }

    public Subscription sendLocation(DeviceLocationModel deviceLocationModel,
                                     ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> call = mServerApi.sendLocation(deviceLocationModel);
        return subscribe(call, subscriber);
    }

    /**
     * Reorders the arguments for the API, which takes user name and password before type and role,
     * so a caller can't match the two orders by position.
     */
    public Subscription register(int type, String userName, String password, String roleType, ResponseSubscriber<AccessTokenResponseModel> subscriber) {
        Observable<AccessTokenResponseModel> call = mServerApi.register(userName, password, type, roleType);
        return subscribe(call, subscriber);
    }

    public Subscription login(int loginType, String username, String password,
                              ResponseSubscriber<AccessTokenResponseModel> subscriber) {
        // Adds the fixed GRANT_TYPE and CLIENT_ROLE, so callers choose only the login type and the
        // credentials. The token response goes to the subscriber, and this method does not store
        // it.
        Observable<AccessTokenResponseModel> call = mServerApi.login(username, password, GRANT_TYPE, CLIENT_ROLE, loginType);
        return subscribe(call, subscriber);
    }

    public Subscription forgotPassword(int type, String email, ResponseSubscriber<ResponseBody> subscriber) {
        // Email and type go into one ForgetPasswordRequest body in that order, not as separate
        // fields.
        ForgetPasswordRequest request = new ForgetPasswordRequest(email, type);
        Observable<ResponseBody> call = mServerApi.forgetPassword(request);
        return subscribe(call, subscriber);
    }

    /**
     * This call goes around handleError, so a 401 answer to the refresh itself reaches the
     * subscriber instead of starting another refresh.
     */
    public Subscription refreshToken(RefreshTokenBody refreshTokenBody,
                                     ResponseSubscriber<AccessTokenResponseModel> subscriber) {
        Observable<AccessTokenResponseModel> call = mServerApi.refreshToken(refreshTokenBody);
        return subscribeWithoutRefresh(call, subscriber);
    }

    public Subscription getLoginTypes(ResponseSubscriber<List<LoginTypeModel>> subscriber) {
        // Takes no arguments, and the whole list arrives in a single onNext with no paging.
        Observable<List<LoginTypeModel>> call = mServerApi.getLoginTypes();
        return subscribe(call, subscriber);
    }

    public Subscription registerGcmDevice(RegisterGcmDeviceModel registerDeviceModel,
                                          ResponseSubscriber<ResponseBody> subscriber) {
        // GCM registration. registerBaiduDevice is the parallel path for Baidu, and both reply
        // with a raw body.
        Observable<ResponseBody> call = mServerApi.registerGcmDevice(registerDeviceModel);
        return subscribe(call, subscriber);
    }

    public Subscription registerBaiduDevice(RegisterBaiduDeviceModel registerDeviceModel,
                                            ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> call = mServerApi.registerBaiduDevice(registerDeviceModel);
        return subscribe(call, subscriber);
    }

    public Subscription unRegisterDevice(UnregisterDeviceModel unregisterDeviceModel,
                                         ResponseSubscriber<ResponseBody> subscriber) {
        // One unregister call and one body type serve devices from both push registrations.
        Observable<ResponseBody> call = mServerApi.unRegisterDevice(unregisterDeviceModel);
        return subscribe(call, subscriber);
    }

    public Observable<AppConfig> getAppConfig(int appId) {
        // Nothing runs until the caller subscribes, and the caller also chooses the threads.
        return mServerApi.getAppConfig(appId);
    }

    public Observable<MenuConfig> getMenuConfig() {
        // Lazy like getAppConfig, but it takes no app id.
        return mServerApi.getMenuConfig();
    }

    public Subscription getSettings(String version, ResponseSubscriber<AccountSettings> subscriber) {
        // The version string reaches the API unchanged, and setSettings sends the same kind of
        // string.
        Observable<AccountSettings> call = mServerApi.getSettings(version);
        return subscribe(call, subscriber);
    }

    public Subscription setSettings(AccountSettings settings, String version,
                                    ResponseSubscriber<ResponseBody> subscriber) {
        // Sends the whole AccountSettings object with the version. The reply is a raw body, not
        // the saved settings.
        Observable<ResponseBody> call = mServerApi.setSettings(settings, version);
        return subscribe(call, subscriber);
    }

    public Subscription getAccount(ResponseSubscriber<Account> subscriber) {
        Observable<Account> call = mServerApi.getAccount();
        // Returns the same Account type that saveAccount sends and receives.
        return subscribe(call, subscriber);
    }

    public Subscription saveAccount(Account account, ResponseSubscriber<Account> subscriber) {
        // The subscriber gets the Account parsed from the reply, not the object passed in.
        Observable<Account> call = mServerApi.saveAccount(account);
        return subscribe(call, subscriber);
    }

    public Subscription changePassword(String oldPassword, String newPassword,
                                       ResponseSubscriber<ResponseBody> subscriber) {
        // Both passwords are Strings, so swapping the arguments still compiles but sends them the
        // wrong way round in the ChangePasswordRequest.
        ChangePasswordRequest request = new ChangePasswordRequest(oldPassword, newPassword);
        Observable<ResponseBody> call = mServerApi.changePassword(request);
        return subscribe(call, subscriber);
    }

    public Subscription searchUsers(String pattern, ResponseSubscriber<List<User>> subscriber) {
        // The pattern passes through unchanged, and all matches arrive at once with no paging.
        Observable<List<User>> call = mServerApi.searchUsers(pattern);
        return subscribe(call, subscriber);
    }

    public Subscription changeContactInfo(ClientContactInfo contactInfo,
                                          ResponseSubscriber<ResponseBody> subscriber) {
        // The reply is a raw body, so no updated contact info comes back.
        Observable<ResponseBody> call = mServerApi.changeContactInfo(contactInfo);
        return subscribe(call, subscriber);
    }

    public Subscription requestFeedPaginationInfo(Integer limit,
                                                  ResponseSubscriber<PaginationResponse<FeedModel>> subscriber) {
        // Only a limit is sent, with no page number. getMyFeedPaginationInfo takes both.
        Observable<PaginationResponse<FeedModel>> call = mServerApi.getFeedPaginationInfo(limit);
        return subscribe(call, subscriber);
    }

    public Subscription postFeed(NewFeedModel feedModel, ResponseSubscriber<FeedModel> subscriber) {
        // Sends a NewFeedModel but gets back a FeedModel, the type the feed lists hold.
        Observable<FeedModel> call = mServerApi.postFeed(feedModel);
        return subscribe(call, subscriber);
    }

    public Subscription editFeed(EditFeedModel editFeedModel,
                                 ResponseSubscriber<EditFeedModel> subscriber) {
        // Unlike postFeed, the reply is parsed as the request type, EditFeedModel.
        Observable<EditFeedModel> call = mServerApi.editFeed(editFeedModel);
        return subscribe(call, subscriber);
    }

    public Subscription deleteFeed(int feedId, ResponseSubscriber<ResponseBody> subscriber) {
        // Deletes by id alone. deleteComment and deleteGalleryComment have the same shape.
        Observable<ResponseBody> call = mServerApi.deleteFeed(feedId);
        return subscribe(call, subscriber);
    }

    public Subscription getFeedCommentsPaginated(int feedId, Integer limit,
                                                 ResponseSubscriber<PaginationResponse<CommentModel>> subscriber) {
        // The middle argument is always null here, so only feedId and limit reach the API and
        // callers cannot set that argument through this method.
        Observable<PaginationResponse<CommentModel>> call = mServerApi.getFeedCommentsPaginated(feedId, null, limit);
        return subscribe(call, subscriber);
    }

    public Subscription postComment(FeedNewCommentModel feedNewCommentModel,
                                    ResponseSubscriber<CommentModel> subscriber) {
        // Feed comments only. Gallery comments go through postGalleryComment with their own model,
        // though both reply with a CommentModel.
        Observable<CommentModel> call = mServerApi.postComment(feedNewCommentModel);
        return subscribe(call, subscriber);
    }

    public Subscription editComment(EditCommentModel editCommentModel,
                                    ResponseSubscriber<ResponseBody> subscriber) {
        // Takes the same EditCommentModel as editGalleryComment but calls the feed endpoint, so
        // the right method must be chosen for where the comment lives.
        Observable<ResponseBody> call = mServerApi.editComment(editCommentModel);
        return subscribe(call, subscriber);
    }

    public Subscription deleteComment(int commentId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> call = mServerApi.deleteComment(commentId);
        return subscribe(call, subscriber);
    }

    public Subscription getFeedLikes(int feedId, ResponseSubscriber<List<LikeModel>> subscriber) {
        // Fetches the full like list for one feed item, with no paging.
        Observable<List<LikeModel>> call = mServerApi.getFeedLikes(feedId);
        return subscribe(call, subscriber);
    }

    public Subscription toggleFeedLike(ToggleFeedLikeModel toggleFeedLikeModel, ResponseSubscriber<ResponseBody> subscriber) {
        // One call serves both like and unlike. The reply is a raw body, so the new like state is
        // not returned.
        Observable<ResponseBody> call = mServerApi.toggleFeedLike(toggleFeedLikeModel);
        return subscribe(call, subscriber);
    }

    public Subscription reportFeed(ReportModel reportModel, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> call = mServerApi.reportFeed(reportModel);
        return subscribe(call, subscriber);
    }

    public Subscription getGalleryAlbums(Integer page, Integer limit,
                                         ResponseSubscriber<PaginationResponse<Album>> subscriber) {
        // Unlike the main feed list, gallery lists take both a page and a limit, and both are
        // boxed so they can be null.
        Observable<PaginationResponse<Album>> call = mServerApi.getGalleryAlbums(page, limit);
        return subscribe(call, subscriber);
    }

    public Subscription getGalleryAlbumItems(Integer albumId, Integer page, Integer limit,
                                             ResponseSubscriber<PaginationResponse<AlbumFile>> subscriber) {
        Observable<PaginationResponse<AlbumFile>> call = mServerApi.getGalleryAlbumItems(albumId, page, limit);
        return subscribe(call, subscriber);
    }

    public Subscription getGalleryAlbumAllItems(Integer albumId, Integer limit,
                                                ResponseSubscriber<PaginationResponse<AlbumFile>> subscriber) {
        // Same album id and item type as getGalleryAlbumItems, but there is no page argument, so
        // only albumId and limit reach the API.
        Observable<PaginationResponse<AlbumFile>> call = mServerApi.getGalleryAlbumAllItems(albumId, limit);
        return subscribe(call, subscriber);
    }

    public Subscription getGalleryAlbumFileCommentsPaginationInfo(int fileId, Integer page, Integer limit,
                                                                  ResponseSubscriber<PaginationResponse<CommentModel>> subscriber) {
        // The page is passed through here, whereas getFeedCommentsPaginated always sends null in
        // that place.
        Observable<PaginationResponse<CommentModel>> call = mServerApi.getGalleryAlbumFileCommentsPaginationInfo(fileId, page, limit);
        return subscribe(call, subscriber);
    }

    public Subscription postGalleryComment(GalleryNewCommentModel galleryNewCommentModel,
                                           ResponseSubscriber<CommentModel> subscriber) {
        // Uses a GalleryNewCommentModel instead of the feed comment model, and the reply type is
        // the same CommentModel.
        Observable<CommentModel> call = mServerApi.postGalleryComment(galleryNewCommentModel);
        return subscribe(call, subscriber);
    }

    public Subscription editGalleryComment(EditCommentModel editCommentModel,
                                           ResponseSubscriber<ResponseBody> subscriber) {
        // Same body type as editComment, but it goes to the gallery endpoint.
        Observable<ResponseBody> call = mServerApi.editGalleryComment(editCommentModel);
        return subscribe(call, subscriber);
    }

    public Subscription deleteGalleryComment(int commentId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> call = mServerApi.deleteGalleryComment(commentId);
        return subscribe(call, subscriber);
    }

    public Subscription toggleAlbumItemLike(ToggleAlbumItemLikeModel toggleAlbumItemLikeModel,
                                            ResponseSubscriber<ResponseBody> subscriber) {
        // Gallery counterpart of toggleFeedLike with its own body type. The reply is a raw body.
        Observable<ResponseBody> call = mServerApi.toggleAlbumItemLike(toggleAlbumItemLikeModel);
        return subscribe(call, subscriber);
    }

    public Subscription incrementAmountOfShares(int fileId, ResponseSubscriber<ResponseBody> subscriber) {
        // Only the file id is sent, and no count is kept or changed on this side.
        Observable<ResponseBody> call = mServerApi.incrementAmountOfShares(fileId);
        return subscribe(call, subscriber);
    }

    public Subscription getBookingCategories(ResponseSubscriber<List<BookingCategory>> subscriber) {
        // Fetches the whole category list in one reply.
        Observable<List<BookingCategory>> call = mServerApi.getBookingCategories();
        return subscribe(call, subscriber);
    }

    public Subscription getBookingServices(int categoryId,
                                           ResponseSubscriber<List<BookingService>> subscriber) {
        // Filters services by a single category id.
        Observable<List<BookingService>> call = mServerApi.getBookingServices(categoryId);
        return subscribe(call, subscriber);
    }

    public Observable<Appointment> getAppointment(int appId) {
        // This method and the next three booking reads are returned unsubscribed, and each one
        // takes the app id first.
        return mServerApi.getAppointment(appId);
    }

    public Observable<List<RecommendedDate>> getRecommendedDates(int appId, SuggestedDatesRequestModel suggestedDatesRequestModel) {
        // The request model is sent next to the app id, and nothing in it is checked here.
        return mServerApi.getRecommendedDates(appId, suggestedDatesRequestModel);
    }

    public Observable<DefaultCalendar> getCalendar(int appId, CalendarRequestModel defaultCalendarRequestModel) {
        // Takes the same CalendarRequestModel type as getSuggestedCalendar but returns a different
        // result type, so one request object can feed either call.
        return mServerApi.getCalendar(appId, defaultCalendarRequestModel);
    }

    public Observable<SuggestedCalendar> getSuggestedCalendar(int appId, CalendarRequestModel suggestedCalendarRequestModel) {
        // Same request type as getCalendar; only the endpoint and the parsed result differ.
        return mServerApi.getSuggestedCalendar(appId, suggestedCalendarRequestModel);
    }

    public Subscription confirmBooking(BookingConfirmRequestModel bookingConfirmRequestModel,
                                       ResponseSubscriber<BookingConfirmResponse> subscriber) {
        // A BookingConfirmResponse comes back, not the request model.
        Observable<BookingConfirmResponse> call = mServerApi.confirmBooking(bookingConfirmRequestModel);
        return subscribe(call, subscriber);
    }

    public Subscription applyBookingCoupon(String code,
                                           List<Integer> bookings, ResponseSubscriber<CouponModel> subscriber) {
        // Sends the code with a list of booking ids. getCouponDiscount sends a code with product
        // ids and returns the same CouponModel.
        Observable<CouponModel> call = mServerApi.applyBookingCoupon(code, bookings);
        return subscribe(call, subscriber);
    }

    public Subscription getShopCategories(Integer parentId,
                                          ResponseSubscriber<List<ShopCategoryModel>> subscriber) {
        // A null parentId is sent as an empty string, and any other value as its decimal text, so
        // 7 becomes "7" and the API always receives a String.
        Observable<List<ShopCategoryModel>> call = mServerApi.getShopCategories(parentId != null ? String.valueOf(parentId) : "");
        return subscribe(call, subscriber);
    }

    public Subscription getShopCategoryProducts(int categoryId, Integer limit,
                                                ResponseSubscriber<PaginationResponse<ProductModel>> subscriber) {
        // Only the category id and a limit are sent, with no page number.
        Observable<PaginationResponse<ProductModel>> call = mServerApi.getShopCategoryProducts(categoryId, limit);
        return subscribe(call, subscriber);
    }

    public Subscription getProductInfo(int productId, ResponseSubscriber<ProductModel> subscriber) {
        Observable<ProductModel> call = mServerApi.getProductInfo(productId);
        return subscribe(call, subscriber);
    }

    public Subscription getCouponDiscount(String code, List<Integer> productIds,
                                           ResponseSubscriber<CouponModel> subscriber) {
        // Shop-side twin of applyBookingCoupon, keyed by product ids instead of booking ids.
        Observable<CouponModel> call = mServerApi.getCouponDiscount(code, productIds);
        return subscribe(call, subscriber);
    }

    public Subscription makePurchase(PurchaseRequestModel purchaseRequestModel,
                                     ResponseSubscriber<PurchaseResponse> subscriber) {
        // Returns a PurchaseResponse, which is a different type from the PurchaseModel read back
        // by getMyPurchaseProduct.
        Observable<PurchaseResponse> call = mServerApi.makePurchase(purchaseRequestModel);
        return subscribe(call, subscriber);
    }

    public Subscription getEvents(Long timestamp, ResponseSubscriber<EventsResponseModel> subscriber) {
        // The timestamp is a boxed Long, so null can be passed. getEventByDate and
        // getEventsCalendar take a primitive long instead.
        Observable<EventsResponseModel> call = mServerApi.getEvents(timestamp);
        return subscribe(call, subscriber);
    }

    public Subscription subscribeEvent(long eventId, ResponseSubscriber<ResponseBody> subscriber) {
        // Event ids are long, unlike the int ids used by the feed and gallery calls.
        Observable<ResponseBody> call = mServerApi.subscribeEvent(eventId);
        return subscribe(call, subscriber);
    }

    public Subscription unSubscribeEvent(long eventId, ResponseSubscriber<ResponseBody> subscriber) {
        // Same id type and raw reply as subscribeEvent.
        Observable<ResponseBody> call = mServerApi.unSubscribeEvent(eventId);
        return subscribe(call, subscriber);
    }

    public Subscription getEventDetails(long eventId, ResponseSubscriber<Event> subscriber) {
        // Fetches one event by its long id and parses the reply as an Event.
        Observable<Event> call = mServerApi.getEventDetails(eventId);
        return subscribe(call, subscriber);
    }

    public Observable<List<Event>> getEventByDate(long timestamp) {
        // Calls the API's getEventsByDate and returns it unsubscribed, like getEventsCalendar.
        return mServerApi.getEventsByDate(timestamp);
    }

    public Observable<List<EventCalendarItem>> getEventsCalendar(long timestamp) {
        // Returned unsubscribed, so the caller handles threading and any 401.
        return mServerApi.getEventsCalendar(timestamp);
    }

    public Subscription getWishProducts(ResponseSubscriber<List<ProductModel>> subscriber) {
        // Fetches the whole wish list as products in one reply, while getMyWishListPaginationInfo
        // returns it paged as WishModel.
        Observable<List<ProductModel>> call = mServerApi.getWishProducts();
        return subscribe(call, subscriber);
    }

    public Subscription addProductToWishlist(ProductIdModel productIdModel,
                                             ResponseSubscriber<ResponseBody> subscriber) {
        // Adds through a ProductIdModel body, while deleteProductFromWishlist removes by a bare
        // int id.
        Observable<ResponseBody> call = mServerApi.addProductToWishlist(productIdModel);
        return subscribe(call, subscriber);
    }

    public Subscription deleteProductFromWishlist(int productId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> call = mServerApi.deleteProductFromWishlist(productId);
        return subscribe(call, subscriber);
    }

    public Subscription getQuestions(FeedbackTarget target,
                                     ResponseSubscriber<List<FeedbackModel>> subscriber) {
        // The target is turned into its value with getValue() before sending, so a null target
        // throws NullPointerException here before any request is made.
        Observable<List<FeedbackModel>> call = mServerApi.getQuestions(target.getValue());
        return subscribe(call, subscriber);
    }

    public Subscription sendAnswers(AnswerModel answerModel,
                                    ResponseSubscriber<ResponseBody> subscriber) {
        // The public name is plural, but it calls the API's sendAnswer with one AnswerModel per
        // call.
        Observable<ResponseBody> call = mServerApi.sendAnswer(answerModel);
        return subscribe(call, subscriber);
    }

    public Subscription getAppProfile(ResponseSubscriber<AppProfile> subscriber) {
        // Takes no id, unlike getUserProfile, which asks for another user by id.
        Observable<AppProfile> call = mServerApi.getAppProfile();
        return subscribe(call, subscriber);
    }

    public Subscription getUserProfile(int userId, ResponseSubscriber<UserProfile> subscriber) {
        Observable<UserProfile> call = mServerApi.getUserProfile(userId);
        // Fetches one user's profile by its int id.
        return subscribe(call, subscriber);
    }

    public Subscription getMyFeedPaginationInfo(Integer page, Integer limit,
                                                ResponseSubscriber<PaginationResponse<FeedModel>> subscriber) {
        // This is the only "my" list here that takes a page; the purchase, appointment and wish
        // list ones below send only a limit.
        Observable<PaginationResponse<FeedModel>> call = mServerApi.getMyFeedPaginationInfo(page, limit);
        return subscribe(call, subscriber);
    }

    public Subscription getMyPurchaseProductsPaginationInfo(Integer limit,
                                                            ResponseSubscriber<PaginationResponse<PurchaseModel>> subscriber) {
        Observable<PaginationResponse<PurchaseModel>> call = mServerApi.getMyPurchaseProductsPaginationInfo(limit);
        return subscribe(call, subscriber);
    }

    public Subscription getMyPurchaseProduct(int purchaseId,
                                             ResponseSubscriber<PurchaseModel> subscriber) {
        // Single-purchase counterpart of the paginated purchase list, using the same PurchaseModel
        // type.
        Observable<PurchaseModel> call = mServerApi.getMyPurchaseProduct(purchaseId);
        return subscribe(call, subscriber);
    }

    public Subscription getMyAppointmentPaginationInfo(Integer limit,
                                                       ResponseSubscriber<PaginationResponse<AppointmentModel>> subscriber) {
        Observable<PaginationResponse<AppointmentModel>> call = mServerApi.getMyAppointmentPaginationInfo(limit);
        return subscribe(call, subscriber);
    }

    public Subscription getMyAppointmentInfo(int appointmentId,
                                             ResponseSubscriber<AppointmentModel> subscriber) {
        // Reads one appointment by id, with the same AppointmentModel type as the paginated list.
        Observable<AppointmentModel> call = mServerApi.getMyAppointmentInfo(appointmentId);
        return subscribe(call, subscriber);
    }

    public Subscription getMyWishListPaginationInfo(Integer limit,
                                                    ResponseSubscriber<PaginationResponse<WishModel>> subscriber) {
        Observable<PaginationResponse<WishModel>> call = mServerApi.getMyWishListPaginationInfo(limit);
        return subscribe(call, subscriber);
    }

    public Subscription deletePurchase(int purchaseId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> call = mServerApi.deletePurchase(purchaseId);
        // Deletes by int id and replies with a raw body.
        return subscribe(call, subscriber);
    }

    public Subscription declineBooking(String bookingId, ResponseSubscriber<ResponseBody> subscriber) {
        // The booking id is a String here, while most other ids in this class are numeric.
        Observable<ResponseBody> call = mServerApi.declineBooking(bookingId);
        return subscribe(call, subscriber);
    }

    public Subscription sendMessage(ChatCreateMessage sendMessageModel,
                                    ResponseSubscriber<ChatMessage> subscriber) {
        // Sends a ChatCreateMessage and gets back the created ChatMessage. editMessage sends a
        // ChatMessage itself.
        Observable<ChatMessage> call = mServerApi.sendMessage(sendMessageModel);
        return subscribe(call, subscriber);
    }

    public Subscription editMessage(ChatMessage editedMessageModel,
                                    ResponseSubscriber<ChatMessage> subscriber) {
        // The whole edited ChatMessage is sent, and the server's version comes back in the reply.
        Observable<ChatMessage> call = mServerApi.editMessage(editedMessageModel);
        return subscribe(call, subscriber);
    }

    public Subscription getConversationWithAdmin(ResponseSubscriber<ChatConversationModel> subscriber) {
        // Takes no id and returns a single conversation, unlike getConversations.
        Observable<ChatConversationModel> call = mServerApi.getConversationWithAdmin();
        return subscribe(call, subscriber);
    }

    public Subscription getConversations(ResponseSubscriber<List<ChatConversationModel>> subscriber) {
        Observable<List<ChatConversationModel>> call = mServerApi.getConversations();
        // Fetches the full list in one reply, with no paging.
        return subscribe(call, subscriber);
    }

    public Subscription getConversationMessages(String conversationId, Integer limit,
                                                ResponseSubscriber<PaginationResponse<ChatMessage>> subscriber) {
        // Conversation ids are Strings. sendIsTyping and sendSeen wrap their ids in body models
        // instead.
        Observable<PaginationResponse<ChatMessage>> call = mServerApi.getConversationMessages(conversationId, limit);
        return subscribe(call, subscriber);
    }

    public Subscription sendIsTyping(ConversationId conversationId,
                                     ResponseSubscriber<ResponseBody> subscriber) {
        // Wraps the id in a ConversationId body and replies with a raw body.
        Observable<ResponseBody> call = mServerApi.sendIsTyping(conversationId);
        return subscribe(call, subscriber);
    }

    public Subscription sendSeen(ChatSeenModel model, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> call = mServerApi.sendSeen(model);
        // The whole ChatSeenModel goes as the body.
        return subscribe(call, subscriber);
    }

    public Subscription getChatSearchResult(String query, String chatType, int appId,
                                            ResponseSubscriber<PaginationResponse<ChatConversationModel>> subscriber) {
        // Calls the API's getSearchedModels and passes query, chat type and app id through in that
        // order.
        Observable<PaginationResponse<ChatConversationModel>> call = mServerApi.getSearchedModels(query, chatType, appId);
        return subscribe(call, subscriber);
    }

    public Subscription getChatSearchNewUser(String query, Integer limit, int role,
                                             ResponseSubscriber<PaginationResponse<NewUserConversationModel>> subscriber) {
        // The limit is boxed, so it can be null, while role is a required int.
        Observable<PaginationResponse<NewUserConversationModel>> call = mServerApi.getSearchedNewUser(query, limit, role);
        return subscribe(call, subscriber);
    }

    public Subscription deleteMessage(int messageId, ResponseSubscriber<ChatMessage> subscriber) {
        // Unlike the other deletes, the reply is parsed as a ChatMessage, not a raw body.
        Observable<ChatMessage> call = mServerApi.deleteMessage(messageId);
        return subscribe(call, subscriber);
    }

    public Subscription getAppDetails(int appId, ResponseSubscriber<AppDetailsModel> subscriber) {
        Observable<AppDetailsModel> call = mServerApi.getAppDetails(appId);
        // Fetches details for one app id, while getAllBusinessesLocation takes no id and returns a
        // list for the map.
        return subscribe(call, subscriber);
    }

    public Subscription getAllBusinessesLocation(ResponseSubscriber<List<AppDetailsOnMapModel>> subscriber) {
        Observable<List<AppDetailsOnMapModel>> call = mServerApi.getAllBusinessesLocation();
        // Takes no arguments and returns the whole list in one reply.
        return subscribe(call, subscriber);
    }

    public Subscription getAppPages(int appId, ResponseSubscriber<AppPageModel> subscriber) {
        Observable<AppPageModel> call = mServerApi.getAppPages(appId);
        // Fetches the pages model for one app id.
        return subscribe(call, subscriber);
    }

    public Subscription getTabSections(int appPageId, Integer appId,
        ResponseSubscriber<PaginationResponse<TabSectionsItem>> subscriber) {
        // appPageId is required, while appId is a boxed Integer and can be null.
        Observable<PaginationResponse<TabSectionsItem>> call = mServerApi.getTabSections(appPageId, appId);
        return subscribe(call, subscriber);
    }

    public Subscription sendSharePage(PageEmailModel pageEmailModel,
                                      ResponseSubscriber<ResponseBody> subscriber) {
        // The whole PageEmailModel is the body, and the reply is raw.
        Observable<ResponseBody> call = mServerApi.sendSharePage(pageEmailModel);
        return subscribe(call, subscriber);
    }

    /**
     * Shared by the four upload methods. It builds a File from the Uri path and wraps it in a
     * ProgressRequestBody that reports to the subscriber. It then names the form part partName and
     * gives it the file's own name.
     */
    private MultipartBody.Part createMultipartBody(Uri fileUri, String partName,
            ProgressResponseSubscriber subscriber) {
        // Only the path part of the Uri is used to build the File.
        File file = new File(fileUri.getPath());
        ProgressRequestBody requestFile = new ProgressRequestBody(file, subscriber);
        // File.getName() gives the last path segment, so a Uri path /x/photo.jpg with partName
        // "picture" gives a part named picture with filename photo.jpg.
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    public Subscription uploadImage(Uri fileUri,
                                    ProgressResponseSubscriber<List<UploadedFileModel>> subscriber) {
        // The same subscriber watches upload progress and receives the result. A retry after a 401
        // subscribes the same Observable built around this part again.
        MultipartBody.Part requestBody = createMultipartBody(fileUri, "picture", subscriber);
        Observable<List<UploadedFileModel>> call = mServerApi.uploadImage(requestBody);
        return subscribe(call, subscriber);
    }

    public Subscription uploadVideo(Uri fileUri, ProgressResponseSubscriber<List<UploadedFileModel>> subscriber) {
        // Same flow as uploadImage, with the part named "video" and the video endpoint.
        MultipartBody.Part requestBody = createMultipartBody(fileUri, "video", subscriber);
        Observable<List<UploadedFileModel>> call = mServerApi.uploadVideo(requestBody);
        return subscribe(call, subscriber);
    }

    public Subscription uploadAudio(Uri fileUri, ProgressResponseSubscriber<List<UploadedFileModel>> subscriber) {
        // Same flow as uploadImage, with the part named "audio" and the audio endpoint.
        MultipartBody.Part requestBody = createMultipartBody(fileUri, "audio", subscriber);
        Observable<List<UploadedFileModel>> call = mServerApi.uploadAudio(requestBody);
        return subscribe(call, subscriber);
    }

    public Subscription uploadFile(Uri fileUri, ProgressResponseSubscriber<List<UploadedFileModel>> subscriber) {
        // Same flow as uploadImage, with the part named "file" and the generic file endpoint.
        MultipartBody.Part requestBody = createMultipartBody(fileUri, "file", subscriber);
        Observable<List<UploadedFileModel>> call = mServerApi.uploadFile(requestBody);
        return subscribe(call, subscriber);
    }

    public Subscription downloadImage(String imagePath, ResponseSubscriber<ResponseBody> subscriber) {
        // imageUrl turns the stored path into a URL for the shared downloadFile endpoint. The
        // three download methods differ only in which builder they use.
        String url = ServerUrlBuilderKt.imageUrl(imagePath);
        Observable<ResponseBody> call = mServerApi.downloadFile(url);
        return subscribe(call, subscriber);
    }

    public Subscription downloadVideo(String videoPath, ResponseSubscriber<ResponseBody> subscriber) {
        // Same as downloadImage, but videoUrl builds the URL.
        String url = ServerUrlBuilderKt.videoUrl(videoPath);
        Observable<ResponseBody> call = mServerApi.downloadFile(url);
        return subscribe(call, subscriber);
    }

    public Subscription downloadFile(String filePath, ResponseSubscriber<ResponseBody> subscriber) {
        // Same as downloadImage, but fileUrl builds the URL.
        String url = ServerUrlBuilderKt.fileUrl(filePath);
        Observable<ResponseBody> call = mServerApi.downloadFile(url);
        return subscribe(call, subscriber);
    }

    public Subscription getWebPage(String url, ResponseSubscriber<ResponseBody> subscriber) {
        // The url is passed through as given, without going through ServerUrlBuilderKt.
        Observable<ResponseBody> call = mServerApi.getWebPage(url);
        return subscribe(call, subscriber);
    }

    /**
     * Wraps the caller's subscriber in a new Subscriber that forwards onNext and onCompleted as
     * they are. It keeps both the observable and the caller's subscriber so that handleError can
     * replay the request. unsafeSubscribe attaches without the SafeSubscriber wrapper that
     * subscribe() would add, and the returned Subscription covers only this first attempt.
     */
    private <T> Subscription subscribe(final Observable<T> observable,
                                       final ResponseSubscriber<T> subscriber) {
        // subscribeOn runs the network call on the IO pool, and observeOn moves every callback to
        // the Android main thread, so the subscriber can update the UI.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsafeSubscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Passes the original observable, not a new one, so a successful refresh
                        // can subscribe the very same request again.
                        handleError(observable, subscriber, e);
                    }

                    @Override
                    public void onNext(T object) {
                        subscriber.onNext(object);
                    }
                });
    }

    // Same threading as subscribe(), but errors go straight to the caller with no token refresh.
    private <T> Subscription subscribeWithoutRefresh(final Observable<T> observable,
                                                     final ResponseSubscriber<T> subscriber) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsafeSubscribe(subscriber);
    }

    // On 401 with a stored account, refreshes the access token and retries the request once it succeeds
    private <T> void handleError(final Observable<T> observable, final ResponseSubscriber<T> subscriber, final Throwable e) {
        // The cast assumes every error that reaches this point is a RetrofitException.
        RetrofitException httpexception = (RetrofitException) e;
        Response response = httpexception.getResponse();
        // All three checks must pass to refresh. A null response, any code other than 401 such as
        // a 500, or a 401 while isAccountExist() is false sends the error straight to the
        // subscriber.
        if (response != null && response.code() == HttpCodes.UNAUTHORIZED && mAccountManager.isAccountExist()) {
            RefreshTokenBody refreshTokenBody = new RefreshTokenBody();
            refreshTokenBody.setToken(mAccountManager.restoreRefreshToken());
            refreshToken(refreshTokenBody, new ResponseSubscriber<AccessTokenResponseModel>() {

                        @Override
                        public void onSuccess(AccessTokenResponseModel model) {
                            // Both new tokens are saved before the retry starts, so the repeated
                            // request runs after the new pair is stored.
                            mAccountManager.storeToken(model.getAccessToken(), model.getRefreshToken());
                            // The retry goes through subscribe() again, so another 401 on it
                            // starts a new refresh in turn. Its Subscription is dropped, and the
                            // caller only holds the one from the first attempt.
                            subscribe(observable, subscriber);
                        }

                        @Override
                        public void onError(RetrofitException refreshError, @StringRes Integer errorCode, String serverErrorMessage) {
                            // The caller gets the original request's error, not the refresh
                            // failure, so it handles this like any plain 401.
                            subscriber.onError(e);
                        }
                    });
        } else {
            // Errors that need no refresh reach the caller unchanged, still on the main thread
            // because this onError was already observed there.
            subscriber.onError(e);
        }
    }

}
