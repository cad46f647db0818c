package com.ralvevex.app10152.model.settings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * languageShortName is the ISO 639-1 code the app locale is set to, e.g. "en".
 */
@Parcelize
data class AccountLanguage(var languageShortName: String = "en",
                           var languageFullName: String = "English") : Parcelable
