package com.ralvevex.app10152.shop;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevex.app10152.AppTest;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.db.model.mycart.newcart.RProductCartStorageModel;
import com.ralvevex.app10152.fragment.shop.shoppingdialog.BaseShoppingDialogFragment;
import com.ralvevex.app10152.model.settings.NavigationItem;
import com.ralvevex.app10152.model.tool.ProductCartManager;

import org.junit.After;
import org.junit.Before;

import io.realm.Realm;

/** Helpers of the shop tests: the shop opened in a template, taps on what the user sees. */
abstract class ShopTestBase extends AppTest {

    static final String[] TEMPLATES = {"BLUEBERRY", "SUBSTANCE", "VIOLET_DREAMS"};

    /** The stored cart outlives a test (the Realm stand-in is process-wide); each test starts with none. */
    @Before
    public void forgetStoredCart() {
        Realm.getDefaultInstance().delete(RProductCartStorageModel.class);
    }

    /**
     * Closes the screens of the app started before: Robolectric never destroys an activity, so its shop screens
     * would stay subscribed to the process-wide EventBus and take the events of later taps too (a wish tap
     * handled by two product lists is sent as a removal and an addition).
     */
    @After
    public void closeScreens() {
        if (activity instanceof AppCompatActivity) {
            FragmentManager fm = ((AppCompatActivity) activity).getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            for (Fragment f : fm.getFragments()) {
                tx.remove(f);
            }
            tx.commitNowAllowingStateLoss();
        }
    }

    /** Starts the app with the shop template and an empty cart, and opens the shop from the drawer. */
    void openShop(String template) {
        closeScreens();
        forgetStoredCart();
        if (activity instanceof MenuController) {
            cart().clear();
        }
        config("app_style", "shop_template_type", template);
        startApp();
        open(NavigationItem.MenuType.SHOP, 0);
    }

    /** From the top categories to the details of a shirt. */
    void openShirt(String name) {
        tap("Clothes");
        tap("Shirts");
        tap(name);
        waitFor(() -> activity.findViewById(R.id.add_to_car_button) != null
                && activity.findViewById(R.id.add_to_car_button).isShown());
    }

    /** Adds the shown product with the add-to-cart button, then taps a button of the dialog that follows. */
    void addToCart(int dialogButton) {
        tapId(R.id.add_to_car_button);
        tapInDialog(BaseShoppingDialogFragment.Companion.getTAG(), dialogButton);
    }

    void tapInDialog(String tag, int id) {
        waitFor(() -> dialog(tag) != null && dialog(tag).getDialog() != null && dialog(tag).getDialog().findViewById(id) != null);
        dialog(tag).getDialog().findViewById(id).performClick();
        idle();
    }

    DialogFragment dialog(String tag) {
        Fragment shown = shown();
        Fragment f = shown.isAdded() ? shown.getChildFragmentManager().findFragmentByTag(tag) : null;
        return (DialogFragment) f;
    }

    MenuController menu() {
        return (MenuController) activity;
    }

    ProductCartManager cart() {
        return menu().getProductCartManager();
    }

    /** Sets a field of the app settings the backend sends. */
    static void setting(String key, JsonElement value) {
        backend.db.getAsJsonObject("app_config").getAsJsonObject("settings").add(key, value);
    }

    static JsonObject last(String collection) {
        return backend.list(collection).get(backend.list(collection).size() - 1).getAsJsonObject();
    }

    /** Taps the nearest clickable view holding the text. */
    void tap(String text) {
        waitForText(text);
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    void tapId(int id) {
        waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
        idle();
    }

    /** The view with the id in the list row (the item view under the list) that shows the text. */
    View inRow(String text, int id) {
        waitForText(text);
        View v = find(activity.getWindow().getDecorView(), text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }
}
