/*
 * Contract the base activity exposes to the code that holds it: shared services, the stored
 * account's currency and user id, the app id, and the layout templates and brand colors chosen by
 * the app style and menu configuration. BaseActivity implements every method, returning the
 * injected objects directly or building and caching a value per activity instance. Code written
 * against this interface gets the same instances for the whole life of one activity. A new
 * activity instance may build new template and color objects from storage.
 */
package com.ralvevex.app10152.activity.base;

import com.ralvevex.app10152.AppIdStorage;
import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.AppConfigStorage;
import com.ralvevex.app10152.component.MenuConfigStorage;
import com.ralvevex.app10152.component.network.ImageDownloader;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.notification.NotificationHandler;
import com.ralvevex.app10152.component.stat.LoginPopupConfig;
import com.ralvevex.app10152.component.stat.MarketingPopupConfig;
import com.ralvevex.app10152.component.stat.UnreadMessagesConfig;
import com.ralvevex.app10152.model.settings.Currency;
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradient;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractBookingTemplate;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractFeedTemplate;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractGalleryTemplate;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractLoginTemplate;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMainTemplate;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractPrivateLoginTemplate;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app10152.model.tool.CurrenciesManager;
import com.ralvevex.app10152.model.tool.ProductCartManager;

import java.util.List;

public interface BaseContract {

    /**
     * The three brand getters come from the menu config when it is present and fall back to the
     * primary color resource otherwise.
     */
    int getBrandColor();
    List<String> getBrandColors();
    BrandGradient getBrandGradient();

    AccountManager getAccountManager();
    CurrenciesManager getCurrenciesManager();
    /**
     * Resolved from the stored account's settings, then the locally saved settings, then the
     * default currency.
     */
    Currency getCurrency();

    ImageDownloader getImageDownloader();

    NotificationHandler getNotificationHandler();

    RequestManager getRequestManager();

    MarketingPopupConfig getMarketingPopupConfig();

    LoginPopupConfig getLoginPopupConfig();

    UnreadMessagesConfig getUnreadMessagesConfig();

    ProductCartManager getProductCartManager();

    AppConfigStorage appConfigStorage();

    MenuConfigStorage menuConfigStorage();

    AbstractFeedTemplate getProfileFeedTemplate();

    AbstractFeedTemplate getFeedTemplate();

    AbstractShopTemplate getShopTemplate();

    AbstractGalleryTemplate getGalleryTemplate();

    AbstractMenuTemplate getMenuTemplate();

    AbstractBookingTemplate getBookingTemplate();

    AbstractMainTemplate getMainTemplate();

    AbstractLoginTemplate getLoginTemplate();

    AbstractPrivateLoginTemplate getPrivateLoginTemplate();

    /**
     * Null when no account is stored.
     */
    Integer getLoggedUserId();

    AppIdStorage appIdStorage();

    /**
     * Primitive int, so the stored id is unboxed on return.
     */
    int appId();
}
