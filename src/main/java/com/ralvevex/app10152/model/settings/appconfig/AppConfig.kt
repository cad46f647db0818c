package com.ralvevex.app10152.model.settings.appconfig

import com.ralvevex.app10152.model.about.DailySchedule
import com.ralvevex.app10152.model.about.SocialLink
import com.ralvevex.app10152.model.about.TermsOfUse
import com.ralvevex.app10152.model.settings.AppPopup
import com.ralvevex.app10152.model.settings.AppSettings
import com.ralvevex.app10152.model.settings.BookingConfig
import com.ralvevex.app10152.model.settings.Currency
import com.ralvevex.app10152.model.settings.appbrand.AppBrand
import com.ralvevex.app10152.model.settings.appstyle.AppStyle
import com.ralvevex.app10152.model.settings.deliveryprovider.DeliveryProvider

/**
 * The app configuration sent by `GET Application/AppConfigV2/{appId}`.
 */
data class AppConfig(var brand: AppBrand? = null,
                     var appStyle: AppStyle? = null,
                     var settings: AppSettings? = null,
                     var bookingConfig: BookingConfig? = null,
                     var isPrivate: Boolean = false,
                     var isKramerApp: Boolean = false,
                     var isAuthPopupEnable: Boolean = false,
                     var timeOffsetInHours: Int = 0,
                     var dailySchedules: List<DailySchedule> = emptyList(),
                     var deliveryProviders: List<DeliveryProvider> = emptyList(),
                     var currencies: List<Currency> = emptyList(),
                     var appPopups: List<AppPopup> = emptyList(),
                     var socialLinks: List<SocialLink> = emptyList(),
                     var termsOfUseFileName: String? = null,
                     var termsOfUse: TermsOfUse? = null)
