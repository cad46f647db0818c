/*
 * Maps a shop Component, with its visibility, name, quantity, free and paid selection counts,
 * prices and files, to a Realm record and back. Prices and files are stored as child lists filled
 * through RealmUtils with fresh RPrice and RGeekFile converters; reading builds the model in a
 * single constructor call.
 */
package com.ralvevex.app10152.db.model.mycart.newcart;

import com.ralvevex.app10152.db.RealmUtils;
import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.db.model.mycart.RGeekFile;
import com.ralvevex.app10152.db.model.mycart.RPrice;
import com.ralvevex.app10152.model.shop.productdetails.component.Component;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class RComponent extends RealmObject
		implements RealmConvertAdapter<Component> {

    /**
     * Boxed Integer, so a component quantity of null is stored as null rather than zero.
     */
    private Integer mComponentQuantity;
    private RealmList<RGeekFile> mFiles;
    private Boolean mIsVisible;
    private RealmList<RPrice> mPrices;
    private int mProductId;
    private String mProductName;
    private int mSelectedFreeCount;
    private int mSelectedNotFreeCount;

	public RComponent() {}

	public RealmObject toRealmObject(Realm realm, Component data) {
		if (data == null) {
			return null;
		}

        RComponent object = realm.createObject(RComponent.class);

        object.mProductId = data.getProductId();
        object.mIsVisible = data.isVisible();
        object.mProductName = data.getProductName();
        object.mSelectedFreeCount = data.getSelectedFreeCount();
        object.mSelectedNotFreeCount = data.getSelectedNotFreeCount();
        object.mComponentQuantity = data.getComponentQuantity();

        RealmUtils.fillRealmList(realm, object.mPrices, data.getPrices(), new RPrice());
        RealmUtils.fillRealmList(realm, object.mFiles, data.getFiles(), new RGeekFile());

		return object;
	}

	public Component fromRealm(RealmObject realmObject) {
		if (realmObject == null) {
			return null;
		}

        RComponent object = (RComponent) realmObject;

        // Arguments follow the constructor's positional order, with the not-free count before the
        // free count; swapping two int arguments would still compile but exchange the values.
        return new Component(
                object.mComponentQuantity,
                RealmUtils.createArrayListFromRealmList(object.mFiles, new RGeekFile()),
                object.mIsVisible,
                RealmUtils.createArrayListFromRealmList(object.mPrices, new RPrice()),
                object.mProductId,
                object.mProductName,
                object.mSelectedNotFreeCount,
                object.mSelectedFreeCount
        );
    }
}
