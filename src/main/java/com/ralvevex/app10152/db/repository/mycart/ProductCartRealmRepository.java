/*
 * Keeps the current product cart in the default Realm, removing the previously stored cart before
 * each add. first reads the stored cart back as a ProductCartStorageModel, and remove does
 * nothing.
 */
package com.ralvevex.app10152.db.repository.mycart;

import com.ralvevex.app10152.db.RealmUtils;
import com.ralvevex.app10152.db.model.mycart.newcart.RProductCartStorageModel;
import com.ralvevex.app10152.db.repository.Repository;
import com.ralvevex.app10152.model.shop.productdetails.ProductCartStorageModel;

import io.realm.Realm;

public class ProductCartRealmRepository extends Repository<ProductCartStorageModel> {
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(ProductCartStorageModel productCart) {
        // Removal runs first, as its own step, so the inserted cart does not end up beside the
        // previous one.
        removeOldCartStorage();
        insertNewCartStorage(productCart);
    }

    private void insertNewCartStorage(ProductCartStorageModel productCart) {
        mRealm.beginTransaction();
        RProductCartStorageModel storageModel =
                (RProductCartStorageModel) new RProductCartStorageModel().toRealmObject(mRealm, productCart);
        // Conversion and insertion share one write transaction and are committed together.
        mRealm.insert(storageModel);
        mRealm.commitTransaction();
    }

    private void removeOldCartStorage() {
        // Only the first stored cart is removed.
        RProductCartStorageModel storageModel = RealmUtils.first(mRealm, RProductCartStorageModel.class);
        RealmUtils.remove(mRealm, storageModel);
    }

    @Override
    public void remove(ProductCartStorageModel productCart) {
    }

    @Override
    public ProductCartStorageModel first() {
        return RealmUtils.first(mRealm, RProductCartStorageModel.class, new RProductCartStorageModel());
    }

    @Override
    public void close() {
        mRealm.close();
    }
}
