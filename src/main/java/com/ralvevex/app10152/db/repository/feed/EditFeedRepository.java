/*
 * Persists EditFeedModel values in the default Realm by converting them through REditFeedModel.
 * Deletion matches the stored id field to the model's getId().
 */
package com.ralvevex.app10152.db.repository.feed;

import com.ralvevex.app10152.db.RealmUtils;
import com.ralvevex.app10152.db.model.feed.REditFeedModel;
import com.ralvevex.app10152.db.repository.Repository;
import com.ralvevex.app10152.model.feed.EditFeedModel;

import io.realm.Realm;

public class EditFeedRepository extends Repository<EditFeedModel> {
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(EditFeedModel editFeedModel) {
        RealmUtils.add(mRealm, editFeedModel, new REditFeedModel());
    }

    @Override
    public void remove(EditFeedModel editFeedModel) {
        RealmUtils.remove(mRealm, REditFeedModel.class, "id", editFeedModel.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public EditFeedModel first() {
        // Returns the first stored edit feed, converted back to an EditFeedModel through
        // RealmUtils.
        return RealmUtils.first(mRealm, REditFeedModel.class, new REditFeedModel());
    }
}
