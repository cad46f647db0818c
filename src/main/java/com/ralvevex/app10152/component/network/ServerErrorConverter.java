package com.ralvevex.app10152.component.network;

import android.support.annotation.StringRes;

import com.ralvevex.app10152.R;

/**
 * The server sends error codes such as "ERROR_COUPON_CODE_IS_INVALID"; each known code has a string
 * resource of the same name.
 */
public final class ServerErrorConverter {

    private static final String ERROR_PREFIX = "ERROR_";

    private ServerErrorConverter() {
    }

    /**
     * Returns null for a code without a string resource, so callers fall back to the server text.
     */
    @StringRes
    public static Integer getResourceIdByErrorMessage(String errorMessage) {
        if (errorMessage == null || !errorMessage.startsWith(ERROR_PREFIX)) {
            return null;
        }
        try {
            return R.string.class.getField(errorMessage).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }
}
