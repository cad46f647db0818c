/*
 * Builds the app's AccountManager, which keeps the access token, the refresh token and the
 * signed-in Account in SharedPreferences. The Account is kept as JSON. The profile setters read
 * the stored account, change one field and write it back. removeAccount clears all three keys,
 * resets the unread counter and tells menu listeners through EventBus.
 */
package com.ralvevex.app10152.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.stat.UnreadMessagesConfig;
import com.ralvevex.app10152.model.account.acountmodel.Account;
import com.ralvevex.app10152.model.eventbus.chat.UpdateMenuAdapterEvent;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class AccountManagerModule {

    /**
     * ACCOUNT_PREF holds Gson JSON, while the two token keys hold the raw token strings.
     */
    private static final String ACCOUNT_PREF = "ACCOUNT_PREF";
    private static final String ACCESS_TOKEN_PREF = "ACCESS_TOKEN_PREF";
    private static final String REFRESH_TOKEN_PREF = "REFRESH_TOKEN_PREF";

    @Provides @Singleton
    AccountManager provideAccountManager(SharedPreferences pref, UnreadMessagesConfig unreadConfig, Gson gson) {
        return new AccountManager() {
            @Override
            public void storeToken(String accessToken, String refreshToken) {
                // Both tokens go into a single edit so they are written together; apply() updates
                // memory at once and saves to disk in the background.
                pref.edit().putString(ACCESS_TOKEN_PREF, accessToken).putString(REFRESH_TOKEN_PREF, refreshToken).apply();
            }

            @Override
            public boolean isTokenExist() {
                // Only the access key is checked, so a stored refresh token on its own does not
                // count.
                return pref.contains(ACCESS_TOKEN_PREF);
            }

            @Override
            public String restoreAccessToken() {
                return pref.getString(ACCESS_TOKEN_PREF, null);
            }

            @Override
            public String restoreRefreshToken() {
                return pref.getString(REFRESH_TOKEN_PREF, null);
            }

            @Override
            public void setAccountUserName(String firstName, String lastName) {
                // Read-modify-write: the change reaches storage only through storeAccount. If no
                // account is stored, the null result is passed on and serialized as it is.
                Account account = restoreAccount();
                if (account != null) {
                    account.setFirstName(firstName);
                    account.setLastName(lastName);
                }
                storeAccount(account);
            }

            @Override
            public void setAccountEmail(String email) {
                Account account = restoreAccount();
                if (account != null) {
                    account.setEmail(email);
                }
                storeAccount(account);
            }

            @Override
            public void setAccountPhoneNumber(String phoneNumber) {
                Account account = restoreAccount();
                if (account != null) {
                    account.setPhoneNumber(phoneNumber);
                }
                storeAccount(account);
            }

            @Override
            public void storeAccount(Account account) {
                String accountJson = gson.toJson(account);
                pref.edit().putString(ACCOUNT_PREF, accountJson).apply();
            }

            @Override
            public boolean isAccountExist() {
                return pref.contains(ACCOUNT_PREF);
            }

            @Override
            public Account restoreAccount() {
                String accountJson = pref.getString(ACCOUNT_PREF, null);
                // Gson returns null for a null string, so this returns null when no account has
                // been saved.
                return gson.fromJson(accountJson, Account.class);
            }

            @Override
            public void removeAccount() {
                pref.edit().remove(ACCESS_TOKEN_PREF)
                        .remove(REFRESH_TOKEN_PREF)
                        .remove(ACCOUNT_PREF)
                        .apply();

                // Once the keys are cleared, the unread counter is reset and an
                // UpdateMenuAdapterEvent is posted on the default bus so that subscribers can
                // redraw the menu.
                unreadConfig.clearUnreadCounter();
                EventBus.getDefault().post(new UpdateMenuAdapterEvent());
            }
        };
    }
}
