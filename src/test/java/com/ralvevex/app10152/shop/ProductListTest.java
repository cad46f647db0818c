/*
 * Signs in as client 1 and, in each template, taps the cotton shirt's heart twice, checking the
 * backend's stored wish after each tap. It then searches "Cotton" and checks that the linen shirt
 * is no longer shown.
 */
package com.ralvevex.app10152.shop;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonElement;
import com.ralvevex.app10152.R;

import org.junit.Test;

public class ProductListTest extends ShopTestBase {

    @Test
    public void searchFiltersAndTheHeartTogglesTheWish() {
        signIn(1);
        for (String template : TEMPLATES) {
            openShop(template);
            tap("Clothes");
            tap("Shirts");
            // Rows of the other templates have no likeButton, so their tap goes through
            // productPrice.
            int heart = template.equals("SUBSTANCE") ? R.id.likeButton : R.id.productPrice;
            // client 1 wishes the cotton shirt
            inRow("Cotton shirt", heart).performClick();
            // Product 2 is the cotton shirt. The first tap is expected to remove a stored wish,
            // and the second to bring it back.
            waitFor(() -> !wishes(2));
            inRow("Cotton shirt", heart).performClick();
            waitFor(() -> wishes(2));

            shadowOf(activity).clickMenuItem(R.id.menu_item_search);
            ((EditText) activity.findViewById(R.id.search_edit_text)).setText("Cotton");
            idle();
            waitForText("Cotton shirt");
            assertFalse(showsText(activity.getWindow().getDecorView(), "Linen shirt"));
        }
    }

    /** Whether the backend keeps a wish of client 1 for the product. */
    private static boolean wishes(int productId) {
        for (JsonElement w : backend.list("wishes")) {
            if (w.getAsJsonObject().get("client_id").getAsInt() == 1 && w.getAsJsonObject().get("product_id").getAsInt() == productId) {
                return true;
            }
        }
        return false;
    }
}
