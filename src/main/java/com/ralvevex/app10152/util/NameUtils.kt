/*
 * Joins first and last names with a space, skipping null or empty parts, and returns a fixed
 * placeholder when both are missing.
 */
package com.ralvevex.app10152.util

fun buildFullName(firstName: String?, lastName: String?): String {
    val isFirstNameNull = firstName.isNullOrEmpty()
    val isLastNameNull = lastName.isNullOrEmpty()
    if (isFirstNameNull && isLastNameNull) {
        return "Someone"
    }
    val fullName = StringBuilder()
    if (!isFirstNameNull) {
        fullName.append(firstName)
        // With only a first name, the result keeps a trailing space, for example "Ann ".
        fullName.append(' ')
    }
    if (!isLastNameNull) {
        fullName.append(lastName)
    }
    return fullName.toString()
}
