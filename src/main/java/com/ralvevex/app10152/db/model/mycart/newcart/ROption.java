/*
 * Copies an Option into a Realm row and back: toRealmObject fills a new row with name, value and
 * option type, and fromRealm builds a fresh Option from a row's three fields.
 */
package com.ralvevex.app10152.db.model.mycart.newcart;

import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.model.shop.productdetails.option.Option;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Realm-stored copy of an Option: name, value and option type.
 */
public class ROption extends RealmObject
		implements RealmConvertAdapter<Option> {

    private String mName;
    private String mValue;
    private int mOptionType;

	public ROption() {}

	public RealmObject toRealmObject(Realm realm, Option data) {
		if (data == null) {
			return null;
		}

		// createObject makes the row managed at once, so it needs an open write transaction, and
		// RealmUtils.add will not insert it a second time.
		ROption object = realm.createObject(ROption.class);

        object.mName = data.getName();
        object.mValue = data.getValue();
        object.mOptionType = data.getOptionType();

        return object;
	}

	public Option fromRealm(RealmObject realmObject) {
		if (realmObject == null) {
			return null;
		}

		// Any row of another class fails here with a ClassCastException.
		ROption object = (ROption) realmObject;
        Option model = new Option();

        model.setName(object.mName);
        model.setValue(object.mValue);
        model.setOptionType(object.mOptionType);

		return model;
	}
}
