/*
 * Defines everything a shop theme must supply so the shop screens can build their parts without
 * knowing which theme is active. A theme provides layout resource ids for list rows, and view
 * holder factories that take an inflater and a parent. It also provides a factory for each shop
 * fragment, the product list adapter, hooks that style buttons in place, and the intent that opens
 * a full-screen image gallery. The class holds no state, so callers may ask for any piece in any
 * order, as often as they need. Only the category adapter has a default body; every other member
 * is left to the subclass.
 */
package com.ralvevex.app10152.model.template.abstracttemplate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.fragment.shop.category.BaseShopCategoriesFragment;
import com.ralvevex.app10152.fragment.shop.finalize.BaseFinalizePurchaseFragment;
import com.ralvevex.app10152.fragment.shop.mycart.BaseCartFragment;
import com.ralvevex.app10152.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment;
import com.ralvevex.app10152.fragment.shop.productdetails.base.BaseProductDetailsFragment;
import com.ralvevex.app10152.fragment.shop.productlist.BaseProductListFragment;
import com.ralvevex.app10152.fragment.shop.shoppingdialog.BaseShoppingDialogFragment;
import com.ralvevex.app10152.fragment.shop.subproduct.BaseIngredientsListFragment;
import com.ralvevex.app10152.model.file.geekFile.GeekFile;
import com.ralvevex.app10152.model.shop.ShopCategoryModel;
import com.ralvevex.app10152.model.shop.productdetails.Description;
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app10152.recycler.OnUpdateListener;
import com.ralvevex.app10152.recycler.adapter.shop.FilterableProductsListAdapter;
import com.ralvevex.app10152.recycler.adapter.shop.ShopCategoryAdapter;
import com.ralvevex.app10152.recycler.holder.payment.BasePaymentTypeViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.cart.BaseCartViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.category.BaseShopCategoryViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.BaseDialogPickerViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder;
import com.ralvevex.app10152.recycler.holder.shop.productpropose.BaseProposeProductViewHolder;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * A concrete theme must override every abstract member here, so adding a new abstract method stops
 * each existing theme from compiling until that theme implements it.
 */
public abstract class AbstractShopTemplate {

    @LayoutRes
    public abstract int productIngredientsItemLayoutId();

    @LayoutRes
    public abstract int aboutProductItemLayoutId();

    @LayoutRes
    public abstract int pickerAdapterValueItemLayoutId();

    @LayoutRes
    public abstract int getIngredientCartItemLayoutId();

    @LayoutRes
    public abstract int shopCategoryLayoutItemId();

    @LayoutRes
    public abstract int proposeProductItemId();

    @LayoutRes
    public abstract int getDiscountedProductItemLayoutId();

    public abstract BaseShoppingDialogFragment createShoppingDialogFragment();

    /**
     * Works only by side effect on the given button and returns nothing, so an implementation must
     * finish all styling inside this call.
     */
    public abstract void initConfirmPickButton(Button picker, MenuController controller, Resources resources);

    /**
     * A RecyclerView takes sole ownership of its LayoutManager, so each list needs its own result
     * rather than one shared instance.
     */
    public abstract RecyclerView.LayoutManager getDimensionsLayoutManager(Context context);

    /**
     * The text and colour variants are separate factories, so a caller can pick the row kind for
     * each item of a picker list.
     */
    public abstract BaseDialogPickerViewHolder getDialogPickerTextViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller);

    public abstract BaseDialogPickerViewHolder getDialogPickerColorViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller);

    public abstract BaseDimensionViewHolder getDimensionTextViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract BaseDimensionViewHolder getDimensionColorViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract BaseCartViewHolder getCartViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController, OnUpdateListener onUpdateListener);

    public abstract BaseShopCategoryViewHolder getShopCategoriesViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController, boolean hasChildren);

    /**
     * This is the only method with a body: it builds a plain ShopCategoryAdapter from the
     * controller and flag, and any theme that does not override it uses this adapter.
     */
    public ShopCategoryAdapter getShopCategoriesAdapter(MenuController menuController, boolean hasChildren) {
        return new ShopCategoryAdapter(menuController, hasChildren);
    }

    public abstract BaseProposeProductViewHolder getProposeProductViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController);

    /**
     * The no-argument overload builds the fragment with no category, while the next overload is
     * given one.
     */
    public abstract BaseShopCategoriesFragment createCategoriesFragment();
    
    public abstract BaseShopCategoriesFragment createCategoriesFragment(ShopCategoryModel category);
    
    public abstract BaseProductListFragment createProductListFragment(ShopCategoryModel category);
    
    /**
     * The cart and checkout factories take an ArrayList rather than a List, matching the type the
     * theme fragments' newInstance methods accept.
     */
    public abstract BaseFinalizePurchaseFragment createFinalizePurchaseFragment(ArrayList<ProductModel> currentCart);
    
    public abstract BaseCartFragment createCartFragment(ArrayList<ProductModel> currentCart);
    
    public abstract BaseAboutProductFragment createAboutProductFragment(ArrayList<Description> descriptions);
    
    public abstract BaseIngredientsListFragment createIngredientsListFragment(ProductModel product);

    /**
     * Only the product id is passed, so the details fragment starts from that id and not from a
     * ProductModel object.
     */
    public abstract BaseProductDetailsFragment createProductDetailsFragment(int productId);

    public abstract FilterableProductsListAdapter getProductListAdapter(MenuController menuController);

    /**
     * Both cart hooks style the given button by side effect, and the activity gives them access to
     * resources.
     */
    public abstract void initCartEmptyLayout(Activity activity, Button button, MenuController menuController);

    public abstract void initCartCheckoutButton(Activity activity, Button button, MenuController menuController);

    public abstract BasePaymentTypeViewHolder getPaymentTypeViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController);

    public abstract Intent createFullscreenImageGalleryIntent(@NotNull Context context, @NotNull ArrayList<GeekFile> files, int startPosition);
}
