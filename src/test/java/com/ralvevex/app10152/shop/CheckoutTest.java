/*
 * Walks the checkout screen from a cart holding one cotton shirt through delivery and payment
 * choices, address, coupon, feedback questions and missing contact details. It then checks the
 * purchase record the backend stores, the toast and the screen that follow. checkOut brings each
 * test to the finalize screen. touch scrolls a view into sight and sends a down and an up at its
 * centre from the root view, so taps go through the same hit-testing as a finger; this is why the
 * class runs on a tall screen. inDialog waits for a dialog fragment's window by tag before its
 * views are used.
 */
package com.ralvevex.app10152.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment;
import com.ralvevex.app10152.fragment.questions.FeedbackDialogFragment;
import com.ralvevex.app10152.fragment.shop.WebPaymentApprovedFragment;
import com.ralvevex.app10152.fragment.shop.WebPaymentFragment;
import com.ralvevex.app10152.fragment.shop.finalize.BaseFinalizePurchaseFragment;
import com.ralvevex.app10152.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment;
import com.ralvevex.app10152.view.questions.SimpleQuestionView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** On a tall screen, so that taps reach the whole checkout form. */
@Config(qualifiers = "h2000dp")
public class CheckoutTest extends ShopTestBase {

    @Test
    public void purchaseStoresTappedProvidersCouponAndShownPrice() {
        // Client 1 checks out the shirt under BLUEBERRY.
        checkOut("BLUEBERRY", 1);
        tap(app().getString(R.string.DELIVER_TO_HOME));
        // Express is picked from the provider dialog; the record later stores it as
        // shipment_provider_id 2.
        touch(inDialog(DeliveryProviderDialogFragment.Companion.getTAG()), "Express");
        tap(app().getString(R.string.PAY_CARD));
        touch(activity.getWindow().getDecorView(), "PayPal");
        // Card is tapped and PayPal chosen before switching to cash; the stored record keeps
        // payment_provider 2 with payment_type 1.
        tap(app().getString(R.string.PAY_CASH));
        ((Spinner) activity.findViewById(R.id.countries_spinner)).setSelection(1);
        type(R.id.city, "Springfield");
        type(R.id.address, "1 Main St");
        type(R.id.zip_code, "12345");
        tapId(R.id.enter_coupon);
        type(R.id.promocode, "WRONG");
        // the server refuses the unknown coupon; the confirm button takes the next tap all the same
        touch(activity.findViewById(R.id.confirm_purchase_btn));
        waitForToast(app().getString(R.string.ERROR_COUPON_CODE_IS_INVALID));
        type(R.id.promocode, "SAVE10");
        tapId(R.id.confirm_button);
        waitFor(() -> activity.findViewById(R.id.discount_price_tv).isShown());
        // The shown total is captured before confirming, to compare with the stored price.
        String total = ((TextView) activity.findViewById(R.id.total_price_tv)).getText().toString();
        // The purchase count before confirming; the new purchase is detected by the list growing
        // by one.
        int count = backend.list("purchases").size();
        touch(activity.findViewById(R.id.confirm_purchase_btn));
        waitFor(() -> backend.list("purchases").size() == count + 1);
        JsonObject p = last("purchases");
        assertEquals(2, p.getAsJsonObject("delivery").get("shipment_provider_id").getAsInt());
        assertEquals(2, p.get("payment_provider").getAsInt());
        assertEquals(1, p.get("payment_type").getAsInt());
        assertEquals("SAVE10", p.get("coupon_code").getAsString());
        // cotton shirt 20 + express 9 - 10% of 20
        assertEquals(27.0, p.get("price").getAsDouble(), 0.001);
        // The displayed total must agree with the stored 27.
        assertTrue(total, total.contains("27"));
        waitForToast(app().getString(R.string.PURCHASE_COMPLETED));
        // A completed purchase empties the cart.
        assertTrue(cart().cart().isEmpty());
    }

    @Test
    public void providerListShownWhileTheScreenIsRecreatedStillPicksTheProvider() {
        checkOut("BLUEBERRY", 1);
        tap(app().getString(R.string.DELIVER_TO_HOME));
        String tag = DeliveryProviderDialogFragment.Companion.getTAG();
        inDialog(tag);
        // Robolectric's shadow holds the controller that recreate replaces the activity through.
        // Reading it before recreating gives access to the new instance at 504.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        activity.recreate();
        idle();
        // The helpers read the activity field, so it must point at the recreated activity for
        // later finds and touches.
        activity = controller.get();
        touch(inDialog(tag), "Express");
        // Picking a provider closes the dialog that survived recreation.
        waitFor(() -> dialog(tag) == null);
        // the recreated screen starts on pick-from-store again: home delivery opens the same list
        tap(app().getString(R.string.DELIVER_TO_HOME));
        touch(inDialog(tag), "Express");
        TextView shipping = activity.findViewById(R.id.shipping_price_tv);
        // The shipping line must show 9, the express price.
        waitFor(() -> shipping.getText().toString().contains("9"));
    }

    @Test
    public void cardPaysOnThePaymentPageAndAliPayLeavesThePurchaseUnpaid() throws Exception {
        checkOut("SUBSTANCE", 1);
        tap(app().getString(R.string.PAY_CARD));
        // AliPay is picked under card payment; the record stores it as payment_provider 5.
        touch(activity.getWindow().getDecorView(), "AliPay");
        int count = backend.list("purchases").size();
        touch(activity.findViewById(R.id.confirm_purchase_btn));
        waitFor(() -> backend.list("purchases").size() == count + 1);
        JsonObject aliPay = last("purchases");
        assertEquals(5, aliPay.get("payment_provider").getAsInt());
        // the payment service stand-in answers unpaid: the app stays on the screen with the cart kept
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("runPayment, status 6001")));
        assertTrue(shown() instanceof BaseFinalizePurchaseFragment);
        assertFalse(cart().cart().isEmpty());
        touch(activity.getWindow().getDecorView(), "Visa");
        touch(activity.findViewById(R.id.confirm_purchase_btn));
        waitFor(() -> shown() instanceof WebPaymentFragment);
        payOnThePage();
        waitFor(() -> shown() instanceof WebPaymentApprovedFragment);
        assertTrue(last("purchases").get("is_paid").getAsBoolean());
        // The earlier AliPay purchase object still reads unpaid after the card purchase is paid.
        assertFalse(aliPay.get("is_paid").getAsBoolean());
        tapId(R.id.done_btn);
        waitForToast(app().getString(R.string.PURCHASE_COMPLETED));
        assertTrue(cart().cart().isEmpty());
    }

    @Test
    public void feedbackBeforeAndAfterThePurchaseIsStored() {
        // Purchase feedback is switched on, so a feedback dialog shows on reaching checkout and
        // again after confirming.
        setting("has_purchase_feedback", new JsonPrimitive(true));
        checkOut("VIOLET_DREAMS", 1);
        answer("Friends");
        tapInDialog(FeedbackDialogFragment.TAG, R.id.done_btn);
        waitFor(() -> dialog(FeedbackDialogFragment.TAG) == null);
        touch(activity.findViewById(R.id.confirm_purchase_btn));
        answer("Faster delivery");
        // The dialog after confirming asks two questions: free text, then a choice.
        tapInDialog(FeedbackDialogFragment.TAG, R.id.next_question_btn);
        touch(inDialog(FeedbackDialogFragment.TAG), "Easy");
        tapInDialog(FeedbackDialogFragment.TAG, R.id.done_btn);
        waitForToast(app().getString(R.string.PURCHASE_COMPLETED));
        // Answers are stored in the order given, each followed by its question id.
        assertEquals("[Friends, 3, Faster delivery, 1, Easy, 2]", answers());
    }

    @Test
    public void missingContactInfoIsAskedAndStoredBeforeThePurchase() {
        JsonObject client = backend.byId("clients", 2);
        // Client 2 loses last name and phone, so checkout has to ask for them.
        client.remove("last_name");
        client.remove("phone_number");
        checkOut("SUBSTANCE", 2);
        type(R.id.last_name_et, "Lee");
        type(R.id.phone_et, "+15550102");
        int count = backend.list("purchases").size();
        touch(activity.findViewById(R.id.confirm_purchase_btn));
        View info = inDialog(PersonalInfoSetterDialogFragment.TAG);
        // Confirming opens the contact dialog instead of buying: no purchase has been stored yet.
        assertEquals(count, backend.list("purchases").size());
        ((TextView) info.findViewById(R.id.first_name_edit)).setText("Ben");
        ((TextView) info.findViewById(R.id.last_name_edit)).setText("Lee");
        ((TextView) info.findViewById(R.id.phone_edit)).setText("+15550102");
        tapInDialog(PersonalInfoSetterDialogFragment.TAG, R.id.done);
        waitFor(() -> backend.list("purchases").size() == count + 1);
        // The entered details are written to the client record as well as used for the purchase.
        assertEquals("Lee", client.get("last_name").getAsString());
        assertEquals("+15550102", client.get("phone_number").getAsString());
        assertEquals(2, last("purchases").get("client_id").getAsInt());
        waitForToast(app().getString(R.string.PURCHASE_COMPLETED));
    }

    /** Signed in as the client, puts a cotton shirt in the cart and checks out. */
    private void checkOut(String template, int clientId) {
        // Card payment is turned on for every checkout this class makes, since two tests pick card
        // payment.
        setting("is_credit_card_payment_available", new JsonPrimitive(true));
        signIn(clientId);
        openShop(template);
        openShirt("Cotton shirt");
        addToCart(R.id.go_to_cart_btn);
        // Checkout starts from the cart, and the finalize screen is awaited before any field is
        // used.
        tapId(R.id.checkout_btn);
        waitFor(() -> shown() instanceof BaseFinalizePurchaseFragment);
    }

    /** The root of the dialog's window once it shows. */
    private View inDialog(String tag) {
        // A dialog fragment found by tag has no Dialog until it has been created, so both are
        // awaited.
        waitFor(() -> dialog(tag) != null && dialog(tag).getDialog() != null);
        return dialog(tag).getDialog().getWindow().getDecorView();
    }

    /** Touches the text once it shows under the root. */
    private void touch(View root, String text) {
        waitFor(() -> find(root, text) != null);
        touch(find(root, text));
    }

    /** A finger's tap at the middle of the view (scrolled into sight), dispatched from its window as the screen does. */
    private void touch(View v) {
        // Asks parent scroll views to bring the whole view into sight; idle lets the scroll settle
        // before its position is read.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // For example, a view at window position (100, 400) that is 200 wide and 50 high is tapped
        // at (200, 425).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down then up 10 ms later, dispatched from the root, so the event passes through every
        // parent's touch handling as a real tap does.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click's handlers run before the caller continues.
        idle();
    }

    /**
     * Sets the text directly, without key events.
     */
    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Types the answer of the feedback dialog's free-text question once it shows. */
    private void answer(String text) {
        ((SimpleQuestionView) inDialog(FeedbackDialogFragment.TAG).findViewById(R.id.simple_question_view)).getEditText().setText(text);
    }

    /**
     * Builds one string from all stored answers, each as its text and then its question id. "["
     * opens the first entry and ", " comes before each later one. For example, Friends with id 3
     * then Faster delivery with id 1 give "[Friends, 3, Faster delivery, 1" before the closing
     * "]". An empty list gives just "]".
     */
    private static String answers() {
        StringBuilder out = new StringBuilder();
        backend.list("answers").forEach(a -> out.append(out.length() == 0 ? "[" : ", ")
                .append(a.getAsJsonObject().get("answer").getAsString()).append(", ")
                .append(a.getAsJsonObject().get("question_id").getAsInt()));
        return out + "]";
    }
}
