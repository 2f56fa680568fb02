/*
 * Fetches the orders of the customer whose id is stored in the profile preferences and shows them
 * as a list of collapsible cards. onCreate sets up the screen and sends one GET request. Its
 * callback first flattens every order from the org.json response into a javax.json array of string
 * fields. It then inflates one card per order from that array, fills it, and wires a header tap
 * that expands one card at a time. expandedStates, detailsLayouts, headerLayouts and orderViews
 * share one index per order and are sized once the response is parsed. Line items are matched to
 * products in the local DBHelper database for their images and the details screen.
 */
package com.pelvivik.adecapp.MainActivities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvivik.adecapp.Classes.DBHelper;
import com.pelvivik.adecapp.Classes.ProfileSharedPreference;
import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Classes.VolleyRequest;
import com.pelvivik.adecapp.Fragments.CartFragment;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.anwarshahriar.calligrapher.Calligrapher;

public class SeeOrders extends AppCompatActivity {
    LinearLayout orderListLayout;
    Toolbar toolbar;
    SwipeRefreshLayout swipeRefreshLayout;
    ScrollView scrollView;
    /**
     * Per-order expand flag, 0 for collapsed and 1 for expanded, indexed like detailsLayouts,
     * headerLayouts and orderViews; it stays null unless a non-empty order list arrives.
     */
    int[] expandedStates;
    DBHelper dbHelper;
    /**
     * Details section of each order card, hidden at first and shown or hidden by that card's
     * header tap.
     */
    LinearLayout[] detailsLayouts;
    /**
     * Header row of each order card, tinted light grey while its order is expanded and white
     * otherwise.
     */
    LinearLayout[] headerLayouts;
    /**
     * Inflated card root for each order, kept so the expand handler can reach the details buttons
     * of the other cards.
     */
    View[] orderViews;
    private DrawerLayout drawerLayout;
    /**
     * Font applier used on the list container and on every inflated card and item row; the font
     * path is read from the preferences on each use.
     */
    Calligrapher calligrapher;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_orders);
        dbHelper = new DBHelper(this);
        // Must follow setContentView, because it looks the views up in the content just set.
        // orderListLayout, swipeRefreshLayout and scrollView stay null until it runs, and the font
        // call below needs orderListLayout.
        ButterKnife.inject(this);
        calligrapher = new Calligrapher(this);
        calligrapher.setFont(orderListLayout, SharedPreferenceClass.getFontPath(this));
        toolbar = SetUpToolbar.setUp("My Orders", this);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A plain AdRequest is loaded into the banner view from the layout.
        adView.loadAd(adRequest);
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        // setUp receives the drawer layout and the id of the drawer entry that this screen stands
        // for.
        drawerFragment.setUp(drawerLayout, R.id.myOrders);

        String uid = ProfileSharedPreference.getUserId(this);
        // The spinner is shown before the request and turned off, with pulling disabled, once the
        // response is handled, so here the swipe layout serves only as a loading indicator.
        swipeRefreshLayout.setRefreshing(true);
        // The base URL and the token come from the shared preferences and the customer id from the
        // profile preferences; they are joined into the query string as they are, without URL
        // encoding.
        String orderURL = SharedPreferenceClass.getBaseUrl(this) + "dynamic_apk/get_order_by_customer/?token=" + SharedPreferenceClass.getToken(this) + "&customer_id=" + uid;
        // The access token is kept out of the log
        Log.d("orderurl", SharedPreferenceClass.getBaseUrl(this) + "dynamic_apk/get_order_by_customer/?customer_id=" + uid);
        // The callback updates views, so VolleyRequest must deliver it on the UI thread; it also
        // runs after onCreate has returned, so the activity may no longer be in the foreground.
        VolleyRequest.getRequest(this, orderURL, new
                VolleyRequest.VolleyCallback() {
                    @Override
                    public final void onResponse(final String result) {
                        Log.d("result", result);
                        try {
                            JSONObject jsonObject = new JSONObject
                                    (result);
                            // getInt throws JSONException when "success" is missing or not
                            // numeric, which leads to the catch below and its error toast. A value
                            // other than 0 or 1 skips both branches and only stops the spinner.
                            int success=jsonObject.getInt("success");
                            if(success==0){
                                Toast.makeText(SeeOrders.this,"There were some error",Toast.LENGTH_SHORT).show();
                                // onBackPressed leaves the screen, but the spinner calls after it
                                // still run on the finishing activity.
                                onBackPressed();
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.setEnabled(false);

                            }else if(success==1){
                                JSONObject customerOrders = jsonObject.getJSONObject
                                        ("customer_orders");
                                JSONArray jsonArray = customerOrders.getJSONArray("orders");

                                // An empty orders array shows the empty layout instead of the
                                // list, and that layout's button only goes back.
                                if(jsonArray.length()==0){
                                    findViewById(R.id.emptyLayout).setVisibility(View.VISIBLE);
                                    orderListLayout.setVisibility(View.GONE);
                                    TextView emptyCartButton= (TextView) findViewById(R.id.emptycartbutton);
                                    // Color.parseColor throws IllegalArgumentException unless the
                                    // stored theme color is a valid color string such as
                                    // "#3F51B5". The same holds for every theme tint further down.
                                    int defaultColor = Color.parseColor(SharedPreferenceClass.getThemeColor(SeeOrders.this));
                                      emptyCartButton.setBackgroundColor(defaultColor);
                                    emptyCartButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            onBackPressed();
                                        }
                                    });
                                    swipeRefreshLayout.setRefreshing(false);
                                    swipeRefreshLayout.setEnabled(false);
                                }
                                else {
                                    // First pass: each order is flattened into a javax.json object
                                    // holding only the strings a card needs. Every getString or
                                    // getJSONObject here throws JSONException on a missing key.
                                    // Cards are built only after this pass, so one malformed order
                                    // means no card is shown at all.
                                    JsonArrayBuilder ordersArrayBuilder = Json.createArrayBuilder();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JsonObjectBuilder orderObjectBuilder = Json.createObjectBuilder();
                                        JSONObject jsonOrder = jsonArray.getJSONObject(i);
                                        String status;
                                        status = jsonOrder.getString("status");
                                        String currency = jsonOrder.getString("currency");
                                        String total;
                                        total = jsonOrder.getString("total");
                                        String totalItemCount = jsonOrder.getString("total_line_items_quantity");

                                        // The payment method is read from
                                        // payment_details.method_title and becomes the card's pay
                                        // text.
                                        String payMethod = jsonOrder.getJSONObject("payment_details")
                                                        .getString("method_title");
                                        orderObjectBuilder.add("status", status)
                                                .add("currency", currency)
                                                .add("total", total)
                                                .add("totalItemCount",
                                                totalItemCount)
                                                .add("payment_method",
                                                        payMethod);
                                        JSONObject billingAddress = jsonOrder.getJSONObject
                                                ("billing_address");
                                        String billingfName = null;
                                        String billinglName = null;
                                        billingfName = billingAddress.getString("first_name");
                                        billinglName = billingAddress.getString("last_name");
                                        // First and last names are joined with one space, so an
                                        // empty last name leaves a trailing space.
                                        String billingName = billingfName + " " +
                                                billinglName;
                                        String address = null;
                                        String address2 = null;
                                        String mBillingCity = null;
                                        String mBillingPostalCode = null;
                                        String mBillingCountry = null;

                                        address = billingAddress.getString("address_1");
                                        address2 = billingAddress.getString("address_2");
                                        mBillingCity = billingAddress.getString("city");
                                        mBillingPostalCode = billingAddress.getString("postcode");
                                        mBillingCountry = billingAddress
                                                .getString("country");
                                        // getCountryName turns the country code into a display
                                        // name, or into "" when the code is not in the list.
                                        String billingCountry=getCountryName(mBillingCountry);

                                        // With address_1 "1 High St", address_2 "Flat 2", city
                                        // "Leeds" and postcode "LS1", this gives "1 High St Flat
                                        // 2,Leeds-LS1,\n" followed by the country name. An empty
                                        // address_2 leaves "1 High St ,Leeds-LS1,...". The \n puts
                                        // the country on its own line in the card.
                                        String billingAddress1 = address + " " + address2 + "," +
                                                mBillingCity + "-" + mBillingPostalCode + "," + "\n" +
                                                billingCountry;
                                        String mBillingPhoneNumber = null;
                                        String mBillingEmail = null;

                                        mBillingPhoneNumber = billingAddress.getString
                                                ("phone");
                                        mBillingEmail = billingAddress.getString("email");
                                        orderObjectBuilder.add("billingName", billingName)
                                                .add
                                                        ("billingAddress", billingAddress1)
                                                .add("billingPhoneNumber", mBillingPhoneNumber)
                                                .add ("billingEmail",mBillingEmail);


                                        String shippingfName = null;
                                        String shippinglName = null;
                                        JSONObject shippingObject = jsonOrder.getJSONObject
                                                ("shipping_address");
                                        shippingfName = shippingObject.getString("first_name");
                                        shippinglName = shippingObject.getString("last_name");
                                        String mShippingName = shippingfName + " " +
                                                shippinglName;
                                        String shippingLine1 = "";
                                        String shippingLine2 = "";
                                        String mShippingAddress = "";
                                        String mShippingCity = "";
                                        String mShippingPostalCode = "";
                                        String mShippingCountry = "";

                                        shippingLine1 = shippingObject.getString("address_1");
                                        shippingLine2 = shippingObject.getString("address_2");
                                        mShippingCity = shippingObject.getString("city");
                                        mShippingPostalCode = shippingObject
                                                .getString("postcode");


                                        mShippingCountry= shippingObject.getString("country");
                                        String shippingCountry=getCountryName(mShippingCountry);

                                        // Built in the same format as the billing address, but
                                        // from the shipping_address object.
                                        mShippingAddress = shippingLine1 + " " + shippingLine2 +
                                                "," + mShippingCity + "-" +
                                                mShippingPostalCode + ",\n" +
                                                shippingCountry;
                                        orderObjectBuilder.add("shippingName", mShippingName).add
                                                ("shippingAddress", mShippingAddress);

                                        // Each line item keeps its product id, name, quantity and
                                        // line total as strings; the id is used later to look the
                                        // product up in the local database.
                                        JSONArray lineitemsArray=jsonOrder.getJSONArray("line_items");

                                        JsonArrayBuilder itemsArraybuilder=Json.createArrayBuilder();
                                        for(int j=0;j<lineitemsArray.length();j++) {
                                            JSONObject itemObject = lineitemsArray.getJSONObject(j);
                                            String productId, productName, quantity,totalPrice;

                                            productId=itemObject.getString("product_id");
                                            productName=itemObject.getString("name");
                                            quantity=itemObject.getString("quantity");
                                            totalPrice=itemObject.getString("total");

                                            itemsArraybuilder.add(Json.createObjectBuilder()
                                                    .add("prodid", productId)
                                                    .add("prodName", productName)
                                                    .add("quantity", quantity)
                                                    .add("totalPrice", totalPrice).build());
                                        }
                                        orderObjectBuilder.add("lineitems",itemsArraybuilder.build());

                                        ordersArrayBuilder.add(orderObjectBuilder.build());
                                    }


                                    // Second pass: the flattened array sizes all the per-order
                                    // arrays, so index k in each of them and in orderArray refers
                                    // to the same order.
                                    JsonArray orderArray = ordersArrayBuilder.build();
                                    Log.d("allordersjson", orderArray.toString());
                                    expandedStates = new int[orderArray.size()];
                                    detailsLayouts = new LinearLayout[orderArray.size()];
                                    headerLayouts = new LinearLayout[orderArray.size()];
                                    orderViews = new View[orderArray.size()];
                                    for (int k = 0; k < expandedStates.length; k++) {
                                        expandedStates[k] = 0;
                                    }
                                    for (int order = 0; order < orderArray.size(); order++) {
                                        // Copied into a final local so that the click listener
                                        // below keeps this card's index after the loop moves on.
                                        final int position = order;
                                        JsonObject orderObject = orderArray.getJsonObject
                                                (order);
                                        // Inflated with no parent; the card is added to
                                        // orderListLayout only at the end of this iteration, once
                                        // it is filled.
                                        orderViews[order] = getLayoutInflater().inflate(R.layout.lila_eachorder_layout, null);
                                        calligrapher.setFont(orderViews[order], SharedPreferenceClass.getFontPath(SeeOrders.this));

                                        final TextView detailsButton = (TextView) orderViews
                                                [order].findViewById(R.id.detailsbutton);
                                        TextView statusTextView = (TextView) orderViews[order]
                                                .findViewById(R
                                                        .id.statusTextView);
                                        CustomizedTextView itemCount = (CustomizedTextView)
                                                orderViews[order]
                                                .findViewById(R.id.totalItemCount);
                                        CustomizedTextView totalTextView = (CustomizedTextView)
                                                orderViews[order]
                                                .findViewById(R.id.totalTextview);
                                        CustomizedTextView shippingname = (CustomizedTextView)
                                                orderViews[order].findViewById(R
                                                        .id.mShippingName);
                                        CustomizedTextView shippingaddress1 = (
                                                CustomizedTextView) orderViews[order].findViewById(R
                                                .id
                                                .mShipping_addressLine1);
                                        CustomizedTextView billingName = (CustomizedTextView)
                                                orderViews[order].findViewById(R.id.mBillingName);
                                        CustomizedTextView billingAddress = (
                                                CustomizedTextView) orderViews[order].findViewById(R
                                                .id
                                                .mBilling_addressLine1);
                                        CustomizedTextView billingPhoneNumber = (
                                                CustomizedTextView) orderViews[order].findViewById(R
                                                .id
                                                .mBillingPhoneNumber);
                                        CustomizedTextView billingEmail = (CustomizedTextView)
                                                orderViews[order].findViewById(R.id
                                                .mBillingEmailAddress);
                                        orderViews[order]
                                                .findViewById(R.id.leftline);
                                        orderViews[order]
                                                .findViewById(R.id.rightline);
                                        CustomizedTextView payAt = (CustomizedTextView)
                                                orderViews[order]
                                                .findViewById(R.id.payTextView);

                                        LinearLayout itemcontlay = (LinearLayout) orderViews
                                                [order]
                                                .findViewById(R.id.itemcontainlayout);
                                        LinearLayout detailsheaderlayout = (LinearLayout)
                                                orderViews[order]
                                                .findViewById(R.id.detailsheaderlayout);

                                        LinearLayout statusLayout = (LinearLayout) orderViews
                                                [order].findViewById(R.id.statusLayout);
                                        LinearLayout totalLayout = (LinearLayout) orderViews
                                                [order].findViewById(R.id.totalLayout);

                                        LinearLayout malayout= (LinearLayout) orderViews[order].findViewById(R.id.
                                                malayout);
                                        LinearLayout balayout= (LinearLayout) orderViews[order].findViewById(R.id.balayout);
                                        detailsLayouts[order] = (LinearLayout) orderViews[order]
                                                .findViewById(R.id.detailslayout);
                                        headerLayouts[order] = (LinearLayout) orderViews[order]
                                                .findViewById(R.id.headerlayout);
                                        TextView orderNumberView = (TextView) orderViews[order]
                                                .findViewById(R.id.ordernumbertextview);
                                        // Every theme tint reads and parses the stored color
                                        // again, for each card.
                                        statusLayout.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(SeeOrders.this)));
                                        totalLayout.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(SeeOrders.this)));
                                        malayout.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(SeeOrders.this)));
                                        balayout.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(SeeOrders.this)));
                                        payAt.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(SeeOrders.this)));

                                        // The label is the card's 1-based position in the list,
                                        // not an order id from the server; the first order shows
                                        // "1".
                                        orderNumberView.setText(String.valueOf(order + 1));
                                        // A one-slot array serves as a holder that the anonymous
                                        // listener can change. Each card gets its own, so it only
                                        // tracks the header that this card last focused.
                                        final View[] focusView=new View[1];
                                        detailsheaderlayout.setOnClickListener(new View
                                                .OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Expanding: this card's details slide down over
                                                // 1000 ms, its header turns light grey and takes
                                                // focus, and every other card is then collapsed at
                                                // once, without animation. With three cards and card
                                                // 0 open, tapping card 2 hides card 0's details,
                                                // whitens its header, resets its button text and its
                                                // flag, then sets expandedStates[2] to 1.
                                                if (expandedStates[position] == 0) {
                                                    final LinearLayout lila = detailsLayouts[position];
                                                    Animation slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                                                            R.anim.slide_down);
                                                    lila.setVisibility(View.VISIBLE);
                                                    // setDuration replaces whatever duration the
                                                    // slide_down resource sets.
                                                    slide_down.setDuration(1000);
                                                    lila.setAnimation(slide_down);
                                                    lila.startAnimation(slide_down);
                                                    detailsButton.setText("Hide Details");
                                                    headerLayouts[position].setBackgroundColor(Color.parseColor("#eeeeee"));
                                                    if(focusView[0]!=null){
                                                        focusView[0].clearFocus();
                                                    }
                                                    focusView[0]=headerLayouts[position];
                                                    // requestChildFocus passes the header up the parent
                                                    // chain as the focused child, which lets an
                                                    // enclosing ScrollView scroll the opened header into
                                                    // view.
                                                    headerLayouts[position].getParent().requestChildFocus(headerLayouts[position],
                                                            headerLayouts[position]);

                                                    // Only one order stays expanded at a time
                                                    for (int j = 0; j < detailsLayouts.length; j++) {
                                                        if (j == position) {
                                                            continue;
                                                        }
                                                        detailsLayouts[j].setVisibility(View.GONE);
                                                        headerLayouts[j].setBackgroundColor(Color.WHITE);
                                                        ((TextView) orderViews[j].findViewById(R.id.detailsbutton)).setText("See Details");
                                                        expandedStates[j] = 0;
                                                    }
                                                    expandedStates[position] = 1;

                                                } else {
                                                    // Collapsing: the button text and the header color
                                                    // change at once, but the details stay visible until
                                                    // slide_up ends, when the listener hides them.
                                                    // Hiding them before the animation would cut it off.
                                                    detailsButton.setText("See Details");
                                                    headerLayouts[position].setBackgroundColor(Color.WHITE);
                                                    final LinearLayout lila = detailsLayouts[position];
                                                    Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                                                            R.anim
                                                                    .slide_up);
                                                    slide_up.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override
                                                        public void onAnimationStart(Animation animation) {

                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animation animation) {
                                                            lila.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animation animation) {

                                                        }
                                                    });

                                                    slide_up.setDuration(1000);
                                                    lila.setAnimation(slide_up);
                                                    lila.startAnimation(slide_up);
                                                    // The flag is cleared at once, before the animation
                                                    // ends, so a tap during the slide-up takes the
                                                    // expand branch.
                                                    expandedStates[position] = 0;
                                                }

                                            }
                                        });

                                        statusTextView.setText(orderObject.getString("status"));
                                        itemCount.setText(orderObject.getString("totalItemCount"));
                                        // Html.fromHtml decodes the stored symbol, so an entity
                                        // such as "&#36;" becomes "$". Joining the Spanned with a
                                        // string keeps only its plain text, so a total of "250.00"
                                        // shows as "$250.00".
                                        Spanned currencySymbol = Html.fromHtml(SharedPreferenceClass
                                                .getCurrencySymbol(SeeOrders.this));
                                        totalTextView.setText(currencySymbol + orderObject.getString("total"));
                                        billingName.setText(orderObject.getString("billingName"));
                                        billingAddress.setText(orderObject.getString("billingAddress"));
                                        billingEmail.setText(orderObject.getString("billingEmail"));
                                        billingPhoneNumber.setText(orderObject.getString
                                                ("billingPhoneNumber"));
                                        shippingaddress1.setText(orderObject.getString("shippingAddress"));
                                        shippingname.setText(orderObject.getString("shippingName"));
                                        payAt.setText(orderObject.getString("payment_method"));

                                        JsonArray productArray = orderObject.getJsonArray("lineitems");

                                        // Removes any children that the item container has from
                                        // its layout file, so the card lists only this order's
                                        // items.
                                        itemcontlay.removeAllViews();
                                        for (int p = 0; p < productArray.size(); p++) {
                                            JsonObject itemobject = productArray.getJsonObject(p);
                                            String prodid=itemobject.getString("prodid");
                                            // Product details come from the local database by
                                            // product id, not from the order response. The same
                                            // map is what a tap on the item passes on.
                                            final HashMap<String, String> productMap=dbHelper.getProductById(prodid);
                                            final View view=getLayoutInflater().inflate(R.layout.orderitemlayout,null);
                                            calligrapher.setFont(view,SharedPreferenceClass.getFontPath(SeeOrders.this));
                                            CustomizedTextView prodName= (CustomizedTextView)view.findViewById(R.id.order_prodname);
                                            prodName.setText(itemobject.getString("prodName"));
                                            ImageView imageView= (ImageView) view.findViewById(R.id.orderimageview);
                                            String imageUrl=productMap.get("image");
                                            // The image field may hold several URLs separated by
                                            // commas, and only the first is loaded: "a.jpg,b.jpg"
                                            // loads "a.jpg". A value without a comma is used
                                            // whole.
                                            imageUrl=imageUrl.split(",")[0];
                                            // Picasso loads the image asynchronously, scaled to
                                            // 200×200 pixels and with no placeholder, so the image
                                            // view stays empty until the download completes.
                                            Picasso.with(SeeOrders.this).load(imageUrl).noPlaceholder().resize(200,200).into
                                                    (imageView, null);
                                            CustomizedTextView quanity= (CustomizedTextView)
                                                    view.findViewById(R.id.ordercount)
                                                    ;
                                            quanity.setText(itemobject.getString("quantity"));
                                            quanity.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(SeeOrders.this)));

                                            CustomizedTextView price= (CustomizedTextView) view
                                                    .findViewById(R.id.orderprice);

                                            // The line total is prefixed with the same decoded
                                            // currency symbol as the card total.
                                            price.setText(Html.fromHtml(SharedPreferenceClass
                                                    .getCurrencySymbol(SeeOrders.this)) + itemobject.getString
                                                    ("totalPrice"));
                                            // A tap on an item opens ProductDetails. The local
                                            // product map is stored under "clickedItem" in a
                                            // bundle, which is passed as the "bundle" extra;
                                            // putSerializable accepts it because HashMap is
                                            // Serializable.
                                            view.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent myIntent = new Intent(SeeOrders.this,
                                                            ProductDetails.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("clickedItem",
                                                            productMap);
                                                    myIntent.putExtra("bundle", bundle);
                                                    SeeOrders.this.startActivity(myIntent);

                                                }
                                            });

                                            itemcontlay.addView(view);
                                        }
                                        // Each card starts collapsed, matching its expandedStates
                                        // value of 0, and cards are appended in the order the
                                        // response lists them.
                                        detailsLayouts[order].setVisibility(View.GONE);
                                        orderListLayout.addView(orderViews[order]);
                                    }

                                swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        } catch (JSONException e) {
                            // A JSONException can only come from the first pass, which ends before
                            // any card is added, so the list stays empty and an error toast is
                            // shown.
                            e.printStackTrace();
                            Toast.makeText(SeeOrders.this,"There were some error",Toast.LENGTH_SHORT).show();
                        }
                        // Runs once the try block finishes or a JSONException is caught, including
                        // the error and empty cases. The spinner stops there and pulling to
                        // refresh stays off afterwards.
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(false);
                    }
                });

    }

    /**
     * Searches the preference country list in order for an entry whose "code" equals countryCode
     * exactly, with case counting. Returns that entry's "name" on the first match, and "" when
     * nothing matches or the list is empty.
     */
    private String getCountryName(String countryCode) {
        ArrayList<HashMap<String, String>> countries= SharedPreferenceClass.getCountryList();
        for(int i=0;i<countries.size();i++){
            HashMap<String,String> map = countries.get(i);
            if(map.get("code").equals(countryCode)){
                return map.get("name");

            }

        }
        return "";
    }


    /**
     * Runs on every return to this screen. drawerLayout was set in onCreate, which runs before
     * onResume, so the cart fragment always receives the same drawer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SetUpToolbar.refresh(this);
        CartFragment cartFragment= (CartFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_CART);
        cartFragment.bindDrawer(drawerLayout);
    }
}
