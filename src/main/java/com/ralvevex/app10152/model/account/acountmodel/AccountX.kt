package com.ralvevex.app10152.model.account.acountmodel

import com.ralvevex.app10152.util.buildFullName
import org.joda.time.DateTime

fun Account.userName(): String = buildFullName(firstName, lastName)

/**
 * Callable both as account.birthdayDate() and birthdayDate(account).
 */
val birthdayDate: Account.() -> DateTime? = { birthday?.toDateTime() }

fun Account.setBirthday(date: DateTime) {
    birthday = date.toLocalDateTime()
}

/**
 * The same fields PersonalInfoSetterDialogFragment asks for when they are missing.
 */
fun Account.isValidForPurchaseOrBooking(): Boolean =
        listOf(firstName, lastName, phoneNumber, email).none { it.isNullOrEmpty() }
