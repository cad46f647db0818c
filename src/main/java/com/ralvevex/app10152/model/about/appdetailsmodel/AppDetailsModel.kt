/*
 * Business card data sent by the app details endpoint. Lists default to empty, strings to empty or
 * null, and the hour offset to zero. PhoneNumber wraps each number, and termsOfUseText reads the
 * terms link text.
 */
package com.ralvevex.app10152.model.about.appdetailsmodel

import com.ralvevex.app10152.model.Location
import com.ralvevex.app10152.model.about.DailySchedule
import com.ralvevex.app10152.model.about.SocialLink
import com.ralvevex.app10152.model.about.TermsOfUse

/**
 * The business card sent by `GET AppDetails/AppV2/{appId}`.
 */
data class AppDetailsModel(val name: String = "",
                           val description: String? = null,
                           val imageName: String? = null,
                           val imageIconName: String? = null,
                           val coverPhoto: String? = null,
                           val email: String = "",
                           val phoneNumbers: List<PhoneNumber> = emptyList(),
                           val locations: List<Location> = emptyList(),
                           val socialLinks: List<SocialLink> = emptyList(),
                           val timeOffsetInHours: Int = 0,
                           val dailySchedules: List<DailySchedule> = emptyList(),
                           val termsOfUse: TermsOfUse? = null)

/**
 * Wraps one number string, one per entry of phoneNumbers.
 */
data class PhoneNumber(val phoneNumber: String = "")

/**
 * Null when termsOfUse or its text is null; otherwise the link text.
 */
fun AppDetailsModel.termsOfUseText(): String? = termsOfUse?.text
