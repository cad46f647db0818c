/*
 * Request body for refreshToken: Gson writes mToken under the key token, set and read through the
 * accessors.
 */
package com.ralvevex.app10152.component.network;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenBody {
    @SerializedName("token")
    String mToken;

    public void setToken(String token) {
        this.mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
