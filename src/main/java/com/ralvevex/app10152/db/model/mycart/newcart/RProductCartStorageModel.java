package com.ralvevex.app10152.db.model.mycart.newcart;

import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.model.shop.productdetails.ProductCartStorageModel;
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app10152.util.ListParameterizedType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Realm-stored cart. The products, with their picked dimension, components and extras, are kept
 * as one JSON text, so the row always holds the whole cart as it was.
 */
public class RProductCartStorageModel extends RealmObject
        implements RealmConvertAdapter<ProductCartStorageModel> {

    private static final Gson GSON = new Gson();

    private String mProductModelsJson;

    public RProductCartStorageModel() {}

    /**
     * Returns a new unmanaged row; the repository inserts it. Null input yields null.
     */
    @Override
    public RealmObject toRealmObject(Realm realm, ProductCartStorageModel data) {
        if (data == null) {
            return null;
        }

        RProductCartStorageModel object = new RProductCartStorageModel();
        object.mProductModelsJson = GSON.toJson(data.getProductModels());
        return object;
    }

    @Override
    public ProductCartStorageModel fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }

        RProductCartStorageModel object = (RProductCartStorageModel) realmObject;
        ProductCartStorageModel model = new ProductCartStorageModel();
        List<ProductModel> products = GSON.fromJson(object.mProductModelsJson, new ListParameterizedType(ProductModel.class));
        if (products != null) {
            model.setProductModels(new ArrayList<>(products));
        }
        return model;
    }
}
