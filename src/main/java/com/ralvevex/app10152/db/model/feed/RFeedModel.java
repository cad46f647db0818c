/*
 * Stores a feed post as a Realm row and converts it back to a FeedModel. toRealmObject creates a
 * managed row in the given Realm and copies the description into text. It stores the owner type as
 * an int, converts the owner through RFeedOwner, and fills the attachments through RealmUtils with
 * an RServerAttachment converter. fromRealm rebuilds a FeedModel from the stored fields. Null
 * gives null in both directions.
 */
package com.ralvevex.app10152.db.model.feed;

import com.ralvevex.app10152.db.RealmUtils;
import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.db.model.file.RServerAttachment;
import com.ralvevex.app10152.model.account.OwnerType;
import com.ralvevex.app10152.model.feed.FeedModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class RFeedModel extends RealmObject implements RealmConvertAdapter<FeedModel>{

    public int id;
    public String text;
    public long createdOn;
    public int ownerType;
    public boolean isFixed;
    public RFeedOwner feedOwner;
    public boolean isLiked;
    public int likesCount;
    public int commentsCount;
    public RealmList<RServerAttachment> attachments;
    public Integer productId;

    @Override
    public RealmObject toRealmObject(Realm realm, FeedModel value) {
        if (value == null) {
            return null;
        }
        // Each call adds a new row, and nothing here looks up an existing row with the same id, so
        // saving the same feed twice gives two rows.
        RFeedModel feedModel = realm.createObject(RFeedModel.class);
        feedModel.id = value.getId();
        feedModel.text = value.getDescription();
        feedModel.createdOn = value.getCreatedOn();
        // getOwnerType must not be null. The int stored here is read back with OwnerType.fromInt.
        feedModel.ownerType = value.getOwnerType().getValue();
        feedModel.isFixed = value.isFixed();
        // A feed without an owner stores a null feedOwner, because RFeedOwner returns null for
        // null input.
        feedModel.feedOwner = (RFeedOwner) new RFeedOwner().toRealmObject(realm, value.getFeedOwner());
        feedModel.isLiked = value.isLiked();
        feedModel.likesCount = value.getLikesCount();
        feedModel.commentsCount = value.getCommentsCount();
        RealmUtils.fillRealmList(realm, feedModel.attachments, value.getAttachments(), new RServerAttachment());
        return feedModel;
    }

    @Override
    public FeedModel fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }
        RFeedModel feedModel = (RFeedModel)realmObject;
        // Only the stored fields come from the row. Every other constructor argument is a fixed
        // null, false, 0 or 1, and id fills two positions. A feed stored without an owner reads
        // back with none.
        return new FeedModel(feedModel.id, feedModel.createdOn,
                false, false, null, 1, 0, null, null, null, feedModel.text,
                null, feedModel.id, OwnerType.fromInt(feedModel.ownerType), feedModel.isFixed,
                feedModel.feedOwner != null ? feedModel.feedOwner.fromRealm(feedModel.feedOwner) : null, feedModel.isLiked, feedModel.likesCount,
                feedModel.commentsCount, 0, null,
                RealmUtils.createListFromRealmList(feedModel.attachments, new RServerAttachment()), null, null, null, null, null);
    }
}
