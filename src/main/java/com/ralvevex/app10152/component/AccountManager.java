/*
 * Contract for keeping the signed-in account and its access and refresh token pair, with setters
 * that update single account fields; DaggerInjector supplies one shared instance built from
 * SharedPreferences, Gson and the unread-messages config.
 */
package com.ralvevex.app10152.component;

import com.ralvevex.app10152.model.account.acountmodel.Account;

public interface AccountManager {
    void storeAccount(Account accountBody);

    Account restoreAccount();

    void removeAccount();

    boolean isAccountExist();

    void setAccountEmail(String email);

    void setAccountUserName(String firstName, String lastName);

    void setAccountPhoneNumber(String number);

    void storeToken(String accessToken, String refreshToken);

    String restoreAccessToken();

    String restoreRefreshToken();

    boolean isTokenExist();
}
