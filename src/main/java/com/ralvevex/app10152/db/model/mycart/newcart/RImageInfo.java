/*
 * Stores an ImageInfo's image name and optional media size as a Realm record and rebuilds an
 * ImageInfo from one, using RMediaSize for the nested size the same way RGeekFile does.
 */
package com.ralvevex.app10152.db.model.mycart.newcart;

import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.db.model.file.RMediaSize;
import com.ralvevex.app10152.model.shop.productdetails.ImageInfo;

import io.realm.Realm;
import io.realm.RealmObject;

public class RImageInfo extends RealmObject
		implements RealmConvertAdapter<ImageInfo> {

    private String mImageName;
    private RMediaSize mMediaSize;

	public RImageInfo() {}

	public RealmObject toRealmObject(Realm realm, ImageInfo data) {
		if (data == null) {
			return null;
		}

		RImageInfo object = realm.createObject(RImageInfo.class);

        object.mImageName = data.getImageName();
        // A null media size on the model yields a null link here, since RMediaSize returns null
        // without creating a record.
        object.mMediaSize = (RMediaSize) new RMediaSize().toRealmObject(realm, data.getMediaSize());

		return object;
	}

	public ImageInfo fromRealm(RealmObject realmObject) {
		if (realmObject == null) {
			return null;
		}

		RImageInfo object = (RImageInfo) realmObject;
        ImageInfo model = new ImageInfo();

        model.setImageName(object.mImageName);
        // the stored media size may be null, so convert through a fresh adapter
        model.setMediaSize(new RMediaSize().fromRealm(object.mMediaSize));

		return model;
	}
}
