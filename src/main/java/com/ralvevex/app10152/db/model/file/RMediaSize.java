/*
 * Copies a width and height pair between the MediaSize model and a stored Realm record, in both
 * directions; the cart models' adapters call it to store and restore their media size links.
 */
package com.ralvevex.app10152.db.model.file;

import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.model.file.mediasize.MediaSize;

import io.realm.Realm;
import io.realm.RealmObject;

public class  RMediaSize extends  RealmObject
		implements RealmConvertAdapter<MediaSize> {

	public  int width;
    public  int height;

    public  RMediaSize() {}

    @Override
    public  RealmObject toRealmObject( Realm realm,  MediaSize data) {
        // A null model creates nothing, so the owner's link simply stays null.
        if (data == null) {
            return null;
        }
         RMediaSize object = realm.createObject( RMediaSize.class);

        object.width = data.getWidth();
        object.height = data.getHeight();

        return object;
    }

    @Override
    public  MediaSize fromRealm( RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }

         RMediaSize object = ( RMediaSize) realmObject;
         MediaSize mediaSize = new  MediaSize();

        mediaSize.setWidth(object.width);
        mediaSize.setHeight(object.height);

        return mediaSize;
    }
}
