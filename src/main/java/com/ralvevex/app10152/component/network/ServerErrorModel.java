package com.ralvevex.app10152.component.network;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON body the server sends with an error status, e.g. {"message": "ERROR_NO_NETWORK"}.
 */
public class ServerErrorModel {

    @SerializedName("message")
    private String mMessage;

    public String message() {
        return mMessage;
    }
}
