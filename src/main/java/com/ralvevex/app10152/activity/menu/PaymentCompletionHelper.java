/*
 * Ends a purchase or booking flow by going to the home page, offering the rate dialog and showing
 * a long success toast. A purchase also empties the cart before this.
 */
package com.ralvevex.app10152.activity.menu;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.ralvevex.app10152.R;
import com.ralvevex.app10152.util.toast.ShowToastHelperKt;
import com.ralvevex.app10152.util.toast.ToastType;

public class PaymentCompletionHelper {
    public static void onPurchaseCompleted(MenuController menuController) {
        // Only purchases clear the cart; onBookingCompleted leaves it as it is.
        menuController.getProductCartManager().clear();
        goHomeWithMessage(menuController, R.string.PURCHASE_COMPLETED);
    }

    public static void onBookingCompleted(MenuController menuController) {
        goHomeWithMessage(menuController, R.string.BOOKING_CONFIRMED);
    }

    private static void goHomeWithMessage(MenuController menuController, @StringRes int message) {
        menuController.getNavigationController().goHomePage();
        menuController.getNavigationController().attemptShowRateDialog();
        ShowToastHelperKt.showToast(menuController.getActivity(), message, ToastType.SUCCESS, Toast.LENGTH_LONG);
    }
}
