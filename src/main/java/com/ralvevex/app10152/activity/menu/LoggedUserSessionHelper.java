/*
 * Keeps stored account and session events in step: each helper first updates the AccountManager
 * and then posts a login or logout event on the default EventBus, so subscribers such as
 * MenuActivity see the new account state when refreshing.
 */
package com.ralvevex.app10152.activity.menu;

import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.model.account.acountmodel.Account;
import com.ralvevex.app10152.model.eventbus.profile.UserLoggedInEvent;
import com.ralvevex.app10152.model.eventbus.profile.UserLoggedOutEvent;

import org.greenrobot.eventbus.EventBus;

public class LoggedUserSessionHelper {

    public static void logInUser(AccountManager accountManager, Account account) {
        accountManager.storeAccount(account);
        EventBus.getDefault().post(new UserLoggedInEvent());
    }

    public static void logOutUser(AccountManager accountManager) {
        accountManager.removeAccount();
        EventBus.getDefault().post(new UserLoggedOutEvent());
    }
}
