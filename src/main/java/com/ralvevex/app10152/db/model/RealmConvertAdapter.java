package com.ralvevex.app10152.db.model;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Converts between an app model and its Realm row. Instances made with new serve only as
 * converters.
 */
public interface RealmConvertAdapter<T> {

    /**
     * Returns the Realm row for data, or null for null data. Rows made with createObject need an
     * open write transaction.
     */
    RealmObject toRealmObject(Realm realm, T data);

    /**
     * Returns the app model read from the row, or null for a null row.
     */
    T fromRealm(RealmObject realmObject);
}
