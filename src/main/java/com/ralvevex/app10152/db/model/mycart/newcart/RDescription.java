/*
 * Copies a product Description's id, text and title into a new Realm record and back into a new
 * model, with no nested records.
 */
package com.ralvevex.app10152.db.model.mycart.newcart;

import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.model.shop.productdetails.Description;

import io.realm.Realm;
import io.realm.RealmObject;

public class RDescription extends RealmObject
		implements RealmConvertAdapter<Description> {

    /**
     * Boxed Long, so a description without an id keeps a null id through both conversions.
     */
    private Long mId;
    private String mText;
    private String mTitle;

	public RDescription() {}

	public RealmObject toRealmObject(Realm realm, Description data) {
		if (data == null) {
			return null;
		}

		// Requires an open write transaction on realm, as createObject does.
		RDescription object = realm.createObject(RDescription.class);

        object.mId = data.getId();
        object.mText = data.getText();
        object.mTitle = data.getTitle();

        return object;
	}

	public Description fromRealm(RealmObject realmObject) {
		if (realmObject == null) {
			return null;
		}

		RDescription object = (RDescription) realmObject;
        Description model = new Description();

        model.setId(object.mId);
        model.setText(object.mText);
        model.setTitle(object.mTitle);

		return model;
	}
}
