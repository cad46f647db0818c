/*
 * Stores RCommentCounterModel records directly, without conversion, through RealmUtils in the
 * default Realm, which is opened at construction and released by close().
 */
package com.ralvevex.app10152.db.repository.feed;

import com.ralvevex.app10152.db.RealmUtils;
import com.ralvevex.app10152.db.model.feed.RCommentCounterModel;
import com.ralvevex.app10152.db.repository.Repository;

import io.realm.Realm;

import java.io.IOException;

public class CommentCounterRepository extends Repository<RCommentCounterModel> {
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(RCommentCounterModel model) {
        RealmUtils.add(mRealm, model);
    }

    @Override
    public void remove(RCommentCounterModel model) {
        RealmUtils.remove(mRealm, model);
    }

    @Override
    public RCommentCounterModel first() {
        // Returns the first stored counter as a live Realm object, or null when none is stored; it
        // is usable only while this repository's Realm stays open.
        return mRealm.where(RCommentCounterModel.class).findFirst();
    }

    @Override
    public void close() throws IOException {
        mRealm.close();
    }
}
