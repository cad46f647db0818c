/*
 * Converts a Price, holding value, currency id and free flag, to a new Realm record and back; the
 * cart adapters pass a fresh RPrice as the per-element converter for their price lists.
 */
package com.ralvevex.app10152.db.model.mycart;

import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.model.shop.productdetails.price.Price;

import io.realm.Realm;
import io.realm.RealmObject;

public class RPrice extends RealmObject
        implements RealmConvertAdapter<Price> {

    private int mCurrencyId;
    private double mValue;
    private boolean mIsFree;

    public RPrice() {}

    public RealmObject toRealmObject(Realm realm, Price data) {
        if (data == null) {
            return null;
        }

        // createObject adds the record to the open Realm, which Realm allows only inside a write
        // transaction, so callers must start one first.
        RPrice object = realm.createObject(RPrice.class);

        object.mValue = data.getValue();
        object.mCurrencyId = data.getCurrencyId();
        object.mIsFree = data.isFree();
        return object;
    }

    public Price fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }

        RPrice object = (RPrice) realmObject;
        Price model = new Price();

        model.setValue(object.mValue);
        model.setCurrencyId(object.mCurrencyId);
        model.setFree(object.mIsFree);

        return model;
    }
}
