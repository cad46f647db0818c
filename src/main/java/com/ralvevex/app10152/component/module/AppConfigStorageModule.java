/*
 * Builds the singleton AppConfigStorage, a two-level cache for the app configuration: each part
 * lives in a field of the anonymous class and also as a JSON string under its own
 * SharedPreferences key. store(AppConfig) splits one configuration into fifteen store steps,
 * writes each part to both levels, and also hands the currency list to CurrenciesManager. Each
 * getter returns its field if set; otherwise it decodes the preference once and keeps the result.
 * After a restart, data therefore comes from disk on first access and from memory after that. The
 * list getters return a non-null list even when nothing was saved.
 */
package com.ralvevex.app10152.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app10152.component.AppConfigStorage;
import com.ralvevex.app10152.model.about.DailySchedule;
import com.ralvevex.app10152.model.about.SocialLink;
import com.ralvevex.app10152.model.about.TermsOfUse;
import com.ralvevex.app10152.model.about.shopschedule.ShopSchedule;
import com.ralvevex.app10152.model.settings.AppPopup;
import com.ralvevex.app10152.model.settings.AppSettings;
import com.ralvevex.app10152.model.settings.BookingConfig;
import com.ralvevex.app10152.model.settings.Currency;
import com.ralvevex.app10152.model.settings.appbrand.AppBrand;
import com.ralvevex.app10152.model.settings.appconfig.AppConfig;
import com.ralvevex.app10152.model.settings.appstyle.AppStyle;
import com.ralvevex.app10152.model.settings.deliveryprovider.DeliveryProvider;
import com.ralvevex.app10152.model.tool.CurrenciesManager;
import com.ralvevex.app10152.util.ListParameterizedType;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Module
public class AppConfigStorageModule {

    /**
     * One key per stored part; every value is kept as a JSON string, the booleans and the time
     * offset included.
     */
    private static final String TIME_OFFSET_PREF = "TIME_OFFSET_PREF";
    private static final String SHOP_SCHEDULE_PREF = "SHOP_SCHEDULE_PREF";
    private static final String TERMS_OF_USE_FILE_NAME_PREF = "TERMS_OF_USE_FILE_NAME_PREF";
    private static final String TERMS_OF_USE_PREF = "TERMS_OF_USE_PREF";
    private static final String APP_BRAND_PREF = "APP_BRAND_PREF";
    private static final String APP_STYLE_PREF = "APP_STYLE_PREF";
    private static final String APP_SETTINGS_PREF = "APP_SETTINGS_PREF";
    private static final String BOOKING_CONFIG_PREF = "BOOKING_CONFIG_PREF";
    private static final String SOCIAL_LINKS_PREF = "SOCIAL_LINKS_PREF";
    private static final String APP_POPUPS_PREF = "APP_POPUPS_PREF";
    private static final String AUTH_POPUP_PREF = "AUTH_POPUP_PREF";
    private static final String KRAMER_APP_PREF = "KRAMER_APP_PREF";
    private static final String PRIVATE_APP_PREF = "PRIVATE_APP_PREF";
    private static final String APP_CURRENCIES_PREF = "APP_CURRENCIES_PREF";
    private static final String DELIVERY_PROVIDERS_PREF = "DELIVERY_PROVIDERS_PREF";

    /**
     * The three inputs come from other modules of the component. The returned anonymous object
     * keeps all caches in its own fields, so that state lasts as long as the singleton does.
     */
    @Provides @Singleton
    AppConfigStorage provideAppConfigStorage(SharedPreferences pref, Gson gson, CurrenciesManager currenciesManager) {
        return new AppConfigStorage() {

            // Memory cache that mirrors the keys above. Null means the part is not yet loaded or
            // stored, which is why the flags are Boolean and the offset is Integer rather than
            // primitives.
            private ShopSchedule mShopSchedule;
            private List<DeliveryProvider> mDeliveryProviders;
            private List<Currency> mAvailableCurrencies;
            private TermsOfUse mTermsOfUse;
            private List<AppPopup> mAppPopups;
            private Boolean isAuthPopupEnable;
            private Boolean isKramerApp;
            private Boolean isPrivateApp;
            private AppBrand mAppBrand;
            private AppStyle mAppStyle;
            private AppSettings mAppSettings;
            private BookingConfig mBookingConfig;
            private List<SocialLink> mSocialLinks;
            private Integer mTimeOffset;

            // Each step sets its field and issues its own apply(), so the parts are saved one at a
            // time rather than in one edit. The time offset is written twice: inside the
            // ShopSchedule and under TIME_OFFSET_PREF.
            @Override
            public void store(AppConfig appConfig) {
                storeShopSchedule(appConfig.getTimeOffsetInHours(), appConfig.getDailySchedules());
                storeDeliveryProviders(appConfig.getDeliveryProviders());
                storeCurrencies(appConfig.getCurrencies());
                storeIsAuthPopupEnable(appConfig.isAuthPopupEnable());
                storeIsKramerApp(appConfig.isKramerApp());
                storeIsPrivateApp(appConfig.isPrivate());
                storeAppPopups(appConfig.getAppPopups());
                storeAppBrand(appConfig.getBrand());
                storeAppStyle(appConfig.getAppStyle());
                storeAppSettings(appConfig.getSettings());
                storeTermsOfUseFileName(appConfig.getTermsOfUseFileName());
                storeTermsOfUse(appConfig.getTermsOfUse());
                storeBookingConfig(appConfig.getBookingConfig());
                storeSocialAccounts(appConfig.getSocialLinks());
                storeTimeOffset(appConfig.getTimeOffsetInHours());

                // CurrenciesManager gets the same currency list that storeCurrencies copied above,
                // so it also receives each new configuration's currencies.
                currenciesManager.store(appConfig.getCurrencies());
            }

            @Override
            public boolean isValid() {
                // This calls the lazy getters, so it may load brand and settings from preferences.
                // The storage counts as valid when both can be found, in memory or on disk.
                return appBrand() != null && appSettings() != null;
            }

            @Override
            public boolean isAuthPopupEnable() {
                // Worked case: after a restart the cache is null and the key holds the JSON true,
                // so Boolean.TRUE is cached. With no key, Gson returns null and false is cached
                // instead. Either way, later calls skip preferences.
                if (isAuthPopupEnable == null) {
                    isAuthPopupEnable = restoreJsonObject(AUTH_POPUP_PREF, Boolean.class);
                    isAuthPopupEnable = isAuthPopupEnable != null ? isAuthPopupEnable : false;
                }
                return isAuthPopupEnable;
            }

            @Override
            public boolean isKramerApp() {
                if (isKramerApp == null) {
                    isKramerApp = restoreJsonObject(KRAMER_APP_PREF, Boolean.class);
                    isKramerApp = isKramerApp != null ? isKramerApp : false;
                }
                return isKramerApp;
            }

            @Override
            public boolean isPrivateApp() {
                if (isPrivateApp == null) {
                    isPrivateApp = restoreJsonObject(PRIVATE_APP_PREF, Boolean.class);
                    isPrivateApp = isPrivateApp != null ? isPrivateApp : false;
                }
                return isPrivateApp;
            }

            @Override
            public List<AppPopup> appPopups() {
                // The empty list is created before reading, so callers get an empty list, never
                // null, when the key is missing or decodes to null.
                if (mAppPopups == null) {
                    mAppPopups = new ArrayList<>();
                    List<AppPopup> appPopups = restoreJsonList(APP_POPUPS_PREF, AppPopup.class);
                    if (appPopups != null) {
                        mAppPopups.addAll(appPopups);
                    }
                }
                // This returns the cached list itself, so a caller that changes it also changes
                // what later calls see.
                return mAppPopups;
            }

            @Override
            public TermsOfUse termsOfUse() {
                if (mTermsOfUse == null) {
                    mTermsOfUse = restoreJsonObject(TERMS_OF_USE_PREF, TermsOfUse.class);
                }
                return mTermsOfUse;
            }

            @Override
            public String termsOfUseFileName() {
                // Not cached: every call reads and decodes the preference again, and it returns
                // null when no name is stored.
                return restoreJsonObject(TERMS_OF_USE_FILE_NAME_PREF, String.class);
            }

            private void storeShopSchedule(int timeOffset, List<DailySchedule> dailySchedules) {
                // The schedule pairs the time offset with the daily schedules and is stored as one
                // JSON object.
                mShopSchedule = new ShopSchedule(timeOffset, dailySchedules);
                storeJsonObject(mShopSchedule, SHOP_SCHEDULE_PREF);
            }

            private void storeTermsOfUseFileName(String fileName) {
                storeJsonObject(fileName, TERMS_OF_USE_FILE_NAME_PREF);
            }

            // The three flag setters overwrite the cache too, so a later getter returns the new
            // value without reading preferences.
            private void storeIsAuthPopupEnable(boolean isEnable) {
                isAuthPopupEnable = isEnable;
                storeJsonObject(isEnable, AUTH_POPUP_PREF);
            }

            private void storeIsKramerApp(boolean isEnable) {
                isKramerApp = isEnable;
                storeJsonObject(isEnable, KRAMER_APP_PREF);
            }

            private void storeIsPrivateApp(boolean isEnable) {
                isPrivateApp = isEnable;
                storeJsonObject(isEnable, PRIVATE_APP_PREF);
            }

            private void storeTermsOfUse(TermsOfUse termsOfUse) {
                mTermsOfUse = termsOfUse;
                storeJsonObject(termsOfUse, TERMS_OF_USE_PREF);
            }

            private void storeBookingConfig(BookingConfig bookingConfig) {
                mBookingConfig = bookingConfig;
                storeJsonObject(bookingConfig, BOOKING_CONFIG_PREF);
            }

            private void storeSocialAccounts(List<SocialLink> socialLinks) {
                // The links are copied into a fresh list, so later changes to the list held by the
                // AppConfig do not alter the cache. Delivery providers, currencies and popups are
                // copied the same way.
                mSocialLinks = new ArrayList<>();
                mSocialLinks.addAll(socialLinks);
                storeJsonObject(mSocialLinks, SOCIAL_LINKS_PREF);
            }

            private void storeTimeOffset(int timeOffset) {
                // Stored as JSON text, so an offset of 3 becomes "3", and it is decoded back
                // through Integer in timeOffset().
                mTimeOffset = timeOffset;
                storeJsonObject(timeOffset, TIME_OFFSET_PREF);
            }

            @Override
            public List<SocialLink> socialLinks() {
                if (mSocialLinks == null) {
                    mSocialLinks = new ArrayList<>();
                    List<SocialLink> socialLinksFromPref = restoreJsonList(SOCIAL_LINKS_PREF, SocialLink.class);
                    if (socialLinksFromPref != null) {
                        mSocialLinks.addAll(socialLinksFromPref);
                    }
                }
                return mSocialLinks;
            }

            @Override
            public int timeOffset() {
                // The Integer cache is filled from preferences on first use and unboxed to int for
                // the caller.
                if (mTimeOffset == null) {
                    mTimeOffset = restoreJsonObject(TIME_OFFSET_PREF, Integer.class);
                }
                return mTimeOffset;
            }

            @Override
            public ShopSchedule shopSchedule() {
                // Same lazy pattern as the other object getters: SHOP_SCHEDULE_PREF is read only
                // while the cache is null. If decoding yields null, the field stays null and the
                // read is repeated on the next call.
                if (mShopSchedule == null) {
                    mShopSchedule = restoreJsonObject(SHOP_SCHEDULE_PREF, ShopSchedule.class);
                }
                return mShopSchedule;
            }

            private void storeDeliveryProviders(List<DeliveryProvider> deliveryProviders) {
                mDeliveryProviders = new ArrayList<>();
                mDeliveryProviders.addAll(deliveryProviders);
                storeJsonObject(mDeliveryProviders, DELIVERY_PROVIDERS_PREF);
            }

            private void storeCurrencies(List<Currency> currencies) {
                mAvailableCurrencies = new ArrayList<>();
                mAvailableCurrencies.addAll(currencies);
                storeJsonObject(mAvailableCurrencies, APP_CURRENCIES_PREF);
            }

            private void storeAppPopups(List<AppPopup> popups) {
                mAppPopups = new ArrayList<>();
                mAppPopups.addAll(popups);
                storeJsonObject(mAppPopups, APP_POPUPS_PREF);
            }

            @Override
            public List<DeliveryProvider> deliveryProviders() {
                if (mDeliveryProviders == null) {
                    mDeliveryProviders = new ArrayList<>();
                    List<DeliveryProvider> deliveryProviders = restoreJsonList(DELIVERY_PROVIDERS_PREF, DeliveryProvider.class);
                    if (deliveryProviders != null) {
                        mDeliveryProviders.addAll(deliveryProviders);
                    }
                }
                return mDeliveryProviders;
            }

            @Override
            public List<Currency> availableCurrencies() {
                // Currencies are decoded from this storage's own APP_CURRENCIES_PREF key,
                // separately from CurrenciesManager.
                if (mAvailableCurrencies == null) {
                    mAvailableCurrencies = new ArrayList<>();
                    List<Currency> currencies = restoreJsonList(APP_CURRENCIES_PREF, Currency.class);
                    if (currencies != null) {
                        mAvailableCurrencies.addAll(currencies);
                    }
                }
                return mAvailableCurrencies;
            }

            private void storeAppBrand(AppBrand appBrand) {
                mAppBrand = appBrand;
                storeJsonObject(appBrand, APP_BRAND_PREF);
            }

            private void storeAppStyle(AppStyle appStyle) {
                mAppStyle = appStyle;
                storeJsonObject(appStyle, APP_STYLE_PREF);
            }

            @Override
            public AppBrand appBrand() {
                // isValid() depends on this. Until a brand is stored, it returns null and rereads
                // the key on each call.
                if (mAppBrand == null) {
                    mAppBrand = restoreJsonObject(APP_BRAND_PREF, AppBrand.class);
                }
                return mAppBrand;
            }

            @Override
            public AppStyle appStyle() {
                if (mAppStyle == null) {
                    mAppStyle = restoreJsonObject(APP_STYLE_PREF, AppStyle.class);
                }
                return mAppStyle;
            }

            private void storeAppSettings(AppSettings appSettings) {
                mAppSettings = appSettings;
                storeJsonObject(appSettings, APP_SETTINGS_PREF);
            }

            @Override
            public AppSettings appSettings() {
                if (mAppSettings == null) {
                    mAppSettings = restoreJsonObject(APP_SETTINGS_PREF, AppSettings.class);
                }
                return mAppSettings;
            }

            @Override
            public BookingConfig bookingConfig() {
                if (mBookingConfig == null) {
                    mBookingConfig = restoreJsonObject(BOOKING_CONFIG_PREF, BookingConfig.class);
                }
                return mBookingConfig;
            }

            private void storeJsonObject(Object jsonObject, String preferenceName) {
                // Gson turns any value, a bare String or Boolean included, into JSON text, and
                // each call opens and applies its own edit.
                String json = gson.toJson(jsonObject);
                pref.edit().putString(preferenceName, json).apply();
            }

            private <T> T restoreJsonObject(String preferenceName, Class<T> type) {
                // The null default makes a missing key decode to null, which the object getters
                // treat as not yet loaded.
                String json = pref.getString(preferenceName, null);
                return gson.fromJson(json, type);
            }

            private <T> List<T> restoreJsonList(String preferenceName, Class<T> type) {
                // A missing key yields the empty string, which Gson decodes to null, so the list
                // getters must check for null.
                String json = pref.getString(preferenceName, "");
                // Because of erasure, a Class<T> cannot describe List<T>, so a Type object built
                // from the element class is passed as the target type instead.
                return gson.fromJson(json, new ListParameterizedType(type));
            }
        };
    }
}
