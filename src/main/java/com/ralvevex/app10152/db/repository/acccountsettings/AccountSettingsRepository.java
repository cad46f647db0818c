/*
 * Stores and reads account settings in the default Realm, converting through RAccountSettings. The
 * Realm opened at construction stays open until close().
 */
package com.ralvevex.app10152.db.repository.acccountsettings;

import com.ralvevex.app10152.db.RealmUtils;
import com.ralvevex.app10152.db.model.accountsettings.RAccountSettings;
import com.ralvevex.app10152.db.repository.Repository;
import com.ralvevex.app10152.model.account.AccountSettings;

import io.realm.Realm;

public class AccountSettingsRepository extends Repository<AccountSettings> {
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(AccountSettings accountSettings) {
        // Stored settings are cleared before writing, so the new settings replace the old ones
        // rather than being added beside them.
        RealmUtils.removeAll(mRealm, RAccountSettings.class);
        RAccountSettings storageSettings = new RAccountSettings();
        RealmUtils.add(mRealm, accountSettings, storageSettings);
    }

    @Override
    public void remove(AccountSettings accountSettings) { }

    @Override
    public AccountSettings first() {
        RAccountSettings storageSettings = new RAccountSettings();
        return RealmUtils.first(mRealm, RAccountSettings.class, storageSettings);
    }

    @Override
    public void close() {
        mRealm.close();
    }
}
