package com.ralvevex.app10152.model.chat

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A conversation member as sent with a new message: just the id and the member type.
 */
@Parcelize
data class Member(var id: Int = 0, var memberType: MemberType = MemberType.CLIENT) : Parcelable
