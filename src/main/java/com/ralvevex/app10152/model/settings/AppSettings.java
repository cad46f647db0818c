/*
 * Gson fills each private field from the JSON key in its @SerializedName, building the object
 * through the implicit no-argument constructor so field initializers run first. The getters only
 * return fields; nothing in the class changes a value after parsing.
 */
package com.ralvevex.app10152.model.settings;

import com.ralvevex.app10152.model.shop.purchase.PaymentProvider;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's switches from the app configuration: what the shop, feed and gallery offer.
 */
public class AppSettings {

    /**
     * Each flag is a primitive boolean, so a key missing from the JSON reads as false, never null.
     */
    @SerializedName("is_shop_available")
    private boolean mIsShopAvailable;
    @SerializedName("is_booking_available")
    private boolean mIsBookingAvailable;
    @SerializedName("is_prices_hidden")
    private boolean mIsPricesHidden;
    @SerializedName("is_shop_as_catalog")
    private boolean mIsShopAsCatalog;
    @SerializedName("is_shop_available_all_time")
    private boolean mIsShopAvailableAllTime;
    @SerializedName("is_cash_payment_available")
    private boolean mIsCashPaymentAvailable;
    @SerializedName("is_credit_card_payment_available")
    private boolean mIsCreditCardPaymentAvailable;
    @SerializedName("is_delivery_payment_available")
    private boolean mIsDeliveryPaymentAvailable;
    @SerializedName("is_pick_from_store_available")
    private boolean mIsPickFromStoreAvailable;
    @SerializedName("has_purchase_feedback")
    private boolean mHasPurchaseFeedback;
    /**
     * Starts as an empty list, so a response without payment_providers gives an empty list rather
     * than null; an explicit JSON null still replaces it with null.
     */
    @SerializedName("payment_providers")
    private List<PaymentProvider> mPaymentProviders = new ArrayList<>();
    @SerializedName("can_user_post_feed")
    private boolean mCanUserPostFeed;
    @SerializedName("hide_comments_and_likes")
    private boolean mHideCommentsAndLikes;
    @SerializedName("is_albums_only_shown")
    private boolean mIsAlbumsOnlyShown;
    /**
     * A long, so windows beyond Integer.MAX_VALUE milliseconds, about 24.8 days, still fit; a
     * missing key leaves 0.
     */
    @SerializedName("booking_cancellation_time_ms")
    private long mBookingCancellationTimeMs;
    /**
     * Null when shared_url is absent.
     */
    @SerializedName("shared_url")
    private String mSharedUrl;
    /**
     * Parsed as a nested ShareConfig object; null when the key is absent, so callers must check
     * before reading its patterns.
     */
    @SerializedName("share_config")
    private ShareConfig mShareConfig;

    public boolean isShopAvailable() {
        return mIsShopAvailable;
    }

    public boolean isBookingAvailable() {
        return mIsBookingAvailable;
    }

    public boolean isPricesHidden() {
        return mIsPricesHidden;
    }

    public boolean isShopAsCatalog() {
        return mIsShopAsCatalog;
    }

    public boolean isShopAvailableAllTime() {
        return mIsShopAvailableAllTime;
    }

    public boolean isCashPaymentAvailable() {
        return mIsCashPaymentAvailable;
    }

    public boolean isCreditCardPaymentAvailable() {
        return mIsCreditCardPaymentAvailable;
    }

    public boolean isDeliveryPaymentAvailable() {
        return mIsDeliveryPaymentAvailable;
    }

    public boolean isPickFromStoreAvailable() {
        return mIsPickFromStoreAvailable;
    }

    public boolean getHasPurchaseFeedback() {
        return mHasPurchaseFeedback;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object.
     */
    public List<PaymentProvider> getPaymentProviders() {
        return mPaymentProviders;
    }

    public boolean getCanUserPostFeed() {
        return mCanUserPostFeed;
    }

    public boolean getHideCommentsAndLikes() {
        return mHideCommentsAndLikes;
    }

    public boolean isAlbumsOnlyShown() {
        return mIsAlbumsOnlyShown;
    }

    public long getBookingCancellationTimeMs() {
        return mBookingCancellationTimeMs;
    }

    public String getSharedUrl() {
        return mSharedUrl;
    }

    public ShareConfig getShareConfig() {
        return mShareConfig;
    }
}
