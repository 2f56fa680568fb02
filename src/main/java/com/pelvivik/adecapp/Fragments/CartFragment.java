/*
 * Runs the cart drawer. bindDrawer reads the saved cart JSON, turns each entry into a product row
 * from the local database, fills the list and the total, and wires the drawer's buttons. Tapping a
 * row opens ProductDetails. The checkout bar opens CheckOut for a signed-in user, or a login
 * dialog whose listeners call back into this fragment for its calligrapher and getCountryName. The
 * list and text views are static so the static updateTotal can refresh them with only a Context,
 * which works only after bindDrawer has looked them up.
 */
package com.pelvivik.adecapp.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pelvivik.adecapp.Adapters.CartAdapter;
import com.pelvivik.adecapp.Classes.DBHelper;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.MainActivities.CheckOut;
import com.pelvivik.adecapp.MainActivities.ProductDetails;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import me.anwarshahriar.calligrapher.Calligrapher;

public class CartFragment extends Fragment {
    private DrawerLayout drawerLayout;
    private View drawerContent;
    static ListView cartList;
    /**
     * Raw cart entries decoded from the saved JSON, each read through its productId and ItemCount
     * keys.
     */
    ArrayList<HashMap<String, String>> cartItems;
    /**
     * Full product maps built from cartItems with a count key added. The adapter and the row click
     * both index this list, so a row position is an index into it.
     */
    ArrayList<HashMap<String, String>> cartProducts;
    /**
     * Set by bindDrawer. updateTotal writes the formatted total here and the item count into
     * emptyText, so calling it before bindDrawer throws a NullPointerException.
     */
    static CustomizedTextView totalText;
    static CustomizedTextView emptyText;
    Activity activity;
    Gson gson = new Gson();
    String cartJson;

    /**
     * Package-visible so the login and sign-up listeners can set fonts on the dialogs they
     * inflate.
     */
    Calligrapher calligrapher;
    Context context;

    // Looks up the country name for a country code, empty if unknown
    String getCountryName(String countryCode) {
        getActivity().getApplicationContext();
        ArrayList<HashMap<String, String>> countries = SharedPreferenceClass.getCountryList();
        for (int i = 0; i < countries.size(); i++) {
            HashMap<String, String> country = countries.get(i);
            // Compares each entry's code key exactly. An entry without a code key throws here
            // instead of being skipped, and no match falls through to the return below.
            if (country.get("code").equals(countryCode)) {
                return country.get("name");
            }
        }
        return "";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Caches the host activity and its application context. bindDrawer and every click handler
        // use these, so bindDrawer must not run before onCreate.
        activity = getActivity();
        calligrapher = new Calligrapher(getContext());
        context = activity.getApplicationContext();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_cart, container, false);
        return rootView;
    }

    /**
     * Every view here is found on the activity, not on this fragment's own view, so the activity's
     * layout holding the drawer must already exist.
     */
    public final void bindDrawer(DrawerLayout drawerLayout1) {
        cartList = activity.findViewById(R.id.drawer_cart_list);
        totalText = activity.findViewById(R.id.total_text);
        emptyText = activity.findViewById(R.id.empty_cart_text);
        drawerLayout = drawerLayout1;
        drawerLayout.closeDrawer(Gravity.RIGHT);
        drawerContent = getActivity().findViewById(R.id.share_drawer);
        // A null cart JSON means nothing was saved. The overlay is shown and the total is set to
        // 0.0 without touching the database.
        cartJson = SharedPreferenceClass.getCartJson(context);
        activity.findViewById(R.id.tvOverlayCart).setVisibility(cartJson == null ? View.VISIBLE : View.GONE);
        // A fresh list on each call, so binding again does not append the same products a second
        // time.
        cartProducts = new ArrayList<>();
        // The TypeToken subclass keeps the generic list-of-maps type that Gson needs to decode the
        // JSON into string maps.
        Type cartItemListType = new CartItemListType(this).getType();

        if (cartJson != null) {
            cartItems = gson.fromJson(cartJson, cartItemListType);
            populateCart(cartItems);
            updateTotal(context);
        } else {
            totalText.setText("0.0");
            emptyText.setText("Cart has no");
        }

        // Toggles the drawer: it closes the drawer if it is open and opens it otherwise.
        getActivity().findViewById(R.id.cart_close_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(drawerContent)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        getActivity().findViewById(R.id.send_facebook_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        getActivity().findViewById(R.id.send_email_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        getActivity().findViewById(R.id.send_whatsapp_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });

        activity.findViewById(R.id.checkout_container).setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
        // With a zero cart count, the checkout bar is repainted in a fixed color over the theme
        // color and the facebook button is shown. Any other count hides that button.
        if (SharedPreferenceClass.getCartCount(context) == 0) {
            getActivity().findViewById(R.id.send_facebook_btn).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.checkout_container).setBackgroundColor(Color.parseColor("#b7b7b7"));
        } else {
            getActivity().findViewById(R.id.send_facebook_btn).setVisibility(View.GONE);
        }

        activity.findViewById(R.id.checkout_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the cart is empty. A non-zero login status goes straight to
                // CheckOut. Otherwise a login dialog is built, and its listener wires the fields
                // once the dialog is shown.
                if (SharedPreferenceClass.getCartCount(context) != 0) {
                    if (SharedPreferenceClass.getLoginStatus(context) != 0) {
                        startActivity(new Intent(context, CheckOut.class));
                    } else {
                        Context context = getActivity().getApplicationContext();
                        LayoutInflater factory = getActivity().getLayoutInflater();
                        final View signInLayout = factory.inflate(R.layout.login_layout, null);
                        calligrapher.setFont(signInLayout, SharedPreferenceClass.getFontPath(getContext()));
                        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                .setView(signInLayout)
                                .create();

                        dialog.setOnShowListener(new LoginDialogOnShowListener(CartFragment.this, signInLayout, context, dialog));
                        dialog.show();
                    }

                    // Closes the drawer in both non-empty branches, whether CheckOut or the login
                    // dialog comes next.
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
            }
        });

        activity.findViewById(R.id.cart_top_bar).setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
        activity.findViewById(R.id.cart_top_bar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });
        activity.findViewById(R.id.cart_top_bar);
    }

    private void populateCart(ArrayList<HashMap<String, String>> cartItems) {
        final DBHelper dbHelper = new DBHelper(context);

        for (int i = 0; i < cartItems.size(); i++) {
            // Looks up each entry's productId in the local database and copies its ItemCount in as
            // count. For example, an entry with productId 7 and ItemCount 3 adds product 7's map
            // with count 3.
            HashMap<String, String> product = dbHelper.getProductById(cartItems.get(i).get("productId"));
            product.put("count", cartItems.get(i).get("ItemCount"));
            Log.d("produccttttt", new Gson().toJson(product));
            cartProducts.add(product);
        }

        CartAdapter cartAdapter = new CartAdapter(cartProducts, activity);

        cartList.setAdapter(cartAdapter);
        cartList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                // Starts closing the drawer first and opens the details screen 250 ms later. The
                // product is read again from the database by the clicked row's id and passed in
                // the intent's bundle.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String id = cartProducts.get(position).get("id");
                        HashMap<String, String> clickedItem = dbHelper.getProductById(id);
                        Intent productDetailes = new Intent(context, ProductDetails.class);
                        productDetailes.putExtra("id", id);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("clickedItem", clickedItem);
                        productDetailes.putExtra("bundle", bundle);
                        startActivity(productDetailes);
                    }
                }, 250);
            }
        });

        Log.d("cartproddetails", gson.toJson(cartProducts));
    }

    public static void updateTotal(Context context) {
        // The stored total is a string, and a non-numeric value throws NumberFormatException here.
        double priceD = Double.parseDouble(SharedPreferenceClass.getCartTotal(context));
        // The pattern always prints two decimals but no forced integer digit. For example, 12.5
        // gives 12.50 and 0.5 gives .50.
        DecimalFormat df = new DecimalFormat("#.00");
        String price = df.format(priceD);
        // The symbol and price go through Html.fromHtml, so an HTML entity stored as the symbol
        // shows as its character.
        Spanned finalPrice = Html.fromHtml(SharedPreferenceClass.getCurrencySymbol(context) + price);

        totalText.setText(finalPrice);
        // emptyText is reused to show the number of items in the cart.
        emptyText.setText(String.valueOf(SharedPreferenceClass.getCartCount(context)));
    }
}
