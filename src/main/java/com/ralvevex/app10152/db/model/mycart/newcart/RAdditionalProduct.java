/*
 * Persists an AdditionalProduct as one Realm record with three child lists and restores it as a
 * new model. Saving creates the parent record first, then hands each list to RealmUtils with a
 * fresh element adapter (RPrice, RGeekFile, RDimension) that converts every item; loading reverses
 * this through createArrayListFromRealmList. Dimensions nest further, since RDimension stores its
 * own prices and options.
 */
package com.ralvevex.app10152.db.model.mycart.newcart;

import com.ralvevex.app10152.db.RealmUtils;
import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.db.model.mycart.RGeekFile;
import com.ralvevex.app10152.db.model.mycart.RPrice;
import com.ralvevex.app10152.model.shop.productdetails.additionalproduct.AdditionalProduct;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class RAdditionalProduct extends RealmObject
		implements RealmConvertAdapter<AdditionalProduct> {

    private RealmList<RDimension> mDimensions;
    private RealmList<RGeekFile> mFiles;
    /**
     * Boxed Boolean, so the stored visibility can be null as well as true or false.
     */
    private Boolean mIsVisible;
    private RealmList<RPrice> mPrices;
    private int mProductId;
    private String mProductName;

	public RAdditionalProduct() {}

    public RealmObject toRealmObject(Realm realm, AdditionalProduct data) {
        if (data == null) {
            return null;
        }

        RAdditionalProduct object = realm.createObject(RAdditionalProduct.class);

        object.mProductId = data.getProductId();
        object.mProductName = data.getProductName();
        object.mIsVisible = data.isVisible();

        // The lists are filled on the record just created, so this step must come after
        // createObject has returned it.
        RealmUtils.fillRealmList(realm, object.mPrices, data.getPrices(), new RPrice());
        RealmUtils.fillRealmList(realm, object.mFiles, data.getFiles(), new RGeekFile());
        RealmUtils.fillRealmList(realm, object.mDimensions, data.getDimensions(), new RDimension());

        return object;
    }

    public AdditionalProduct fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }

        RAdditionalProduct object = (RAdditionalProduct) realmObject;
        AdditionalProduct model = new AdditionalProduct();

        model.setProductId(object.mProductId);
        model.setProductName(object.mProductName);
        model.setVisible(object.mIsVisible);

        model.setPrices(RealmUtils.createArrayListFromRealmList(object.mPrices, new RPrice()));
        model.setFiles(RealmUtils.createArrayListFromRealmList(object.mFiles, new RGeekFile()));
        model.setDimensions(RealmUtils.createArrayListFromRealmList(object.mDimensions, new RDimension()));

        return model;
    }
}
