/*
 * Declares the backend's REST endpoints as a Retrofit service interface. Each method binds one
 * HTTP verb and relative path to a call whose result arrives through an RxJava Observable, parsed
 * into a model or left as a raw ResponseBody when no parsed reply is needed. @Path arguments fill
 * path segments, nullable Integer and Long @Query arguments are dropped from the URL when null,
 * and @Body objects go through the converter the Retrofit instance was built with. Paths have no
 * leading slash, so Retrofit resolves them under the base URL's own path.
 */
package com.ralvevex.app10152.component.network;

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

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface RalveVexApi {
    /**
     * {appId} is replaced with the decimal value, so appId 42 requests Application/AppConfigV2/42.
     */
    @GET("Application/AppConfigV2/{appId}")
    Observable<AppConfig> getAppConfig(@Path("appId") int appId);

    @GET("Config/Menu")
    Observable<MenuConfig> getMenuConfig();

    @GET("AppDetails/AppV2/{appId}")
    Observable<AppDetailsModel> getAppDetails(@Path("appId") int appId);

    /**
     * Retrofit percent-encodes the device identifier before putting it into the path.
     */
    @GET("Settings/Device/{uniqueDeviceIdentifier}")
    Observable<AccountSettings> getSettings(@Path("uniqueDeviceIdentifier") String uniqueDeviceIdentifier);

    /**
     * Writes the same device-scoped resource that getSettings reads: the whole AccountSettings is
     * sent and only the raw reply comes back.
     */
    @PUT("Settings/Device/{uniqueDeviceIdentifier}")
    Observable<ResponseBody> setSettings(@Body AccountSettings accSettings, @Path("uniqueDeviceIdentifier") String uniqueDeviceIdentifier);

    @GET("Config/Login")
    Observable<List<LoginTypeModel>> getLoginTypes();

    /**
     * Same GET path as getAppProfile below; the two differ only in the model the response is
     * parsed into.
     */
    @GET("Client/AppProfile")
    Observable<Account> getAccount();

    /**
     * Sends the edited Account and parses the server's reply back into an Account.
     */
    @PUT("Client/AppProfile")
    Observable<Account> saveAccount(@Body Account modifiedAccount);

    @PUT("Client/ContactInfo")
    Observable<ResponseBody> changeContactInfo(@Body ClientContactInfo info);

    @PUT("Client/ChangePassword")
    Observable<ResponseBody> changePassword(@Body ChangePasswordRequest request);

    @FormUrlEncoded
    @POST("Token")
    Observable<AccessTokenResponseModel> login(@Field("username") String userName, @Field("password") String password, @Field("grant_type") String grantType,
                                               @Field("role") int role, @Field("appId") int appId);

    /**
     * Field keys are sent exactly as written, so Password and AppId keep their capitals here while
     * login uses lowercase keys; the device identifier goes into the path, not the form.
     */
    @FormUrlEncoded
    @POST("account/register/{uniqueDeviceIdentifier}")
    Observable<AccessTokenResponseModel> register(@Field("email") String email, @Field("Password") String password,
                                                  @Field("AppId") int appId, @Path("uniqueDeviceIdentifier") String uniqueDeviceIdentifier);

    /**
     * Unlike login, the token travels as a body serialized from RefreshTokenBody, but the reply
     * has the same AccessTokenResponseModel shape.
     */
    @POST("account/App/RefreshToken")
    Observable<AccessTokenResponseModel> refreshToken(@Body RefreshTokenBody refreshToken);

    @POST("account/App/ForgotPassword")
    Observable<ResponseBody> forgetPassword(@Body ForgetPasswordRequest request);

    @GET("Client/AppProfile")
    Observable<AppProfile> getAppProfile();

    @GET("Feedback/App/{type}")
    Observable<List<FeedbackModel>> getQuestions(@Path("type") int type);

    @POST("Answer/Create")
    Observable<ResponseBody> sendAnswer(@Body AnswerModel answer);

    /**
     * Push registration is split by provider, each with its own model and path; this one and
     * registerGcmDevice below are both PUTs.
     */
    @PUT("Client/BaiduDevice")
    Observable<ResponseBody> registerBaiduDevice(@Body RegisterBaiduDeviceModel model);

    @PUT("Client/DeviceToken")
    Observable<ResponseBody> registerGcmDevice(@Body RegisterGcmDeviceModel model);

    /**
     * Posts an UnregisterDeviceModel to Client/Logout and returns only the raw reply.
     */
    @POST("Client/Logout")
    Observable<ResponseBody> unRegisterDevice(@Body UnregisterDeviceModel model);

    @GET("AppDetails/AppAllOnMap")
    Observable<List<AppDetailsOnMapModel>> getAllBusinessesLocation();

    /**
     * parentId is a String, inserted into the path as given after encoding.
     */
    @GET("CategoryProduct/app/{parentId}")
    Observable<List<ShopCategoryModel>> getShopCategories(@Path("parentId") String parentId);

    /**
     * A null argument is left out of the URL, so getShopCategoryProducts(5, null) requests
     * v2/Product/App/ByCategory?categoryId=5.
     */
    @GET("v2/Product/App/ByCategory")
    Observable<PaginationResponse<ProductModel>> getShopCategoryProducts(@Query("categoryId") Integer categoryId, @Query("id") Integer id);

    @GET("Wish")
    Observable<List<ProductModel>> getWishProducts();

    @POST("Wish")
    Observable<ResponseBody> addProductToWishlist(@Body ProductIdModel productId);

    /**
     * Removes by path id, whereas deletePurchase below passes its id as a query parameter.
     */
    @DELETE("Wish/{id}")
    Observable<ResponseBody> deleteProductFromWishlist(@Path("id") int productId);

    /**
     * A null wishId omits the parameter; 17 gives Wish/Paginated?wishId=17.
     */
    @GET("Wish/Paginated")
    Observable<PaginationResponse<WishModel>> getMyWishListPaginationInfo(@Query("wishId") Integer wishId);

    @GET("v2/Product/App/{id}")
    Observable<ProductModel> getProductInfo(@Path("id") int productId);

    @GET("Purchase/MyPurchases")
    Observable<PaginationResponse<PurchaseModel>> getMyPurchaseProductsPaginationInfo(@Query("purchaseId") Integer purchaseId);

    @GET("Purchase/{purchaseId}")
    Observable<PurchaseModel> getMyPurchaseProduct(@Path("purchaseId") int purchaseId);

    /**
     * The id is a primitive int and is therefore always sent: deletePurchase(9) issues DELETE
     * Purchase?purchaseId=9.
     */
    @DELETE("Purchase")
    Observable<ResponseBody> deletePurchase(@Query("purchaseId") int purchaseId);

    @POST("v2/Purchase/Create")
    Observable<PurchaseResponse> makePurchase(@Body PurchaseRequestModel purchaseInfo);

    /**
     * Mixes URL and body: the coupon code is a query value and the integer list is the serialized
     * POST body, so code ABC with [3, 4] posts the list to Coupon/shop?couponCode=ABC.
     */
    @POST("Coupon/shop")
    Observable<CouponModel> getCouponDiscount(@Query("couponCode") String couponCode, @Body List<Integer> clientId);

    @POST("v2/Feed/App")
    Observable<FeedModel> postFeed(@Body NewFeedModel newFeedDetails);

    /**
     * The reply is parsed into EditFeedModel, the same type that was sent.
     */
    @PUT("v2/Feed/Client")
    Observable<EditFeedModel> editFeed(@Body EditFeedModel modelForEdit);

    @GET("Feed/{id}/Likes")
    Observable<List<LikeModel>> getFeedLikes(@Path("id") int feedId);

    @POST("Feed/App/Like")
    Observable<ResponseBody> toggleFeedLike(@Body ToggleFeedLikeModel like);

    @GET("v2/Feed/App/Pagination")
    Observable<PaginationResponse<FeedModel>> getFeedPaginationInfo(@Query("feedId") Integer feedId);

    /**
     * Either value may be null and is then omitted; passing only feedId leaves
     * anotherProfileClientId off the URL.
     */
    @GET("v2/Feed/Profile")
    Observable<PaginationResponse<FeedModel>> getMyFeedPaginationInfo(@Query("feedId") Integer feedId, @Query("anotherProfileClientId") Integer anotherProfileClientId);

    /**
     * feedId fills the path and is required, while count and commentId are optional query values.
     */
    @GET("Feed/{id}/CommentsPaginated")
    Observable<PaginationResponse<CommentModel>> getFeedCommentsPaginated(@Path("id") int feedId, @Query("count") Integer count, @Query("commentId") Integer commentId);

    @POST("Feed/App/AddComment")
    Observable<CommentModel> postComment(@Body FeedNewCommentModel comment);

    @PUT("Comment")
    Observable<ResponseBody> editComment(@Body EditCommentModel comment);

    @DELETE("Feed/App/DeleteComment/{id}")
    Observable<ResponseBody> deleteComment(@Path("id") int commentId);

    /**
     * Feed posts and their comments are deleted through different path families,
     * Feed/App/DeleteComment versus v2/Feed/Client.
     */
    @DELETE("v2/Feed/Client/{id}")
    Observable<ResponseBody> deleteFeed(@Path("id") int feedId);

    @POST("Feed/App/AddReport")
    Observable<ResponseBody> reportFeed(@Body ReportModel report);

    /**
     * keywords is a query value, so Retrofit escapes spaces and symbols in the search text.
     */
    @GET("Client/App/Search")
    Observable<List<User>> searchUsers(@Query("keywords") String keywords);

    @GET("Client/Profile/{id}")
    Observable<UserProfile> getUserProfile(@Path("id") int userId);

    /**
     * count is a primitive int and always sent, while a null search or conversationId is left out.
     */
    @GET("v2/Chat/App")
    Observable<PaginationResponse<ChatConversationModel>> getSearchedModels(@Query("search") String search,
                                                                            @Query("conversationId") String conversationId, @Query("count") int count);

    /**
     * Same pattern as getSearchedModels, with a nullable Integer clientId in place of the
     * conversation id.
     */
    @GET("v2/Chat/App/Search")
    Observable<PaginationResponse<NewUserConversationModel>> getSearchedNewUser(@Query("search") String search,
                                                                                @Query("clientId") Integer clientId, @Query("count") int count);

    @GET("Chat/App")
    Observable<List<ChatConversationModel>> getConversations();

    /**
     * The conversation id is a String path segment; messageId is optional and omitted when null.
     */
    @GET("v2/Chat/App/{conversationId}")
    Observable<PaginationResponse<ChatMessage>> getConversationMessages(@Path("conversationId") String id, @Query("messageId") Integer messageId);

    @POST("Chat/App")
    Observable<ChatMessage> sendMessage(@Body ChatCreateMessage message);

    @PUT("Chat/App")
    Observable<ChatMessage> editMessage(@Body ChatMessage message);

    /**
     * The message id goes in the query string, and the reply is parsed as a ChatMessage rather
     * than discarded.
     */
    @DELETE("Chat/App")
    Observable<ChatMessage> deleteMessage(@Query("messageId") int messageId);

    @PUT("Chat/IsTyping")
    Observable<ResponseBody> sendIsTyping(@Body ConversationId conversationId);

    @PUT("Chat/Seen")
    Observable<ResponseBody> sendSeen(@Body ChatSeenModel seen);

    @GET("Chat/App/Support")
    Observable<ChatConversationModel> getConversationWithAdmin();

    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    Observable<ResponseBody> incrementAmountOfShares(@Path("albumFileId") int albumFileId);

    /**
     * Both paging values are nullable Integers and each is omitted from the query when null.
     */
    @GET("v2/Album")
    Observable<PaginationResponse<Album>> getGalleryAlbums(@Query("id") Integer id, @Query("count") Integer count);

    @GET("v2/AlbumFiles")
    Observable<PaginationResponse<AlbumFile>> getGalleryAlbumItems(@Query("albumId") Integer albumId, @Query("id") Integer id, @Query("count") Integer count);

    @GET("AlbumFiles/All")
    Observable<PaginationResponse<AlbumFile>> getGalleryAlbumAllItems(@Query("id") Integer id, @Query("count") Integer count);

    @POST("AlbumFiles/Like")
    Observable<ResponseBody> toggleAlbumItemLike(@Body ToggleAlbumItemLikeModel like);

    @GET("AlbumFile/Comments/{albumFileId}")
    Observable<PaginationResponse<CommentModel>> getGalleryAlbumFileCommentsPaginationInfo(@Path("albumFileId") int albumFileId, @Query("id") Integer id, @Query("count") Integer count);

    @POST("AlbumFileComment")
    Observable<CommentModel> postGalleryComment(@Body GalleryNewCommentModel comment);

    @PUT("AlbumFileComment")
    Observable<ResponseBody> editGalleryComment(@Body EditCommentModel comment);

    @DELETE("AlbumFileComment/{id}")
    Observable<ResponseBody> deleteGalleryComment(@Path("id") int commentId);

    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    @GET
    Observable<ResponseBody> getWebPage(@Url String url);

    @GET("AppPage/Config")
    Observable<AppPageModel> getAppPages(@Query("pageId") int pageId);

    /**
     * The tab id is always sent; previousId goes out as lastSectionId only when non-null.
     */
    @GET("AppPage/Sections")
    Observable<PaginationResponse<TabSectionsItem>> getTabSections(@Query("tabId") int id, @Query("lastSectionId") Integer previousId);

    @POST("AppPage/Email")
    Observable<ResponseBody> sendSharePage(@Body PageEmailModel model);

    /**
     * appEventId is a nullable Long, dropped from the query when null.
     */
    @GET("AppEvent")
    Observable<EventsResponseModel> getEvents(@Query("appEventId") Long appEventId);

    /**
     * dateStamp is a primitive long, so it is always sent as its decimal value.
     */
    @GET("AppEvent/ByMonthDay")
    Observable<List<EventCalendarItem>> getEventsCalendar(@Query("dateStamp") long dateStamp);

    @GET("AppEvent/ByDate")
    Observable<List<Event>> getEventsByDate(@Query("dateStamp") long dateStamp);

    @GET("AppEvent/{eventId}")
    Observable<Event> getEventDetails(@Path("eventId") long eventId);

    /**
     * Subscribing and unsubscribing are GET requests on per-event paths and return only the raw
     * reply.
     */
    @GET("AppEvent/{eventId}/Subscribe")
    Observable<ResponseBody> subscribeEvent(@Path("eventId") long eventId);

    @GET("AppEvent/{eventId}/Unsubscribe")
    Observable<ResponseBody> unSubscribeEvent(@Path("eventId") long eventId);

    /**
     * Each upload is a multipart POST with one caller-built MultipartBody.Part that carries its
     * own form name and filename; the server answers with a list of UploadedFileModel.
     */
    @POST("Upload")
    @Multipart
    Observable<List<UploadedFileModel>> uploadImage(@Part MultipartBody.Part imageFile);

    /**
     * convert=true is part of the path string, so every video upload sends it.
     */
    @POST("Upload/Video?convert=true")
    @Multipart
    Observable<List<UploadedFileModel>> uploadVideo(@Part MultipartBody.Part videoFile);

    @POST("Upload/File")
    @Multipart
    Observable<List<UploadedFileModel>> uploadFile(@Part MultipartBody.Part documents);

    @POST("Upload/Sound")
    @Multipart
    Observable<List<UploadedFileModel>> uploadAudio(@Part MultipartBody.Part audioFile);

    @PUT("PushTracker/Location")
    Observable<ResponseBody> sendLocation(@Body DeviceLocationModel deviceLocation);

    @GET("v2/appointments")
    Observable<List<BookingService>> getBookingServices(@Query("categoryId") int id);

    @GET("v2/categories")
    Observable<List<BookingCategory>> getBookingCategories();

    /**
     * Same shape as getCouponDiscount: code in the query, integer list as the body, but posted to
     * Coupon/booking.
     */
    @POST("Coupon/booking")
    Observable<CouponModel> applyBookingCoupon(@Query("couponCode") String couponCode, @Body List<Integer> bookingCategoryId);

    /**
     * Posts a CalendarRequestModel to the appointment-scoped path; getSuggestedCalendar uses the
     * same body at the /suggested sibling path.
     */
    @POST("v2/calendar/{appointmentId}")
    Observable<DefaultCalendar> getCalendar(@Path("appointmentId") int id, @Body CalendarRequestModel requestedCalendarDay);

    @POST("v2/calendar/{appointmentId}/suggested")
    Observable<SuggestedCalendar> getSuggestedCalendar(@Path("appointmentId") int id, @Body CalendarRequestModel requestedCalendarDay);

    /**
     * Unlike the two calendar calls, this one takes a SuggestedDatesRequestModel and returns a
     * plain list.
     */
    @POST("v2/calendar/{appointmentId}/dates")
    Observable<List<RecommendedDate>> getRecommendedDates(@Path("appointmentId") int id, @Body SuggestedDatesRequestModel requestedCalendarDay);

    @POST("v2/bookings/CreateBookingsWithInfo")
    Observable<BookingConfirmResponse> confirmBooking(@Body BookingConfirmRequestModel bookingInfo);

    @GET("v2/appointments/{appointmentId}")
    Observable<Appointment> getAppointment(@Path("appointmentId") int appointmentId);

    /**
     * A null bookingInfoId omits the parameter from the query.
     */
    @GET("v2/bookings/Profile")
    Observable<PaginationResponse<AppointmentModel>> getMyAppointmentPaginationInfo(@Query("bookingInfoId") Integer bookingInfoId);

    @GET("v2/bookings/{bookingInfoId}")
    Observable<AppointmentModel> getMyAppointmentInfo(@Path("bookingInfoId") int bookingInfoId);

    /**
     * The booking is identified by a String reference in the path, so reference AB12 sends DELETE
     * v2/bookings/AB12.
     */
    @DELETE("v2/bookings/{referenceNumber}")
    Observable<ResponseBody> declineBooking(@Path("referenceNumber") String bookingId);
}
