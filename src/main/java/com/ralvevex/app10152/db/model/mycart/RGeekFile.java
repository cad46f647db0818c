/*
 * Stores a GeekFile's image name, video name and media size as a Realm record and rebuilds a fresh
 * GeekFile from one; the media size goes through RMediaSize, so saving one file creates up to two
 * records.
 */
package com.ralvevex.app10152.db.model.mycart;

import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.db.model.file.RMediaSize;
import com.ralvevex.app10152.model.file.geekFile.GeekFile;

import io.realm.Realm;
import io.realm.RealmObject;

public class RGeekFile extends RealmObject
		implements RealmConvertAdapter<GeekFile> {

	private String mImageName;
	private RMediaSize mMediaSize;
	private String mVideoName;

	public RGeekFile() {}

	public RealmObject toRealmObject(Realm realm, GeekFile data) {
		if (data == null) {
			return null;
		}

		RGeekFile object = realm.createObject(RGeekFile.class);

		object.mImageName = data.getImageName();
		object.mVideoName = data.getVideoName();
		// The RMediaSize instance here only carries the conversion; the record it returns, or
		// null, becomes this file's link.
		object.mMediaSize = (RMediaSize)new RMediaSize().toRealmObject(realm, data.getMediaSize());

		return object;
	}

	public GeekFile fromRealm(RealmObject realmObject) {
		if (realmObject == null) {
			return null;
		}

		RGeekFile object = (RGeekFile)realmObject;
		GeekFile model = new GeekFile();

		model.setImageName(object.mImageName);
		model.setVideoName(object.mVideoName);
		// the stored media size may be null, so convert through a fresh adapter
		model.setMediaSize(new RMediaSize().fromRealm(object.mMediaSize));

		return model;
	}
}
