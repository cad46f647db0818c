package com.ralvevex.app10152.model.account.acountmodel

import android.os.Parcelable
import com.ralvevex.app10152.model.account.AccountAddress
import com.ralvevex.app10152.model.account.AccountSettings
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * The signed-in client as read from and written to Client/AppProfile.
 */
@Parcelize
data class Account(var id: Int = 0,
                   var firstName: String? = null,
                   var lastName: String? = null,
                   var email: String? = null,
                   var phoneNumber: String? = null,
                   var imageName: String? = null,
                   var coverImageName: String? = null,
                   var gender: Gender = Gender.MALE,
                   var birthday: LocalDateTime? = null,
                   var accountAddress: AccountAddress? = null,
                   var accountSettings: AccountSettings? = null) : Parcelable
