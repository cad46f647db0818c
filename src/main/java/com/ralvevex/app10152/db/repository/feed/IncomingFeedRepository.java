/*
 * Keeps incoming FeedModel values in the default Realm, converting through RFeedModel on add and
 * first. remove deletes the stored record whose id equals the model's getId().
 */
package com.ralvevex.app10152.db.repository.feed;

import com.ralvevex.app10152.db.RealmUtils;
import com.ralvevex.app10152.db.model.feed.RFeedModel;
import com.ralvevex.app10152.db.repository.Repository;
import com.ralvevex.app10152.model.feed.FeedModel;

import io.realm.Realm;

public class IncomingFeedRepository extends Repository<FeedModel> {
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(FeedModel feedModel) {
        RealmUtils.add(mRealm, feedModel, new RFeedModel());
    }

    @Override
    public void remove(FeedModel feedModel) {
        RealmUtils.remove(mRealm, RFeedModel.class, "id", feedModel.getId());
    }

    @Override
    public void close() {
        // Must be called when done, since the Realm instance opened at construction is held until
        // this call.
        mRealm.close();
    }

    @Override
    public FeedModel first() {
        return RealmUtils.first(mRealm, RFeedModel.class, new RFeedModel());
    }
}
