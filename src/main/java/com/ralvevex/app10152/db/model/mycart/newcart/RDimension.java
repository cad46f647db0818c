/*
 * Persists a product Dimension, with its id, discount, quantities, prices and options, as a Realm
 * record and restores it into a new model. It sits inside RAdditionalProduct's dimension list, and
 * its own price and option lists are filled by RealmUtils with fresh RPrice and ROption
 * converters.
 */
package com.ralvevex.app10152.db.model.mycart.newcart;

import com.ralvevex.app10152.db.RealmUtils;
import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.db.model.mycart.RPrice;
import com.ralvevex.app10152.model.shop.productdetails.dimension.Dimension;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class RDimension extends RealmObject
		implements RealmConvertAdapter<Dimension> {

    private float mDiscount;
    private int mId;
    private Boolean mIsDiscount;
    private RealmList<ROption> mOptions;
    private RealmList<RPrice> mPrices;
    private int mQuantity;
    /**
     * Kept apart from mQuantity; both are copied unchanged in each direction.
     */
    private int mQuantityInCart;

	public RDimension() {}

	public RealmObject toRealmObject(Realm realm, Dimension data) {
		if (data == null) {
			return null;
		}

		RDimension object = realm.createObject(RDimension.class);

        object.mId = data.getId();
        // Model accessor names differ from the stored fields: discount() and isDiscount() are read
        // here, setDiscount and setDiscounted are written back, and getQuantityValue maps to
        // mQuantity.
        object.mDiscount = data.discount();
        object.mQuantity = data.getQuantityValue();
        object.mIsDiscount = data.isDiscount();
        object.mQuantityInCart = data.getQuantityInCart();

        RealmUtils.fillRealmList(realm, object.mPrices, data.getPrices(), new RPrice());
        RealmUtils.fillRealmList(realm, object.mOptions, data.getOptions(), new ROption());

		return object;
	}

	public Dimension fromRealm(RealmObject realmObject) {
		if (realmObject == null) {
			return null;
		}

        RDimension object = (RDimension) realmObject;

        Dimension model = new Dimension();
        model.setId(object.mId);
        model.setDiscount(object.mDiscount);
        model.setQuantityValue(object.mQuantity);
        model.setDiscounted(object.mIsDiscount);
        model.setQuantityInCart(object.mQuantityInCart);
        model.setPrices(RealmUtils.createArrayListFromRealmList(object.mPrices, new RPrice()));
        model.setOptions(RealmUtils.createArrayListFromRealmList(object.mOptions,  new ROption()));
        return model;
    }
}
