/*
 * One-method callback that receives a message string and makes a request with it.
 */
package com.ralvevex.app10152.fragment.account.usernamephonesetter;

public interface MakeRequestCallback {
    void makeRequest(String feedMessage);
}
