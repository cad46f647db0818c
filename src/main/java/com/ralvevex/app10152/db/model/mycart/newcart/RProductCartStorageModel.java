package com.ralvevex.app10152.db.model.mycart.newcart;

import com.ralvevex.app10152.db.RealmUtils;
import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.model.shop.productdetails.ProductCartStorageModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-stored cart: one row linking a stored RProductModel per cart line.
 */
public class RProductCartStorageModel extends RealmObject
        implements RealmConvertAdapter<ProductCartStorageModel> {

    private RealmList<RProductModel> mProductModels = new RealmList<>();

    public RProductCartStorageModel() {}

    /**
     * Must run inside a write transaction: the lines become managed rows, while the returned cart
     * row is left for the repository to insert. Null input yields null.
     */
    @Override
    public RealmObject toRealmObject(Realm realm, ProductCartStorageModel data) {
        if (data == null) {
            return null;
        }

        RProductCartStorageModel object = new RProductCartStorageModel();
        RealmUtils.fillRealmList(realm, object.mProductModels, data.getProductModels(), new RProductModel());
        return object;
    }

    @Override
    public ProductCartStorageModel fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }

        RProductCartStorageModel object = (RProductCartStorageModel) realmObject;
        ProductCartStorageModel model = new ProductCartStorageModel();
        model.setProductModels(RealmUtils.createArrayListFromRealmList(object.mProductModels, new RProductModel()));
        return model;
    }
}
