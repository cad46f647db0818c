package com.ralvevex.app10152.model.network

/**
 * type is the login type (the app id) the account belongs to.
 */
data class ForgetPasswordRequest(val email: String, val type: Int)
