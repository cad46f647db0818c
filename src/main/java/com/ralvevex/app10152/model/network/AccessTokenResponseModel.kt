package com.ralvevex.app10152.model.network

/**
 * Answer of `POST Token`, registration and token refresh.
 */
data class AccessTokenResponseModel(var accessToken: String = "",
                                    var refreshToken: String = "")
