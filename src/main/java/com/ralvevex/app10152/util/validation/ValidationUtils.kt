/*
 * Top-level checks for email, phone and password text, each rejecting null or empty input before
 * matching a pattern against the whole string.
 */
package com.ralvevex.app10152.util.validation

import android.text.TextUtils
import android.util.Patterns

import java.util.regex.Pattern

/**
 * Needs at least six characters of any kind except line terminators, because '.' does not match
 * those.
 */
private val PASSWORD = Pattern.compile("^.{6,}$")

fun isValidEmail(target: String) = !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()

@JvmName("isValidEmailText")
fun String.isValidEmail() = isValidEmail(this)

fun isValidCellPhone(target: String?) = !TextUtils.isEmpty(target) && Patterns.PHONE.matcher(target).matches()

@JvmName("isValidCellPhoneText")
fun String?.isValidCellPhone() = isValidCellPhone(this)

fun isValidPassword(target: String) = !TextUtils.isEmpty(target) && PASSWORD.matcher(target).matches()
