package com.ralvevex.app10152;

/**
 * Supplies the id of this app on the server; it goes into the appId header and the config request.
 */
public interface AppIdStorage {
    int appId();
}
