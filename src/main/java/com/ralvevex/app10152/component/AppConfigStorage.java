/*
 * Contract for app configuration: store takes a whole AppConfig, and the other methods return
 * typed pieces such as brand, style, currencies, social links, terms of use, booking settings,
 * delivery providers, popups and shop schedule, plus a few flags and an int time offset.
 * DaggerInjector provides one instance built from SharedPreferences, Gson and the
 * CurrenciesManager, and hands that same object to BaseActivity and the notification handler.
 */
package com.ralvevex.app10152.component;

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

import java.util.List;

public interface AppConfigStorage {
    boolean isValid();

    void store(AppConfig appConfig);

    boolean isKramerApp();

    boolean isPrivateApp();

    boolean isAuthPopupEnable();

    int timeOffset();

    AppBrand appBrand();

    List<Currency> availableCurrencies();

    List<SocialLink> socialLinks();

    TermsOfUse termsOfUse();

    String termsOfUseFileName();

    AppSettings appSettings();

    BookingConfig bookingConfig();

    AppStyle appStyle();

    List<DeliveryProvider> deliveryProviders();

    List<AppPopup> appPopups();

    ShopSchedule shopSchedule();
}
