/*
 * Stores REditOwnerModel records as they are in the default Realm, removes them by the id field,
 * and keeps that Realm open until close().
 */
package com.ralvevex.app10152.db.repository.feed;

import com.ralvevex.app10152.db.RealmUtils;
import com.ralvevex.app10152.db.model.feed.REditOwnerModel;
import com.ralvevex.app10152.db.repository.Repository;

import io.realm.Realm;

public class EditOwnerRepository extends Repository<REditOwnerModel> {
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(REditOwnerModel model) {
        RealmUtils.add(mRealm, model);
    }

    @Override
    public void remove(REditOwnerModel model) {
        RealmUtils.remove(mRealm, REditOwnerModel.class, "id", model.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public REditOwnerModel first() {
        // Gives the first stored record as a live object, or null if none exists; it stays valid
        // only while the Realm is open.
        return mRealm.where(REditOwnerModel.class).findFirst();
    }
}
