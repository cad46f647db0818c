package com.ralvevex.app10152.model.account

import android.os.Parcelable
import com.ralvevex.app10152.model.settings.AccountLanguage
import kotlinx.android.parcel.Parcelize

/**
 * Per-device settings kept on the server (`Settings/Device/{deviceId}`) and in the account.
 */
@Parcelize
data class AccountSettings(var showNotifications: Boolean = true,
                           var language: AccountLanguage = AccountLanguage(),
                           var currencyId: Int = 0) : Parcelable
