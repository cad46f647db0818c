/*
 * Profile header data for the signed-in client: names, avatar, cover image, address and the
 * counters of the profile tabs. Gson maps cover_image_name and account_address onto these fields.
 */
package com.ralvevex.app10152.model.account

import com.ralvevex.app10152.util.buildFullName
import com.google.gson.annotations.SerializedName

/**
 * Read from the same Client/AppProfile JSON as Account, plus the counters of the profile tabs.
 */
data class AppProfile(val firstName: String? = null,
                      val lastName: String? = null,
                      val imageName: String? = null,
                      @SerializedName("cover_image_name") val backgroundImage: String? = null,
                      @SerializedName("account_address") val address: AccountAddress? = null,
                      val feedsCount: Int = 0,
                      val purchasesCount: Int = 0,
                      val appointmentsCount: Int = 0,
                      val wishesCount: Int = 0) {

    /**
     * Recomputed on each read by buildFullName from firstName and lastName, either of which may be
     * null.
     */
    val fullName: String
        get() = buildFullName(firstName, lastName)
}
