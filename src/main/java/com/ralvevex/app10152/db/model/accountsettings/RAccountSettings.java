/*
 * Maps AccountSettings to and from a Realm row. The same class is both the stored row type and,
 * when built with new, the converter handed to RealmUtils. toRealmObject creates a managed row in
 * the caller's transaction and copies the fields into it. fromRealm builds a fresh AccountSettings
 * from a row's fields.
 */
package com.ralvevex.app10152.db.model.accountsettings;

import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.model.account.AccountSettings;
import com.ralvevex.app10152.model.settings.AccountLanguage;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Realm-stored copy of the device's AccountSettings: notifications flag, language and currency.
 */
public class RAccountSettings extends RealmObject
        implements RealmConvertAdapter<AccountSettings> {

    private boolean mShowNotifications;
    /**
     * The language is kept as two plain strings rather than a linked row, and both are written
     * only when the settings have a language.
     */
    private String mLanguageShortName;
    private String mLanguageFullName;
    private int mCurrencyId;

    public RAccountSettings() {}

    /**
     * Must run inside a write transaction. Null input stores nothing and returns null.
     */
    @Override
    public RealmObject toRealmObject(Realm realm, AccountSettings data) {
        if (data == null) {
            return null;
        }

        // createObject returns a row that is already managed, so RealmUtils.add sees isManaged and
        // does not insert it a second time.
        RAccountSettings object = realm.createObject(RAccountSettings.class);

        object.mShowNotifications = data.getShowNotifications();
        object.mCurrencyId = data.getCurrencyId();
        if (data.getLanguage() != null) {
            object.mLanguageShortName = data.getLanguage().getLanguageShortName();
            object.mLanguageFullName = data.getLanguage().getLanguageFullName();
        }

        return object;
    }

    @Override
    public AccountSettings fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }

        RAccountSettings object = (RAccountSettings) realmObject;
        AccountSettings model = new AccountSettings();

        model.setShowNotifications(object.mShowNotifications);
        model.setCurrencyId(object.mCurrencyId);
        // The language is rebuilt only when both names were stored; otherwise the model's language
        // keeps whatever a new AccountSettings starts with.
        if (object.mLanguageShortName != null && object.mLanguageFullName != null) {
            model.setLanguage(new AccountLanguage(object.mLanguageShortName, object.mLanguageFullName));
        }

        return model;
    }
}
