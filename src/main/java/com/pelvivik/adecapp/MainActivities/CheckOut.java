/*
 * Collects billing and shipping details for an order, checks them, stores them as the user's
 * profile and builds two order requests for the next screen. onCreate binds and themes the views,
 * fills both country spinners from the shared country list, pre-fills the forms from any saved
 * profile and wires the listeners. Pressing next copies every text field into the string fields,
 * then runs validateInputs, saveProfiles and placeCodOrder in that order, and each of these reads
 * those same strings. placeCodOrder builds a cash-on-delivery order and, through addOrderFields, a
 * PayPal order from the same data, then hands both as URLs to FinalCheckOut.
 */
package com.pelvivik.adecapp.MainActivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvivik.adecapp.Classes.CountrySpinnerAdapter;
import com.pelvivik.adecapp.Classes.ProfileSharedPreference;
import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedEditText;
import com.paypal.android.sdk.payments.PayPalService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public class CheckOut extends AppCompatActivity {

    /**
     * These view fields are assigned from outside the class by the view injector, so they stay
     * package-private and are null until ButterKnife.inject runs.
     */
    Spinner billingCountrySpinner;
    Spinner shippingCountrySpinner;
    LinearLayout ShippingInformationLayout;
    LinearLayout BillingInformationLayout;
    CheckBox useShippingAsBilling;
    CardView billingcard;
    CardView shippingCard;
    CustomizedEditText shippingFirstName;
    CustomizedEditText shippingLastName;
    CustomizedEditText shippingAddress;
    CustomizedEditText shippingCity;
    CustomizedEditText shippingPostCode;
    CustomizedEditText billingFirstName;
    CustomizedEditText billingLastName;
    CustomizedEditText billingPostCode;
    CustomizedEditText billingAddress;
    CustomizedEditText billingCity;
    CustomizedEditText billingPhoneNumber;
    CustomizedEditText billingEmail;
    Button next;
    Toolbar toolbar;
    /**
     * Each entry carries "code" and "name" keys. A spinner position equals the list index, which
     * the selection listeners and getCountryIndex both rely on.
     */
    ArrayList<HashMap<String, String>> countryList;
    HashMap<String, String> billingInfo;
    HashMap<String, String> shippingInfo;
    /**
     * Every press of next overwrites these from the text fields. The country code and name fields
     * are the exception: only the spinner listeners write them.
     */
    String shipFirstName = "";
    String shipLastName = "";
    String shipAddress = "";
    String shipCountryCode = "";
    String shipCountryName;
    String shipCity = "";
    String shipPostCode = "";
    String billFirstName;
    String billLastName;
    String billPhone;
    String billEmail;
    String billAddress;
    String billCountryName;
    String billCountryCode;
    String billCity;
    String billPostCode;
    String emailPattern = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    private DrawerLayout drawerLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        ButterKnife.inject(this);
        // The light theme uses a fixed color. Any other theme parses the stored color string,
        // which must be in a format Color.parseColor accepts, or it throws.
        if (SharedPreferenceClass.getThemeName(this).equals("light")) {
            ShippingInformationLayout.setBackgroundColor(Color.parseColor("#067eb0"));
            BillingInformationLayout.setBackgroundColor(Color.parseColor("#067eb0"));
            next.setBackgroundColor(Color.parseColor("#067eb0"));
        } else {
            ShippingInformationLayout.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(this)));
            BillingInformationLayout.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(this)));
            next.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(this)));
        }
        getApplicationContext();
        countryList = SharedPreferenceClass.getCountryList();
        CountrySpinnerAdapter adapter = new CountrySpinnerAdapter(countryList, this);
        billingCountrySpinner.setAdapter(adapter);
        // Both spinners start on the entry coded "BD". A saved profile further down may move them
        // to another entry.
        billingCountrySpinner.setSelection(getCountryIndex("BD"));
        shippingCountrySpinner.setAdapter(adapter);
        shippingCountrySpinner.setSelection(getCountryIndex("BD"));
        // Selecting position i copies that entry's code and name into the shipping fields that
        // validation, the saved profile and the order JSON read. Clearing the selection sets both
        // to empty, which validateInputs rejects.
        shippingCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                shipCountryCode = countryList.get(i).get("code");
                shipCountryName = countryList.get(i).get("name");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                shipCountryCode = "";
                shipCountryName = "";
            }
        });
        billingCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                billCountryCode = countryList.get(i).get("code");
                billCountryName = countryList.get(i).get("name");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                billCountryCode = "";
                billCountryName = "";
            }
        });
        // Whether the key "billingInfo" or "shippingInfo" exists here decides whether each form is
        // pre-filled. The map keys read below match the keys saveProfiles writes, so a checkout
        // that gets past validation pre-fills the next one.
        SharedPreferences sharedPreferences = getSharedPreferences("profilepref", Context.MODE_PRIVATE);

        if (sharedPreferences.contains("billingInfo")) {
            HashMap<String, String> info = ProfileSharedPreference.getBillingInfo(getApplicationContext());
            billingFirstName.setText(info.get("firstname"));
            billingLastName.setText(info.get("lastname"));
            billingAddress.setText(info.get("address"));
            billingCity.setText(info.get("city"));
            billingPostCode.setText(info.get("postcode"));
            billingEmail.setText(info.get("email"));
            billingPhoneNumber.setText(info.get("phonenumber"));
            billingInfo = info;
            // Moves the spinner to the saved country by looking up its code in the current list.
            billingCountrySpinner.setSelection(getCountryIndex(info.get("countrycode")));
        } else {
            billingInfo = new HashMap<>();
        }

        // The shipping pre-fill has no email or phone, matching saveProfiles, which stores neither
        // for shipping.
        if (sharedPreferences.contains("shippingInfo")) {
            HashMap<String, String> info = ProfileSharedPreference.getShippingInfo(getApplicationContext());
            shippingFirstName.setText(info.get("firstname"));
            shippingLastName.setText(info.get("lastname"));
            shippingAddress.setText(info.get("address"));
            shippingCity.setText(info.get("city"));
            shippingPostCode.setText(info.get("postcode"));
            shippingInfo = info;
            shippingCountrySpinner.setSelection(getCountryIndex(info.get("countrycode")));
        } else {
            shippingInfo = new HashMap<>();
        }
        toolbar = SetUpToolbar.setUp("Check Out", this);
        setSupportActionBar(toolbar);
        // When checked, the shipping card is hidden. Its text is still read on next, but
        // validation skips it, and both the order and the saved shipping profile copy the billing
        // values instead.
        useShippingAsBilling.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    shippingCard.setVisibility(View.GONE);
                } else {
                    shippingCard.setVisibility(View.VISIBLE);
                }
            }
        });
        // The fields are read at click time, so validation always sees the current form.
        // saveProfiles and placeCodOrder run only when validateInputs returns true. The profile is
        // saved before placeCodOrder checks the cart, so it is kept even when the cart is empty.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shipFirstName = shippingFirstName.getText().toString();
                shipLastName = shippingLastName.getText().toString();
                shipAddress = shippingAddress.getText().toString();
                shipCity = shippingCity.getText().toString();
                shipPostCode = shippingPostCode.getText().toString();
                billFirstName = billingFirstName.getText().toString();
                billLastName = billingLastName.getText().toString();
                billPostCode = billingPostCode.getText().toString();
                billCity = billingCity.getText().toString();
                billAddress = billingAddress.getText().toString();
                billPhone = billingPhoneNumber.getText().toString();
                billEmail = billingEmail.getText().toString();
                if (validateInputs()) {
                    saveProfiles();
                    placeCodOrder();
                }
            }
        });
        // Returning false leaves the touch unconsumed, so the click listener above still fires.
        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        // The layout must contain a DrawerLayout with id drawer_layout and a
        // NavigationDrawerFragment with id navigation_drawer, or this lookup fails.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ((NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer)).setUp(drawerLayout, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SetUpToolbar.refresh(this);
    }

    /**
     * Both orders are built from the same billing, shipping, customer and cart data and differ
     * only in payment_details. Each order is wrapped as {"order": {...}}, URI-encoded into the
     * order_create parameter of the same endpoint, and passed to FinalCheckOut as the extras "url"
     * and "paidurl".
     */
    private void placeCodOrder() {
        JsonObjectBuilder order = Json.createObjectBuilder();
        JsonObjectBuilder paidOrder = Json.createObjectBuilder();
        // paid is sent as the string "false", not a JSON boolean; the PayPal variant uses set_paid
        // "true" instead.
        JsonObjectBuilder paymentdetails = Json.createObjectBuilder().add("method_id", "cod")
                .add("method_title", "Cash On Delivery").add("paid", "false");
        order.add("payment_details", paymentdetails.build());
        // address_2 and state are always empty strings, because the form has no fields for them.
        JsonObjectBuilder billingaddress = Json.createObjectBuilder().add("first_name", billFirstName)
                .add("last_name", billLastName).add("address_1", billAddress).add("address_2", "").add("city", billCity)
                .add("state", "").add("postcode", billPostCode).add("country", billCountryCode).add("email", billEmail)
                .add("phone", billPhone);
        order.add("billing_address", billingaddress);
        // With the checkbox on, the shipping address copies the billing one without email and
        // phone; otherwise it uses the ship* fields.
        if (useShippingAsBilling.isChecked()) {
            JsonObjectBuilder shippingaddress = Json.createObjectBuilder().add("first_name", billFirstName)
                    .add("last_name", billLastName).add("address_1", billAddress).add("address_2", "").add("city", billCity)
                    .add("state", "").add("postcode", billPostCode).add("country", billCountryCode);
            order.add("shipping_address", shippingaddress);
        } else {
            JsonObjectBuilder shippingaddress = Json.createObjectBuilder().add("first_name", shipFirstName)
                    .add("last_name", shipLastName).add("address_1", shipAddress).add("address_2", "").add("city", shipCity)
                    .add("state", "").add("postcode", shipPostCode).add("country", shipCountryCode);
            order.add("shipping_address", shippingaddress);
        }

        // A user with saved basic info is sent under their numeric id; parseInt throws
        // NumberFormatException if the stored id is not an integer. Any other user is sent with
        // customer_id 0.
        if(ProfileSharedPreference.hasBasicInfo(CheckOut.this)) {
            order.add("customer_id",Integer.parseInt(ProfileSharedPreference.getUserId(CheckOut.this)));
        }else{
            order.add("customer_id",0);}
        // The cart is a JSON array of string maps. Each entry's productId and ItemCount strings
        // become integers, so {"productId":"12","ItemCount":"3"} becomes
        // {"product_id":12,"quantity":3}.
        String json = SharedPreferenceClass.getCartJson(this);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();
        list = new Gson().fromJson(json, type);
        JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> item = list.get(i);
            JsonObjectBuilder objectBuilder = Json.createObjectBuilder();
            int id = Integer.parseInt(item.get("productId"));
            int count = Integer.parseInt(item.get("ItemCount"));
            objectBuilder.add("product_id", id);
            objectBuilder.add("quantity", count);
            arrayBuilder.add(objectBuilder.build());
        }
        order.add("line_items", arrayBuilder.build());
        //For Paid Order
        addOrderFields(paidOrder);
        JsonObjectBuilder params = Json.createObjectBuilder().add("order", order.build());
        JsonObjectBuilder paidParam = Json.createObjectBuilder().add("order", paidOrder.build());
        final JsonObject parameters = params.build();
        final JsonObject paidData = paidParam.build();
        Log.d("value", parameters.toString());
        Log.d("value", paidData.toString());

        // The two URLs share the base URL and token and differ only in the encoded body.
        // Uri.encode escapes the JSON so that its braces, quotes and spaces survive as a single
        // query value.
        String codUrl = SharedPreferenceClass.getBaseUrl(this)
                + "dynamic_apk/wc_order_create_new?token="
                + SharedPreferenceClass.getToken(this) + "&order_create=" + Uri.encode(parameters.toString());
        String paidurl = SharedPreferenceClass.getBaseUrl(this)
                + "dynamic_apk/wc_order_create_new?token="
                + SharedPreferenceClass.getToken(this) + "&order_create=" + Uri.encode(paidData.toString());
        // Both URLs are built even for an empty cart. Navigation happens only when the cart count
        // is non-zero; otherwise a toast is shown and the user stays on this screen.
        if (SharedPreferenceClass.getCartCount(getApplicationContext()) != 0) {
            Intent finalcheck = new Intent(CheckOut.this, FinalCheckOut.class);
            finalcheck.putExtra("url", codUrl);
            finalcheck.putExtra("paidurl", paidurl);
            startActivity(finalcheck);
        } else {
            Toast.makeText(this, "No Products in cart", Toast.LENGTH_SHORT).show();
        }
    }

    // Fills the given builder with the PayPal (paid) variant of the order.
    private void addOrderFields(JsonObjectBuilder order) {
        // Only this block differs from placeCodOrder: method_id "Paypal" and a set_paid key in
        // place of paid. Every field below must be kept in step with that method.
        JsonObjectBuilder paymentdetails = Json.createObjectBuilder().add("method_id", "Paypal")
                .add("method_title", "PayPal").add("set_paid", "true");
        order.add("payment_details", paymentdetails.build());
        JsonObjectBuilder billingaddress = Json.createObjectBuilder().add("first_name", billFirstName)
                .add("last_name", billLastName).add("address_1", billAddress).add("address_2", "").add("city", billCity)
                .add("state", "").add("postcode", billPostCode).add("country", billCountryCode).add("email", billEmail)
                .add("phone", billPhone);
        order.add("billing_address", billingaddress);
        if (useShippingAsBilling.isChecked()) {
            JsonObjectBuilder shippingaddress = Json.createObjectBuilder().add("first_name", billFirstName)
                    .add("last_name", billLastName).add("address_1", billAddress).add("address_2", "").add("city", billCity)
                    .add("state", "").add("postcode", billPostCode).add("country", billCountryCode);
            order.add("shipping_address", shippingaddress);
        } else {
            JsonObjectBuilder shippingaddress = Json.createObjectBuilder().add("first_name", shipFirstName)
                    .add("last_name", shipLastName).add("address_1", shipAddress).add("address_2", "").add("city", shipCity)
                    .add("state", "").add("postcode", shipPostCode).add("country", shipCountryCode);
            order.add("shipping_address", shippingaddress);
        }
        if(ProfileSharedPreference.hasBasicInfo(CheckOut.this)) {
            order.add("customer_id",Integer.parseInt(ProfileSharedPreference.getUserId(CheckOut.this)));
        }else{
            order.add("customer_id",0);}
        String json = SharedPreferenceClass.getCartJson(this);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();
        list = new Gson().fromJson(json, type);
        JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> m = list.get(i);
            JsonObjectBuilder objectBuilder = Json.createObjectBuilder();
            int id = Integer.parseInt(m.get("productId"));
            int count = Integer.parseInt(m.get("ItemCount"));
            objectBuilder.add("product_id", id);
            objectBuilder.add("quantity", count);
            arrayBuilder.add(objectBuilder.build());
        }
        order.add("line_items", arrayBuilder.build());
    }

    /**
     * Billing fields are checked in a fixed order, and the method stops at the first failure with
     * one toast. For example, with both first name and city empty, only the first-name message
     * appears. Shipping fields are checked only when the checkbox is unchecked, and the method
     * returns true only if every check passes.
     */
    private boolean validateInputs() {
        if (billFirstName.isEmpty()) {
            Toast.makeText(CheckOut.this, "Fill up first name in billing information", Toast.LENGTH_SHORT).show();
            return false;
        } else if (billLastName.isEmpty()) {
            Toast.makeText(CheckOut.this, "Fill up last name in billing information", Toast.LENGTH_SHORT).show();
            return false;
        } else if (billAddress.isEmpty()) {
            Toast.makeText(CheckOut.this, "Fill up Address name in billing information", Toast.LENGTH_SHORT).show();
            return false;
        } else if (billCity.isEmpty()) {
            Toast.makeText(CheckOut.this, "Fill up City in billing information", Toast.LENGTH_SHORT).show();
            return false;
        } else if (billPostCode.isEmpty()) {
            Toast.makeText(CheckOut.this, "Fill up PostCode in billing information", Toast.LENGTH_SHORT).show();
            return false;
        } else if (billCountryName.isEmpty()) {
            Toast.makeText(CheckOut.this, "Select country in billing information", Toast.LENGTH_SHORT).show();
            return false;
        } else if (billEmail.isEmpty()) {
            Toast.makeText(CheckOut.this, "Fill up email in billing information", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!billEmail.trim().matches(emailPattern)) {
            Toast.makeText(CheckOut.this, "Enter a valid email in billing information", Toast.LENGTH_SHORT).show();
            return false;
        } else if (billPhone.isEmpty()) {
            Toast.makeText(CheckOut.this, "Fill up Phone Number in billing information", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!useShippingAsBilling.isChecked()) {
            if (shipFirstName.isEmpty()) {
                Toast.makeText(CheckOut.this, "Fill up first name in shipping information", Toast.LENGTH_SHORT).show();
                return false;
            } else if (shipLastName.isEmpty()) {
                Toast.makeText(CheckOut.this, "Fill up last name in shipping information", Toast.LENGTH_SHORT).show();
                return false;
            } else if (shipAddress.isEmpty()) {
                Toast.makeText(CheckOut.this, "Fill up Address in shipping information", Toast.LENGTH_SHORT).show();
                return false;
            } else if (shipCity.isEmpty()) {
                Toast.makeText(CheckOut.this, "Fill up City in shipping information", Toast.LENGTH_SHORT).show();
                return false;
            } else if (shipPostCode.isEmpty()) {
                Toast.makeText(CheckOut.this, "Fill up PostCode in shipping information", Toast.LENGTH_SHORT).show();
                return false;
            } else if (shipCountryName.isEmpty()) {
                Toast.makeText(CheckOut.this, "Select country in shipping information", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }

    /**
     * Writes the keys that onCreate reads back. With the checkbox on, the shipping map copies the
     * billing values, so the next visit pre-fills shipping with the billing address.
     */
    private void saveProfiles() {
        HashMap<String, String> billingMap = new HashMap<>();
        billingMap.put("firstname", billFirstName);
        billingMap.put("lastname", billLastName);
        billingMap.put("address", billAddress);
        billingMap.put("city", billCity);
        billingMap.put("postcode", billPostCode);
        billingMap.put("countrycode", billCountryCode);
        billingMap.put("countryname", billCountryName);
        billingMap.put("email", billEmail);
        billingMap.put("phonenumber", billPhone);
        ProfileSharedPreference.setBillingInfo(this, billingMap);

        HashMap<String, String> shippingMap = new HashMap<>();
        if (useShippingAsBilling.isChecked()) {
            shippingMap.put("firstname", billFirstName);
            shippingMap.put("lastname", billLastName);
            shippingMap.put("address", billAddress);
            shippingMap.put("city", billCity);
            shippingMap.put("postcode", billPostCode);
            shippingMap.put("countrycode", billCountryCode);
            shippingMap.put("countryname", billCountryName);
        } else {
            shippingMap.put("firstname", shipFirstName);
            shippingMap.put("lastname", shipLastName);
            shippingMap.put("address", shipAddress);
            shippingMap.put("city", shipCity);
            shippingMap.put("postcode", shipPostCode);
            shippingMap.put("countrycode", shipCountryCode);
            shippingMap.put("countryname", shipCountryName);
        }
        ProfileSharedPreference.setShippingInfo(this, shippingMap);
    }

    // Position of the country with the given code in the country list, or -1.
    private int getCountryIndex(String code) {
        // Linear search that keeps the first match. For example, with the codes [AF, BD], looking
        // up "BD" gives 1. equals is called on the list entry, so a null argument matches nothing.
        int index = -1;
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).get("code").equals(code)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
