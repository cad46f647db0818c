/*
 * Keeps a feed owner's id, user name and image name as a Realm row. toRealmObject creates a new
 * managed row in the given Realm, which needs an open write transaction, and copies the three
 * values into it. fromRealm builds an Owner from them. Null maps to null in both directions.
 */
package com.ralvevex.app10152.db.model.feed;

import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.model.Owner;

import io.realm.Realm;
import io.realm.RealmObject;

public class RFeedOwner extends RealmObject implements RealmConvertAdapter<Owner> {

    public int id;
    public String userName;
    public String imageName;

    @Override
    public RealmObject toRealmObject(Realm realm, Owner value) {
        if (value == null) {
            return null;
        }
        RFeedOwner feedOwner = realm.createObject(RFeedOwner.class);
        feedOwner.id = value.getId();
        feedOwner.userName = value.getUserName();
        feedOwner.imageName = value.getImageName();
        return feedOwner;
    }

    @Override
    public Owner fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }
        RFeedOwner feedOwner = (RFeedOwner)realmObject;
        return new Owner(feedOwner.id, feedOwner.userName, feedOwner.imageName);
    }
}
