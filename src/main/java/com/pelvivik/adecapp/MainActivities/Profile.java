/*
 * Lets the user view and edit a customer profile in three sections, basic, billing and shipping,
 * then store it on the device and send it to the server. onCreate binds the views, colours the
 * section headers from the theme, sets up the toolbar, drawer and two country spinners, and fills
 * the inputs with what ProfileSharedPreference returns when the profilepref preferences hold saved
 * data. The update button runs readFields, validateFields, saveProfile and submitUpdate in that
 * order. The first step copies view text into the *Value fields that the other three read. The two
 * selection listeners write country code and name into shared fields, and ProfileUpdateCallback
 * handles the reply and stops the busy indicator.
 */
package com.pelvivik.adecapp.MainActivities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelvivik.adecapp.Classes.CountrySpinnerAdapter;
import com.pelvivik.adecapp.Classes.ProfileSharedPreference;
import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Classes.VolleyRequest;
import com.pelvivik.adecapp.Fragments.CartFragment;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedEditText;

import java.util.ArrayList;
import java.util.HashMap;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public class Profile extends AppCompatActivity {

    /**
     * The view fields are package-private because the ButterKnife injector in this package assigns
     * them directly. They stay null until ButterKnife.inject runs in onCreate.
     */
    Spinner billingCountrySpinner;
    Spinner shippingCountrySpinner;
    CardView billingCard;
    CardView shippingCard;
    CheckBox useShippingAsBilling;
    Button updateInfo;
    LinearLayout shippingInfoLayout;
    LinearLayout basicInfoLayout;
    LinearLayout billingInfoLayout;
    CustomizedEditText basicFirstName;
    CustomizedEditText basicLastName;
    CustomizedEditText basicEmail;
    CustomizedEditText userName;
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
    SwipeRefreshLayout swipeRefreshLayout;

    private DrawerLayout drawerLayout;

    /**
     * Country rows keyed by "code" and "name". The spinners' adapter, both selection listeners and
     * findCountryIndex all index this one list by position.
     */
    ArrayList<HashMap<String, String>> countries;

    /**
     * Set in onCreate either to the stored map or to an empty map when nothing is stored. Only
     * onCreate reads them, to fill the inputs.
     */
    HashMap<String, String> basicInfo, billingInfo, shippingInfo;

    /**
     * Snapshots of view text taken by readFields. Validation, local saving and the server request
     * all read these snapshots, not the views.
     */
    String basicFirstNameValue, basicLastNameValue, basicEmailValue, userNameValue;
    String shippingFirstNameValue = "", shippingLastNameValue = "", shippingAddressValue = "";
    String billingFirstNameValue, billingLastNameValue, billingAddressValue;
    /**
     * Country codes and names come only from the two selection listeners, never from readFields.
     * Of the country values, only shippingCountryCode has a starting value; the rest stay null
     * until a listener runs.
     */
    String shippingCountryCode = "", billingCountryCode;
    String shippingCityValue = "", billingCityValue;
    String shippingPostCodeValue = "", billingPostCodeValue;
    String billingPhoneValue, billingEmailValue;
    /**
     * Loaded from ProfileSharedPreference in onCreate and sent as the id query parameter of the
     * update request.
     */
    String customerId;
    String shippingCountryName, billingCountryName;

    Toolbar toolbar;

    /**
     * Copies billing name, address, city and post code into the shipping views and moves the shipping
     * spinner to the billing country. Needs billingCountryCode to have been set by the billing
     * listener first.
     */
    private void fillShippingFromBilling() {
        shippingFirstName.setText(billingFirstName.getText().toString());
        shippingLastName.setText(billingLastName.getText().toString());
        shippingAddress.setText(billingAddress.getText().toString());
        shippingCity.setText(billingCity.getText().toString());
        shippingPostCode.setText(billingPostCode.getText().toString());

        // An empty code means the billing spinner reported no selection, so the shipping spinner
        // keeps its current row.
        if (!billingCountryCode.isEmpty()) {
            shippingCountrySpinner.setSelection(findCountryIndex(billingCountryCode));
        }
    }

    /**
     * Must run before validateFields, saveProfile and submitUpdate so that they see the current
     * text. Country values are not read here because the spinner listeners keep them current.
     */
    private void readFields() {
        basicFirstNameValue = basicFirstName.getText().toString();
        basicLastNameValue = basicLastName.getText().toString();
        basicEmailValue = basicEmail.getText().toString();
        userNameValue = userName.getText().toString();

        shippingFirstNameValue = shippingFirstName.getText().toString();
        shippingLastNameValue = shippingLastName.getText().toString();
        shippingAddressValue = shippingAddress.getText().toString();
        shippingCityValue = shippingCity.getText().toString();
        shippingPostCodeValue = shippingPostCode.getText().toString();

        billingFirstNameValue = billingFirstName.getText().toString();
        billingLastNameValue = billingLastName.getText().toString();
        billingPostCodeValue = billingPostCode.getText().toString();
        billingCityValue = billingCity.getText().toString();
        billingAddressValue = billingAddress.getText().toString();
        billingPhoneValue = billingPhoneNumber.getText().toString();
        billingEmailValue = billingEmail.getText().toString();

    }

    /**
     * Checks the snapshots in a fixed order and toasts only the first empty one, so each tap
     * reports at most one problem. For example, with both billing city and billing email empty,
     * only the city message appears. The username is never checked, and shipping is checked only
     * when the checkbox is clear.
     */
    private boolean validateFields() {
        boolean result = false;

        if (basicFirstNameValue.isEmpty()) {
            Toast.makeText(this, "Fill up first name in basic inforation", Toast.LENGTH_SHORT).show();
        } else if (basicLastNameValue.isEmpty()) {
            Toast.makeText(this, "Fill up last name in basic inforation", Toast.LENGTH_SHORT).show();
        } else if (basicEmailValue.isEmpty()) {
            Toast.makeText(this, "Fill up email in basic inforation", Toast.LENGTH_SHORT).show();
        } else if (billingFirstNameValue.isEmpty()) {
            Toast.makeText(this, "Fill up first name in billing inforation", Toast.LENGTH_SHORT).show();
        } else if (billingLastNameValue.isEmpty()) {
            Toast.makeText(this, "Fill up last name in billing inforation", Toast.LENGTH_SHORT).show();
        } else if (billingAddressValue.isEmpty()) {
            Toast.makeText(this, "Fill up Address name in billing inforation", Toast.LENGTH_SHORT).show();
        } else if (billingCityValue.isEmpty()) {
            Toast.makeText(this, "Fill up City in billing inforation", Toast.LENGTH_SHORT).show();
        } else if (billingPostCodeValue.isEmpty()) {
            Toast.makeText(this, "Fill up PostCode in billing inforation", Toast.LENGTH_SHORT).show();
        } else if (billingCountryName.isEmpty()) {
            Toast.makeText(this, "Select country in billing inforation", Toast.LENGTH_SHORT).show();
        } else if (billingEmailValue.isEmpty()) {
            Toast.makeText(this, "Fill up email in billing inforation", Toast.LENGTH_SHORT).show();
        } else if (billingPhoneValue.isEmpty()) {
            Toast.makeText(this, "Fill up Phone Number in billing inforation", Toast.LENGTH_SHORT).show();
        } else {
            // When shipping is taken from billing, the hidden shipping inputs may be empty without
            // blocking the update.
            if (!useShippingAsBilling.isChecked()) {
                if (shippingFirstNameValue.isEmpty()) {
                    Toast.makeText(this, "Fill up first name in shipping inforation", Toast.LENGTH_SHORT).show();
                } else if (shippingLastNameValue.isEmpty()) {
                    Toast.makeText(this, "Fill up last name in shipping inforation", Toast.LENGTH_SHORT).show();
                } else if (shippingAddressValue.isEmpty()) {
                    Toast.makeText(this, "Fill up Address in shipping inforation", Toast.LENGTH_SHORT).show();
                } else if (shippingCityValue.isEmpty()) {
                    Toast.makeText(this, "Fill up City in shipping inforation", Toast.LENGTH_SHORT).show();
                } else if (shippingPostCodeValue.isEmpty()) {
                    Toast.makeText(this, "Fill up PostCode in shipping inforation", Toast.LENGTH_SHORT).show();
                } else if (shippingCountryName.isEmpty()) {
                    Toast.makeText(this, "Select country in shipping inforation", Toast.LENGTH_SHORT).show();
                } else {
                    result = true;
                }
            } else {
                result = true;
            }
        }


        return result;
    }

    /**
     * Stores the three sections through ProfileSharedPreference under the same keys onCreate reads
     * back ("firstname", "countrycode" and so on), so the next visit refills the inputs from them.
     */
    private void saveProfile() {
        HashMap<String, String> basic = new HashMap<>();
        basic.put("firstname", basicFirstNameValue);
        basic.put("lastname", basicLastNameValue);
        basic.put("email", basicEmailValue);
        basic.put("username", userNameValue);
        ProfileSharedPreference.setBasicInfo(this, basic);

        HashMap<String, String> billing = new HashMap<>();
        billing.put("firstname", billingFirstNameValue);
        billing.put("lastname", billingLastNameValue);
        billing.put("address", billingAddressValue);
        billing.put("city", billingCityValue);
        billing.put("postcode", billingPostCodeValue);
        billing.put("countrycode", billingCountryCode);
        billing.put("countryname", billingCountryName);
        billing.put("email", billingEmailValue);
        billing.put("phonenumber", billingPhoneValue);
        ProfileSharedPreference.setBillingInfo(this, billing);

        HashMap<String, String> shipping = new HashMap<>();

        // With the box ticked, shipping is stored as a copy of the billing name, address and
        // country, without email and phone, and whatever the hidden shipping inputs hold is
        // ignored.
        if (useShippingAsBilling.isChecked()) {
            shipping.put("firstname", billingFirstNameValue);
            shipping.put("lastname", billingLastNameValue);
            shipping.put("address", billingAddressValue);
            shipping.put("city", billingCityValue);
            shipping.put("postcode", billingPostCodeValue);
            shipping.put("countrycode", billingCountryCode);
            shipping.put("countryname", billingCountryName);
        } else {
            shipping.put("firstname", shippingFirstNameValue);
            shipping.put("lastname", shippingLastNameValue);
            shipping.put("address", shippingAddressValue);
            shipping.put("city", shippingCityValue);
            shipping.put("postcode", shippingPostCodeValue);
            shipping.put("countrycode", shippingCountryCode);
            shipping.put("countryname", shippingCountryName);
        }

        ProfileSharedPreference.setShippingInfo(this, shipping);
    }

    /**
     * Builds the customer update as JSON from the snapshots and sends it inside a GET query
     * string. The server names differ from the local keys: address goes under address_1, the
     * country code under country, and state is always empty. Of the basic section only the first
     * and last names are sent, and only billing_address carries email and phone.
     */
    private void submitUpdate() {

        JsonObjectBuilder jsonBuilder = Json.createObjectBuilder().add("first_name", basicFirstNameValue)
                .add("last_name", basicLastNameValue);
        // A ticked box sends billing values as shipping_address, which matches what saveProfile
        // stored for shipping.
        if (useShippingAsBilling.isChecked()) {
            jsonBuilder.add("shipping_address", Json.createObjectBuilder().add("first_name", billingFirstNameValue)
                    .add("last_name", billingLastNameValue)
                    .add("address_1", billingAddressValue)
                    .add("city", billingCityValue)
                    .add("state", "")
                    .add("postcode", billingPostCodeValue)
                    .add("country", billingCountryCode));

        } else {

            jsonBuilder.add("shipping_address", Json.createObjectBuilder().add("first_name", shippingFirstNameValue)
                    .add("last_name", shippingLastNameValue)
                    .add("address_1", shippingAddressValue)
                    .add("city", shippingCityValue)
                    .add("state", "")
                    .add("postcode", shippingPostCodeValue)
                    .add("country", shippingCountryCode));
        }


        jsonBuilder.add("billing_address", Json.createObjectBuilder().add("first_name", billingFirstNameValue)
                .add("last_name", billingLastNameValue)
                .add("address_1", billingAddressValue)
                .add("city", billingCityValue)
                .add("state", "")
                .add("postcode", billingPostCodeValue)
                .add("country", billingCountryCode)
                .add("email", billingEmailValue)
                .add("phone", billingPhoneValue));


        // The finished object is logged and then serialised a second time below for the URL.
        JsonObject jsonObject = jsonBuilder.build();

        Log.d("valueobj", jsonObject.toString());

        // The indicator is enabled only while a request is pending. ProfileUpdateCallback disables
        // it again whether or not the reply parses.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(true);

        // Uri.encode escapes the JSON so its braces, quotes and spaces survive inside the query.
        // The token and customerId are appended as they are.
        String url = SharedPreferenceClass.getBaseUrl(this) +
                "dynamic_apk/wc_customer_update/?token=" + SharedPreferenceClass.getToken(this)+
                "&id=" + customerId + "&customer_update=" + Uri.encode(jsonObject.toString());

        // The request uses the application context, but the callback gets this activity, because
        // it shows toasts and may close the screen.
        VolleyRequest.getRequest(getApplicationContext(), url, new ProfileUpdateCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout and every later line uses the bound fields.
        ButterKnife.inject(this);

        // Kept disabled so a pull gesture does nothing. submitUpdate switches it on only while
        // waiting for the server.
        swipeRefreshLayout.setEnabled(false);


        // The light theme uses a fixed colour. Any other theme parses the stored colour string,
        // and Color.parseColor throws if that string is not a colour it accepts.
        if (SharedPreferenceClass.getThemeName(this).equals("light")){
            shippingInfoLayout.setBackgroundColor(Color.parseColor("#067eb0"));
            billingInfoLayout.setBackgroundColor(Color.parseColor("#067eb0"));
            updateInfo.setBackgroundColor(Color.parseColor("#067eb0"));
            basicInfoLayout.setBackgroundColor(Color.parseColor("#067eb0"));

        }else{
            shippingInfoLayout.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(this)));
            billingInfoLayout.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(this)));
            updateInfo.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(this)));
            basicInfoLayout.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(this)));
        }


        customerId = ProfileSharedPreference.getUserId(this);

        // The fromsignup extra sets a different title and shows the customer id. It also decides
        // further down which email fills billingEmail.
        if (getIntent().hasExtra("fromsignup")) {
            toolbar = SetUpToolbar.setUp("Set up your profile",this);
            Toast.makeText(this, customerId, Toast.LENGTH_SHORT).show();
        } else {
            toolbar = SetUpToolbar.setUp("Profile",this);

        }
        setSupportActionBar(toolbar);


        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        // The drawer fragment must be in this layout; it is set up with the drawerLayout found
        // above, which onResume also reuses.
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(
                        R.id.navigation_drawer);
        drawerFragment.setUp(drawerLayout, R.id.profile);

        // A single list and a single adapter back both spinners, so a position means the same
        // country everywhere in this class.
        countries = SharedPreferenceClass.getCountryList();

        CountrySpinnerAdapter countrySpinnerAdapter = new CountrySpinnerAdapter(countries, this);

        billingCountrySpinner.setAdapter(countrySpinnerAdapter);
        // Both spinners start on the same fixed country code. Saved billing or shipping data
        // further down can move them to another row.
        billingCountrySpinner.setSelection(findCountryIndex("BD"));

        shippingCountrySpinner.setAdapter(countrySpinnerAdapter);
        shippingCountrySpinner.setSelection(findCountryIndex("BD"));
        shippingCountrySpinner.setOnItemSelectedListener(new ShippingCountrySelectionListener(this));
        billingCountrySpinner.setOnItemSelectedListener(new BillingCountrySelectionListener(this));

        // Ticking hides the shipping card and copies billing into it. Unticking only shows the
        // card again and leaves the copied text in place.
        useShippingAsBilling.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    shippingCard.setVisibility(View.GONE);
                    fillShippingFromBilling();
                } else {
                    shippingCard.setVisibility(View.VISIBLE);
                }
            }
        });

        // Whether each key is present decides whether its stored map is loaded. The keys are
        // checked exactly as written, with "basicinfo" in lower case and the other two in camel
        // case.
        SharedPreferences sharedPreferences = getSharedPreferences("profilepref",
                MODE_PRIVATE);


        if (sharedPreferences.contains("basicinfo")) {
            basicInfo = ProfileSharedPreference.getBasicInfo(getApplicationContext());
            Log.d("basicinfoprofile", new Gson().toJson(basicInfo));

            basicFirstName.setText(basicInfo.get("firstname"));
            basicLastName.setText(basicInfo.get("lastname"));
            basicEmail.setText(basicInfo.get("email"));
            userName.setText(basicInfo.get("username"));
        } else {
            basicInfo = new HashMap<>();
        }

        if (sharedPreferences.contains("billingInfo")) {
            billingInfo = ProfileSharedPreference.getBillingInfo(getApplicationContext());

            Log.d("billinginfo", new Gson().toJson(billingInfo));

            billingFirstName.setText(billingInfo.get("firstname"));
            billingLastName.setText(billingInfo.get("lastname"));

            billingAddress.setText(billingInfo.get("address"));
            billingCity.setText(billingInfo.get("city"));
            billingPostCode.setText(billingInfo.get("postcode"));

            // Straight after sign-up the billing email is taken from basic info instead of from
            // the stored billing map.
            if (!getIntent().hasExtra("fromsignup"))
                billingEmail.setText(billingInfo.get("email"));
            else
                billingEmail.setText(basicInfo.get("email"));

            billingPhoneNumber.setText(billingInfo.get("phonenumber"));
            // Restores the saved billing country by code. The billing listener records its code
            // and name when the spinner reports the selection.
            billingCountrySpinner.setSelection(findCountryIndex(billingInfo.get("countrycode")));

        } else {
            billingInfo = new HashMap<>();
        }

        if (sharedPreferences.contains("shippingInfo")) {
            shippingInfo = ProfileSharedPreference.getShippingInfo(getApplicationContext());

            Log.d("shippingInfo", new Gson().toJson(shippingInfo));

            shippingFirstName.setText(shippingInfo.get("firstname"));
            shippingLastName.setText(shippingInfo.get("lastname"));

            shippingAddress.setText(shippingInfo.get("address"));
            shippingCity.setText(shippingInfo.get("city"));
            shippingPostCode.setText(shippingInfo.get("postcode"));

            // The shipping country is restored the same way, through the shipping listener.
            shippingCountrySpinner.setSelection(findCountryIndex(shippingInfo.get("countrycode")));

        } else {
            shippingInfo = new HashMap<>();
        }

        // The order matters: readFields refreshes the snapshots, and nothing is stored or sent
        // unless every required field passes validation.
        updateInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readFields();
                if (validateFields()) {
                    saveProfile();
                    submitUpdate();
                }
            }
        });


    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the toolbar is refreshed and the cart fragment
        // gets the drawer each time. drawerLayout is already set because onCreate runs first.
        super.onResume();

        SetUpToolbar.refresh(this);


        CartFragment cartFragment = (CartFragment) getSupportFragmentManager().findFragmentById(R.id.cartFragment);

        cartFragment.bindDrawer(drawerLayout);

    }

    // Position of the country with the given code in the list, or -1 if absent.
    private int findCountryIndex(String countryCode) {
        int result = -1;

        // A linear scan in which the first row with an equal code wins if codes repeat. A null
        // countryCode matches no row.
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).get("code").equals(countryCode)) {

                result = i;
                Log.d("code", String.valueOf(i));
                break;
            }
        }

        return result;
    }


}
