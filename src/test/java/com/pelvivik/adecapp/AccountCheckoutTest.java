/*
 * Drives the shop's account and checkout screens end to end under Robolectric against the test
 * server at server.baseUrl(). It covers drawer and cart login, sign-up and logout, form validation
 * toasts, cash-on-delivery and PayPal checkout, profile editing and the orders list. Each test
 * clicks real views and fills fields, follows the activities they start with started, then checks
 * both the stored preferences and what get reads back from the server. Answers that come from the
 * server are awaited with waitFor or clickForToast before any assertion.
 */
package com.pelvivik.adecapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.pelvivik.adecapp.Classes.ProfileSharedPreference;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.MainActivities.CheckOut;
import com.pelvivik.adecapp.MainActivities.Dashboard;
import com.pelvivik.adecapp.MainActivities.FinalCheckOut;
import com.pelvivik.adecapp.MainActivities.ProductDetails;
import com.pelvivik.adecapp.MainActivities.Profile;
import com.pelvivik.adecapp.MainActivities.SeeOrders;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;

/** Jobs 10-13 of issue 8: log in, sign up and out; checkout; profile; my orders. */
public class AccountCheckoutTest extends ShopTestBase {

    /**
     * Sends a down and then an up event at the view's origin through dispatchTouchEvent, so touch
     * listeners see the whole gesture. performClick would call only the click listener.
     */
    static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Ids are then searched in the newest dialog's window rather than the activity. After a click
     * that opens another dialog, the next call returns that one instead.
     */
    static View dialog() {
        waitFor(() -> true);
        return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
    }

    /**
     * Sets the text directly, with no key events. The id must name a TextView under root, or the
     * cast or the call fails.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String toast() {
        waitFor(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and waits for the toast that the server's answer brings. */
    static void clickForToast(View v, String expected) {
        // Resetting first stops a toast with the same text from an earlier step from ending the
        // wait. If the expected text never arrives, the assertEquals reports the text that was
        // shown.
        ShadowToast.reset();
        v.performClick();
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** The next started activity of the given class, skipping others (runs delayed launches first). */
    Intent started(Class<?> c) {
        // Idling 400 ms of main-looper time runs launches posted with a delay. Every intent read
        // here is taken off the queue, so skipped intents of other classes are gone for later
        // calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(c.getName())) return i;
        }
        fail("not started: " + c.getSimpleName());
        return null;
    }

    JsonObject get(String path) throws Exception {
        // Picks the separator from the path, e.g. get_order_by_customer/?customer_id=1 becomes
        // dynamic_apk/get_order_by_customer/?customer_id=1&token=shop-token, while a path without
        // a query gets ?token=shop-token.
        URL url = new URL(server.baseUrl() + "dynamic_apk/" + path + (path.contains("?") ? "&" : "?") + "token=shop-token");
        return JsonParser.parseString(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    JsonObject latestOrder() throws Exception {
        // Reads the first entry of customer 1's orders array, which the tests that just placed an
        // order treat as that order.
        return get("get_order_by_customer/?customer_id=1").getAsJsonObject("customer_orders")
                .getAsJsonArray("orders").get(0).getAsJsonObject();
    }

    /** Logs demo in through the drawer's login row of the given screen. */
    static void drawerLogin(Activity a) {
        // The login row is tapped rather than clicked. This does not wait for the server, so
        // callers wait on hasBasicInfo themselves.
        tap(a.findViewById(R.id.account_to_hide));
        View d = dialog();
        type(d, R.id.edit_text_email, "demo");
        type(d, R.id.edit_text_password, "demo123");
        d.findViewById(R.id.loginbutton).performClick();
    }

    @Test
    public void drawerLogInLogOutAndCartSignUp() throws Exception {
        SharedPreferenceClass.addToCart("101", "", app);
        Dashboard home = openHome();
        drawerLogin(home);
        assertTrue(waitFor(() -> ProfileSharedPreference.hasBasicInfo(app)));
        assertEquals("1", ProfileSharedPreference.getUserId(app));
        assertEquals("5 Lake View", ProfileSharedPreference.getBillingInfo(app).get("address"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.logoutrow).getVisibility());
        // The password must not be stored: the whole text of every value in profilepref is
        // searched for it.
        assertFalse(app.getSharedPreferences("profilepref", 0).getAll().toString().contains("demo123"));
        // Logging in also starts Dashboard. started asserts that and consumes the launch.
        started(Dashboard.class);

        tap(home.findViewById(R.id.account_to_hide));
        // With a user logged in, the same row opens the logout dialog, whose tvYes button clears
        // the profile and resets the login label.
        dialog().findViewById(R.id.tvYes).performClick();
        assertFalse(ProfileSharedPreference.hasBasicInfo(app));
        assertEquals("Log In", text(home, R.id.loginlabel));

        home.findViewById(R.id.checkout_container).performClick();
        dialog().findViewById(R.id.register_btn).performClick();
        View s = dialog();
        type(s, R.id.username_input, "mina");
        type(s, R.id.email_input, "mina@shop.example");
        type(s, R.id.login_password_input, "se&cr+et #1");
        type(s, R.id.confirm_password_input, "se&cr+et #1");
        s.findViewById(R.id.sign_up_btn).performClick();
        assertTrue(waitFor(() -> ProfileSharedPreference.hasBasicInfo(app)));
        Intent profile = started(Profile.class);
        assertEquals("true", profile.getStringExtra("fromsignup"));
        assertFalse(app.getSharedPreferences("profilepref", 0).getAll().toString().contains("se&cr+et #1"));
        // The new account must be able to log in with its password, sent percent-encoded: &
        // becomes %26, + becomes %2B, space %20 and # %23.
        assertEquals(1, get("wc_user_login/?username=mina&password=se%26cr%2Bet%20%231").get("success").getAsInt());
    }

    @Test
    public void loginAndSignUpChecks() {
        SharedPreferenceClass.addToCart("101", "", app);
        Dashboard home = openHome();
        // the drawer's dialogs
        tap(home.findViewById(R.id.account_to_hide));
        View d = dialog();
        d.findViewById(R.id.loginbutton).performClick();
        // An empty form is checked before anything is sent.
        assertEquals("Please fill up all information", toast());
        type(d, R.id.edit_text_email, "demo");
        type(d, R.id.edit_text_password, "wrong1");
        clickForToast(d.findViewById(R.id.loginbutton), "Invalid username or password.");
        d.findViewById(R.id.signuplink).performClick();
        View s = dialog();
        s.findViewById(R.id.signUp).performClick();
        assertEquals("Please fill up all information", toast());
        type(s, R.id.edit_text_username, "demo");
        type(s, R.id.edit_text_email, "other@shop.example");
        type(s, R.id.edit_text_password, "abc12");
        type(s, R.id.edit_fill_password, "abc12");
        s.findViewById(R.id.signUp).performClick();
        // abc12 is five characters, one short of six. Both fields match here, so this toast comes
        // from the length check alone.
        assertEquals("Password length should be at least 6", toast());
        // Only the password changes, so the two fields now differ and the match check speaks.
        type(s, R.id.edit_text_password, "abc&123");
        s.findViewById(R.id.signUp).performClick();
        assertEquals("Passwords dont match", toast());
        type(s, R.id.edit_fill_password, "abc&123");
        // Every local check passes now, so this message is the server refusing the existing
        // username demo.
        clickForToast(s.findViewById(R.id.signUp), "Sorry, that username already exists!");
        // the cart's dialogs
        home.findViewById(R.id.checkout_container).performClick();
        View c = dialog();
        c.findViewById(R.id.login_btn).performClick();
        assertEquals("Please fill up all information", toast());
        type(c, R.id.email_input, "demo@shop.example");
        type(c, R.id.login_password_input, "wrong1");
        clickForToast(c.findViewById(R.id.login_btn), "Invalid username or password.");
        c.findViewById(R.id.register_btn).performClick();
        View r = dialog();
        type(r, R.id.username_input, "other");
        type(r, R.id.email_input, "demo@shop.example");
        type(r, R.id.login_password_input, "abc12");
        r.findViewById(R.id.sign_up_btn).performClick();
        // The confirm field is still empty, so the fill-up check comes before the length check.
        assertEquals("Please fill up all information", toast());
        type(r, R.id.confirm_password_input, "abc12");
        r.findViewById(R.id.sign_up_btn).performClick();
        assertEquals("Password length should be at least 6", toast());
        type(r, R.id.login_password_input, "abc123");
        r.findViewById(R.id.sign_up_btn).performClick();
        assertEquals("Passwords dont match", toast());
        type(r, R.id.confirm_password_input, "abc123");
        // The server refuses an email already registered. None of the failures above logs anyone
        // in.
        clickForToast(r.findViewById(R.id.sign_up_btn), "An account is already registered with your email address.");
        assertFalse(ProfileSharedPreference.hasBasicInfo(app));
    }

    @Test
    public void cartLoginThenCheckoutCashOnDelivery() throws Exception {
        SharedPreferenceClass.addToCart("101", "", app);
        // 101 added twice and 103 once make two distinct items, which become the two line items
        // checked at the end.
        SharedPreferenceClass.addToCart("101", "", app);
        SharedPreferenceClass.addToCart("103", "", app);
        Dashboard home = openHome();
        home.findViewById(R.id.checkout_container).performClick();
        View d = dialog();
        type(d, R.id.email_input, "demo@shop.example");
        type(d, R.id.login_password_input, "demo123");
        d.findViewById(R.id.login_btn).performClick();
        assertTrue(waitFor(() -> ProfileSharedPreference.hasBasicInfo(app)));
        CheckOut co = Robolectric.buildActivity(CheckOut.class, started(CheckOut.class)).setup().get();
        assertEquals("Rina", text(co, R.id.billingFirstName));
        assertEquals("5 Lake View", text(co, R.id.billingAddress));
        assertEquals("+8801711111111", text(co, R.id.billingPhoneNumber));
        // The country spinner's items are maps, and the selected one is read by its name key.
        assertEquals("Bangladesh", ((HashMap<?, ?>) ((Spinner) co.findViewById(R.id.billingCountrySpinner)).getSelectedItem()).get("name"));
        ((CheckBox) co.findViewById(R.id.useShippingAsBilling)).setChecked(true);
        // Checking the box hides the shipping card. Clearing its address shows that the order
        // takes its shipping address from billing.
        assertEquals(View.GONE, co.findViewById(R.id.shippingCard).getVisibility());
        type(co.findViewById(R.id.shippingCard), R.id.shippingAddress, "");
        // The #, & and + check that the address reaches the server unaltered through the request
        // encoding, as the shipping address_1 assertion below confirms.
        type(co, R.id.billingAddress, "5 Lake View #2 & Co+");
        co.findViewById(R.id.next).performClick();

        FinalCheckOut fin = Robolectric.buildActivity(FinalCheckOut.class, started(FinalCheckOut.class)).setup().get();
        ((RadioButton) fin.findViewById(R.id.cod_radio)).setChecked(true);
        fin.findViewById(R.id.checkout_layout).performClick();
        View confirm = dialog();
        assertEquals("Total Amount: $107.90\nPayment Method: Cash On Delivery", text(confirm, R.id.dialogMessage));
        confirm.findViewById(R.id.button2).performClick();
        // The cart emptying marks the order as accepted, and only then is the success dialog read.
        assertTrue(waitFor(() -> SharedPreferenceClass.getCartCount(app) == 0));
        assertEquals("Your order has been submitted", text(dialog(), R.id.dialogMessage));
        // The per-item count is a string, and it is 0 for an item that was in the cart twice.
        assertEquals("0", SharedPreferenceClass.getCartCount(app, "101"));

        JsonObject order = latestOrder();
        assertEquals("pending", order.get("status").getAsString());
        assertEquals("107.90", order.get("total").getAsString());
        assertEquals("Cash On Delivery", order.getAsJsonObject("payment_details").get("method_title").getAsString());
        assertEquals("5 Lake View #2 & Co+", order.getAsJsonObject("shipping_address").get("address_1").getAsString());
        assertEquals(2, order.getAsJsonArray("line_items").size());
    }

    @Test
    public void payPalPlacesThePaidOrderOnlyOnACompletedPayment() throws Exception {
        ActivityController<FinalCheckOut> screen = payWithPayPal("1", "demo");
        FinalCheckOut fin = screen.get();
        ShadowActivity.IntentForResult sdk = shadowOf(fin).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), sdk.intent.getComponent().getClassName());
        PayPalPayment payment = sdk.intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        // One item 102 makes the PayPal payment 19.50.
        assertEquals("19.50", payment.toJSONObject().getString("amount"));

        int before = get("get_order_by_customer/?customer_id=1").getAsJsonObject("customer_orders").getAsJsonArray("orders").size();
        // Neither a cancel nor an OK without a confirmation extra may place an order or clear the
        // cart, so the cart count and the number of orders stay as before.
        shadowOf(fin).receiveResult(sdk.intent, Activity.RESULT_CANCELED, new Intent());
        shadowOf(fin).receiveResult(sdk.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> true);
        assertEquals(1, SharedPreferenceClass.getCartCount(app));
        assertEquals(before, get("get_order_by_customer/?customer_id=1").getAsJsonObject("customer_orders").getAsJsonArray("orders").size());

        Parcelable done = confirmation(payment, "PAY-1");
        // The screen is recreated while PayPal is in front; the total it logs is still there.
        fin = screen.recreate().get();
        // The log is cleared so that the paymentAmount entry read below comes from this result on
        // the recreated screen.
        ShadowLog.clear();
        shadowOf(fin).callOnActivityResult(sdk.requestCode, Activity.RESULT_OK, new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, done));
        assertEquals("19.50", ShadowLog.getLogsForTag("paymentAmount").get(0).msg);
        assertTrue(waitFor(() -> SharedPreferenceClass.getCartCount(app) == 0));
        // Success shows a dialog, and the paid order is stored as processing with the PayPal
        // payment id as its transaction_id.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        JsonObject order = latestOrder();
        assertEquals("processing", order.get("status").getAsString());
        assertEquals("PayPal", order.getAsJsonObject("payment_details").get("method_title").getAsString());
        assertEquals("PAY-1", order.getAsJsonObject("payment_details").get("transaction_id").getAsString());
        assertEquals("19.50", order.get("total").getAsString());
    }

    @Test
    public void payPalShowsNoCompletionWhenTheShopRefusesThePaidOrder() throws Exception {
        // a customer the shop no longer knows: it refuses the order
        FinalCheckOut fin = payWithPayPal("9", "gone").get();
        ShadowActivity.IntentForResult sdk = shadowOf(fin).getNextStartedActivityForResult();
        PayPalPayment payment = sdk.intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        Parcelable done = confirmation(payment, "PAY-2");
        shadowOf(fin).receiveResult(sdk.intent, Activity.RESULT_OK, new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, done));
        View error = fin.findViewById(R.id.error_or_success_message);
        assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE));
        assertEquals("There were some error, please try again", text(fin, R.id.error_or_success_message));
        // On refusal no dialog stays open, the error text shows and the cart keeps its item.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(1, SharedPreferenceClass.getCartCount(app));
    }

    /** Customer userId (username) checks out one item with PayPal, up to the PayPal screen. */
    ActivityController<FinalCheckOut> payWithPayPal(String userId, String username) {
        // Sets the user id and basic info directly instead of logging in, so the server must know
        // userId for the order to be accepted.
        loadShop();
        SharedPreferenceClass.addToCart("102", "", app);
        ProfileSharedPreference.setUserId(app, userId);
        HashMap<String, String> basic = new HashMap<>();
        basic.put("username", username);
        ProfileSharedPreference.setBasicInfo(app, basic);
        CheckOut co = Robolectric.buildActivity(CheckOut.class).setup().get();
        fillBilling(co);
        ((CheckBox) co.findViewById(R.id.useShippingAsBilling)).setChecked(true);
        co.findViewById(R.id.next).performClick();
        ActivityController<FinalCheckOut> screen = Robolectric.buildActivity(FinalCheckOut.class, started(FinalCheckOut.class)).setup();
        RadioButton payPal = screen.get().findViewById(R.id.payPal_radio);
        // The PayPal option must be visible for this customer before it can be chosen.
        assertEquals(View.VISIBLE, payPal.getVisibility());
        payPal.setChecked(true);
        screen.get().findViewById(R.id.checkout_layout).performClick();
        // Confirming starts the PayPal PaymentActivity for a result. Callers read that request
        // from the returned screen.
        dialog().findViewById(R.id.button2).performClick();
        return screen;
    }

    /** What the PayPal SDK hands back for a completed payment. */
    static Parcelable confirmation(PayPalPayment payment, String paymentId) throws Exception {
        // The SDK builds these objects itself, so their declared constructors are opened by
        // reflection. The second string passed to ProofOfPayment is the payment id that the
        // order's transaction_id is expected to carry.
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        Constructor<PaymentConfirmation> confirmation = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        proof.setAccessible(true);
        confirmation.setAccessible(true);
        return confirmation.newInstance("sandbox", payment, proof.newInstance("approved", paymentId, "2024-01-01T00:00:00Z", "sale", "TX-1"));
    }

    /**
     * Fills every billing text field the checks ask for, leaving the country spinner at its
     * default.
     */
    static void fillBilling(Activity co) {
        type(co, R.id.billingFirstName, "Ana");
        type(co, R.id.billingLastName, "Roy");
        type(co, R.id.billingAddress, "1 Main St");
        type(co, R.id.billingCity, "Pune");
        type(co, R.id.billingPostCode, "411001");
        type(co, R.id.billingEmail, "ana@shop.example");
        type(co, R.id.billingPhoneNumber, "555");
    }

    @Test
    public void checkoutValidation() {
        loadShop();
        SharedPreferenceClass.addToCart("101", "", app);
        CheckOut co = Robolectric.buildActivity(CheckOut.class).setup().get();
        View next = co.findViewById(R.id.next);
        next.performClick();
        // Billing first name is the first field checked.
        assertEquals("Fill up first name in billing information", toast());
        fillBilling(co);
        type(co, R.id.billingEmail, "ana@shop");
        next.performClick();
        assertEquals("Enter a valid email in billing information", toast());
        // capitals, digits, a plus, hyphens and a domain of several parts make a valid email
        type(co, R.id.billingEmail, "Ana.Roy+2@Mail-1.shop.co.in");
        type(co, R.id.billingPhoneNumber, "");
        next.performClick();
        assertEquals("Fill up Phone Number in billing information", toast());
        // The same phone toast with a plain email shows that the phone check does not depend on
        // the email.
        type(co, R.id.billingEmail, "ana@shop.example");
        type(co, R.id.billingPhoneNumber, "");
        next.performClick();
        assertEquals("Fill up Phone Number in billing information", toast());
        type(co, R.id.billingPhoneNumber, "555");
        next.performClick();
        assertEquals("Fill up first name in shipping information", toast());
        // No screen starts while any check fails.
        assertNull(shadowOf(co).getNextStartedActivity());

        type(co, R.id.shippingFirstName, "Raj");
        type(co, R.id.shippingLastName, "Roy");
        type(co, R.id.shippingAddress, "2 Side Rd");
        type(co, R.id.shippingCity, "Goa");
        type(co, R.id.shippingPostCode, "403001");
        ((Spinner) co.findViewById(R.id.shippingCountrySpinner)).setSelection(12);
        waitFor(() -> true);
        next.performClick();
        // The url extra carries the order JSON encoded with Uri.encode, so the expected fragments
        // are encoded the same way.
        String url = started(FinalCheckOut.class).getStringExtra("url");
        assertTrue(url, url.contains(Uri.encode("\"shipping_address\":{\"first_name\":\"Raj\",\"last_name\":\"Roy\",\"address_1\":\"2 Side Rd\"")));
        assertTrue(url, url.contains(Uri.encode("\"country\":\"IN\"}")));
        // Moving on also saves the billing and shipping fields locally.
        assertEquals("ana@shop.example", ProfileSharedPreference.getBillingInfo(app).get("email"));
        assertEquals("Goa", ProfileSharedPreference.getShippingInfo(app).get("city"));

    }

    @Test
    public void profileSavesLocallyAndOnTheServer() throws Exception {
        Dashboard home = openHome();
        drawerLogin(home);
        assertTrue(waitFor(() -> ProfileSharedPreference.hasBasicInfo(app)));
        tap(home.findViewById(R.id.profile));
        Profile p = Robolectric.buildActivity(Profile.class, started(Profile.class)).setup().get();
        assertEquals("Rina", text(p, R.id.basicFirstName));
        type(p, R.id.basicFirstName, "Mina");
        type(p, R.id.billingAddress, "9 Hill Road");
        type(p, R.id.billingCity, "Pune");
        ((Spinner) p.findViewById(R.id.billingCountrySpinner)).setSelection(12);
        waitFor(() -> true);
        ((CheckBox) p.findViewById(R.id.useShippingAsBilling)).setChecked(true);
        // Checking the box copies billing into shipping, including the country position 12.
        assertEquals("9 Hill Road", text(p, R.id.shippingAddress));
        assertEquals("Pune", text(p, R.id.shippingCity));
        assertEquals(12, ((Spinner) p.findViewById(R.id.shippingCountrySpinner)).getSelectedItemPosition());
        clickForToast(p.findViewById(R.id.updateInfo), "Profile successfully updated");
        // A successful update ends the profile screen.
        assertTrue(p.isFinishing());
        assertEquals("Mina", ProfileSharedPreference.getBasicInfo(app).get("firstname"));
        assertEquals("9 Hill Road", ProfileSharedPreference.getShippingInfo(app).get("address"));
        // The login endpoint returns the stored customer, so it is used to read what the server
        // saved.
        JsonObject c = get("wc_user_login/?username=demo&password=demo123").getAsJsonObject("message").getAsJsonObject("customer");
        assertEquals("Mina", c.get("first_name").getAsString());
        assertEquals("Pune", c.getAsJsonObject("billing_address").get("city").getAsString());
        assertEquals("9 Hill Road", c.getAsJsonObject("shipping_address").get("address_1").getAsString());
        assertEquals("IN", c.getAsJsonObject("shipping_address").get("country").getAsString());
    }

    @Test
    public void myOrdersListsTheCustomersOrders() {
        Dashboard home = openHome();
        drawerLogin(home);
        assertTrue(waitFor(() -> ProfileSharedPreference.hasBasicInfo(app)));
        tap(home.findViewById(R.id.orders));
        SeeOrders so = Robolectric.buildActivity(SeeOrders.class, started(SeeOrders.class)).setup().get();
        LinearLayout list = so.findViewById(R.id.orderlistlayout);
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        // demo has exactly one order, with two product entries under it.
        assertEquals(1, list.getChildCount());
        View o = list.getChildAt(0);
        assertEquals("pending", text(o, R.id.statusTextView));
        assertEquals("3", text(o, R.id.totalItemCount));
        assertEquals("$60.99", text(o, R.id.totalTextview));
        // The address line is address, city and post code, then the country on a new line.
        assertEquals("5 Lake View ,Dhaka-1212,\nBangladesh", text(o, R.id.mBilling_addressLine1));
        assertEquals("5 Lake View ,Dhaka-1212,\nBangladesh", text(o, R.id.mShipping_addressLine1));
        assertEquals("Cash On Delivery", text(o, R.id.payTextView));
        ViewGroup items = o.findViewById(R.id.itemcontainlayout);
        assertEquals(2, items.getChildCount());
        assertEquals("The Quiet Harbour", text(items.getChildAt(1), R.id.order_prodname));
        assertEquals("$12.99", text(items.getChildAt(1), R.id.orderprice));
        // Tapping the second item opens its product details, with the item map in the bundle extra
        // under clickedItem.
        items.getChildAt(1).performClick();
        Intent details = shadowOf(so).getNextStartedActivity();
        assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("111", ((HashMap<?, ?>) details.getBundleExtra("bundle").getSerializable("clickedItem")).get("id"));
    }
}
