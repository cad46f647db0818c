/*
 * Pairs the current password with the replacement; both are required strings.
 */
package com.ralvevex.app10152.model.network

data class ChangePasswordRequest(val oldPassword: String, val newPassword: String)
