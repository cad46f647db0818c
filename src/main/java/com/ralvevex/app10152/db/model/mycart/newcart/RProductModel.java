/*
 * Maps one cart line, a ProductModel, to a Realm row and back; RProductCartStorageModel calls it
 * for each line inside its own transaction. toRealmObject creates the managed row first, copies
 * the scalar fields and converts the picked dimension. It then has RealmUtils.fillRealmList append
 * one row per list item, using a new adapter of each element's class purely as a converter.
 * fromRealm runs the reverse through createArrayListFromRealmList, so every list in the returned
 * model is a new ArrayList.
 */
package com.ralvevex.app10152.db.model.mycart.newcart;

import com.ralvevex.app10152.db.RealmUtils;
import com.ralvevex.app10152.db.model.RealmConvertAdapter;
import com.ralvevex.app10152.db.model.mycart.RGeekFile;
import com.ralvevex.app10152.db.model.mycart.RPrice;
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-stored copy of one cart line: the product with its prices, files, descriptions,
 * dimensions, components and proposed products, the picked dimension and components and the
 * quantity in the cart.
 */
public class RProductModel extends RealmObject
        implements RealmConvertAdapter<ProductModel> {

    private int mId;
    private String mName;
    private String mDescription;
    private String mCategoryName;
    private RealmList<RPrice> mPrices;
    private boolean mIsDiscounted;
    private float mDiscount;
    private int mQuantity;
    private boolean mIsWished;
    private RealmList<RGeekFile> mFiles;
    private RealmList<RDescription> mDescriptions;
    private RealmList<RDimension> mDimensions;
    private RealmList<RComponent> mComponents;
    private int mNumberOfFreeComponents;
    private RealmList<RAdditionalProduct> mAdditionalProducts;
    private RealmList<RAdditionalProduct> mProductsForSet;
    /**
     * A single link rather than a list; under the adapter contract it is null when the product had
     * no picked dimension.
     */
    private RDimension mPickedDimension;
    private RealmList<RComponent> mPickedComponents;
    private int mQuantityInCart;

    public RProductModel() {}

    /**
     * Must run inside a write transaction. Each nested part becomes its own managed row.
     */
    public RealmObject toRealmObject(Realm realm, ProductModel data) {
        if (data == null) {
            return null;
        }

        // The row is managed from the start, so the nested managed rows created below can be
        // linked to it directly, and RealmUtils.add will not insert it again.
        RProductModel object = realm.createObject(RProductModel.class);

        object.mId = data.getId();
        object.mName = data.getName();
        object.mDescription = data.getDescription();
        object.mCategoryName = data.getCategoryName();
        object.mIsDiscounted = data.isDiscounted();
        object.mDiscount = data.getDiscount();
        object.mQuantity = data.getQuantity();
        object.mIsWished = data.isWished();
        object.mNumberOfFreeComponents = data.getNumberOfFreeComponents();
        object.mQuantityInCart = data.getQuantityInCart();
        // The adapter returns a plain RealmObject, hence the cast; a null picked dimension yields
        // a null link.
        object.mPickedDimension = (RDimension) new RDimension().toRealmObject(realm, data.getPickedDimension());

        // Each call converts every source item and appends the resulting non-null rows; a null
        // source list leaves the Realm list as it is. mAdditionalProducts and mProductsForSet both
        // hold RAdditionalProduct rows, but in separate lists.
        RealmUtils.fillRealmList(realm, object.mPrices, data.getPrices(), new RPrice());
        RealmUtils.fillRealmList(realm, object.mFiles, data.getFiles(), new RGeekFile());
        RealmUtils.fillRealmList(realm, object.mDescriptions, data.getDescriptions(), new RDescription());
        RealmUtils.fillRealmList(realm, object.mDimensions, data.getDimensions(), new RDimension());
        RealmUtils.fillRealmList(realm, object.mComponents, data.getComponents(), new RComponent());
        RealmUtils.fillRealmList(realm, object.mAdditionalProducts, data.getAdditionalProducts(), new RAdditionalProduct());
        RealmUtils.fillRealmList(realm, object.mProductsForSet, data.getProductsForSet(), new RAdditionalProduct());
        RealmUtils.fillRealmList(realm, object.mPickedComponents, data.getPickedComponents(), new RComponent());

        return object;
    }

    /**
     * The argument is cast to RProductModel, so passing a row of another class throws
     * ClassCastException.
     */
    public ProductModel fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }

        RProductModel object = (RProductModel) realmObject;
        ProductModel model = new ProductModel();

        model.setId(object.mId);
        model.setName(object.mName);
        model.setDescription(object.mDescription);
        model.setCategoryName(object.mCategoryName);
        model.setDiscounted(object.mIsDiscounted);
        model.setDiscount(object.mDiscount);
        model.setQuantity(object.mQuantity);
        model.setWished(object.mIsWished);
        model.setNumberOfFreeComponents(object.mNumberOfFreeComponents);
        model.setQuantityInCart(object.mQuantityInCart);
        // A null link converts back to a null picked dimension, mirroring toRealmObject.
        model.setPickedDimension(new RDimension().fromRealm(object.mPickedDimension));

        // createArrayListFromRealmList always returns a list, so a missing Realm list reaches the
        // model as an empty list, never as null.
        model.setPrices(RealmUtils.createArrayListFromRealmList(object.mPrices, new RPrice()));
        model.setFiles(RealmUtils.createArrayListFromRealmList(object.mFiles, new RGeekFile()));
        model.setDescriptions(RealmUtils.createArrayListFromRealmList(object.mDescriptions, new RDescription()));
        model.setDimensions(RealmUtils.createArrayListFromRealmList(object.mDimensions, new RDimension()));
        model.setComponents(RealmUtils.createArrayListFromRealmList(object.mComponents, new RComponent()));
        model.setAdditionalProducts(RealmUtils.createArrayListFromRealmList(object.mAdditionalProducts, new RAdditionalProduct()));
        model.setProductsForSet(RealmUtils.createArrayListFromRealmList(object.mProductsForSet, new RAdditionalProduct()));
        model.setPickedComponents(RealmUtils.createArrayListFromRealmList(object.mPickedComponents, new RComponent()));

        return model;
    }
}
