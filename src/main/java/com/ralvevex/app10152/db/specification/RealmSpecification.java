/*
 * Contract for Realm-backed queries: given an open Realm, return the matching RealmResults of T.
 */
package com.ralvevex.app10152.db.specification;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

public interface RealmSpecification<T extends RealmObject> extends Specification {
    
    RealmResults<T> toRealmResults(Realm realm);
}
