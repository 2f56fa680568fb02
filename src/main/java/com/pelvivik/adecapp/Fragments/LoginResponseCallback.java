/*
 * Turns the server's sign-in reply into stored profile data and the next screen. Each constructor
 * records which fragment opened the dialog, and onResponse dispatches on that fragment's type to
 * one of two handlers. Both parse the same JSON shape: a success flag, then message.customer with
 * billing_address and shipping_address objects. On success both store the user id, basic info with
 * the hashed password, and the billing and shipping details, then start the next activity and
 * dismiss the dialog. The cart handler goes on to CheckOut. The drawer handler shows its logout
 * row and then opens chat or the Dashboard.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelvivik.adecapp.Classes.ProfileSharedPreference;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Classes.VolleyRequest;
import com.pelvivik.adecapp.MainActivities.CheckOut;
import com.pelvivik.adecapp.MainActivities.Dashboard;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// Login answer for the cart's dialog (then CheckOut) and for the drawer's dialog (then chat or Dashboard).
class LoginResponseCallback implements VolleyRequest.VolleyCallback {
  /**
   * Held as the common Fragment type. The two constructors limit it to CartFragment or
   * NavigationDrawerFragment, which the instanceof dispatch depends on.
   */
  final Fragment fragment;
  /**
   * The password as typed. Only its hash goes into the stored basic info.
   */
  final String password;
  /**
   * Used only by the drawer handler. The cart constructor always sets it false.
   */
  final boolean openChat;
  final DialogInterface dialog;

  LoginResponseCallback(CartFragment fragment, String password, DialogInterface dialog) {
    this.fragment = fragment;
    this.password = password;
    this.openChat = false;
    this.dialog = dialog;
  }

  LoginResponseCallback(NavigationDrawerFragment fragment, String password, boolean openChat, DialogInterface dialog) {
    this.fragment = fragment;
    this.password = password;
    this.openChat = openChat;
    this.dialog = dialog;
  }

  @Override
  public final void onResponse(String result) {
    // Any fragment that is not a CartFragment is cast to NavigationDrawerFragment. This holds
    // because only the two constructors set the field.
    if (fragment instanceof CartFragment) onResponse(result, (CartFragment) fragment);
    else onResponse(result, (NavigationDrawerFragment) fragment);
  }

  private void onResponse(String result, CartFragment fragment) {
    Log.d("result", result);
    try {
      JSONObject jsonObject = new JSONObject(result);
      // A success of 0 means failure, and message is then a string shown as is. Any other value
      // means message is an object holding customer.
      if (jsonObject.getInt("success") == 0) {
        Toast.makeText(fragment.getActivity().getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(fragment.getActivity().getApplicationContext(), "Success", Toast.LENGTH_SHORT).show();
        JSONObject user = jsonObject.getJSONObject("message").getJSONObject("customer");
        int id = user.getInt("id");

        // This is the application context, which has no activity task of its own, so the CheckOut
        // intent below needs FLAG_ACTIVITY_NEW_TASK.
        Context context = fragment.getActivity().getApplicationContext();

        // The stores are written one after another. A missing key further down throws
        // JSONException after the user id and earlier maps are already saved, and the dialog stays
        // open.
        ProfileSharedPreference.setUserId(context, String.valueOf(id));

        HashMap<String, String> data = new HashMap<>();
        data.put("email", user.getString("email"));
        data.put("password", ProfileSharedPreference.hashPassword(password));
        data.put("username", user.getString("username"));
        data.put("firstname", user.getString("first_name"));
        data.put("lastname", user.getString("last_name"));
        data.put("id", String.valueOf(id));
        ProfileSharedPreference.setBasicInfo(context, data);

        JSONObject billingAddress = user.getJSONObject("billing_address");
        HashMap<String, String> billingDetails = new HashMap<>();
        billingDetails.put("firstname", billingAddress.getString("first_name"));
        billingDetails.put("lastname", billingAddress.getString("last_name"));
        billingDetails.put("address", billingAddress.getString("address_1"));
        billingDetails.put("city", billingAddress.getString("city"));
        billingDetails.put("postcode", billingAddress.getString("postcode"));
        billingDetails.put("countrycode", billingAddress.getString("country"));
        // The country code is kept as sent, and its display name is looked up through the
        // fragment's cached country list.
        billingDetails.put("countryname", fragment.getCountryName(billingAddress.getString("country")));
        billingDetails.put("email", billingAddress.getString("email"));
        billingDetails.put("phonenumber", billingAddress.getString("phone"));
        ProfileSharedPreference.setBillingInfo(context, billingDetails);

        JSONObject shipAddress = user.getJSONObject("shipping_address");
        HashMap<String, String> shipDetails = new HashMap<>();
        shipDetails.put("firstname", shipAddress.getString("first_name"));
        shipDetails.put("lastname", shipAddress.getString("last_name"));
        shipDetails.put("address", shipAddress.getString("address_1"));
        // Phone and email for shipping are copied from the billing address, not the shipping one.
        shipDetails.put("phonenumber", billingAddress.getString("phone"));
        shipDetails.put("city", shipAddress.getString("city"));
        shipDetails.put("postcode", shipAddress.getString("postcode"));
        shipDetails.put("email", billingAddress.getString("email"));
        shipDetails.put("countrycode", shipAddress.getString("country"));
        shipDetails.put("countryname", fragment.getCountryName(shipAddress.getString("country")));
        ProfileSharedPreference.setShippingInfo(context, shipDetails);

        context.startActivity(new Intent(context, CheckOut.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        dialog.dismiss();
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Toast.makeText(fragment.getActivity().getApplicationContext(), "There were some error", Toast.LENGTH_SHORT).show();
    }
  }

  private void onResponse(String result, NavigationDrawerFragment fragment) {
    Log.d("result", result);
    try {
      final JSONObject jsonObject = new JSONObject(result);
      if (jsonObject.getInt("success")==0) {
        String errormsg = jsonObject.getString("message");
        Toast.makeText(fragment.getActivity().getApplicationContext(), errormsg, Toast.LENGTH_SHORT).show();
      } else {
        final JSONObject messegeObj = jsonObject.getJSONObject("message");
        final JSONObject customer = messegeObj.getJSONObject("customer");
        int id = customer.getInt("id");
        final Context context = fragment.getActivity().getApplicationContext();
        ProfileSharedPreference.setUserId(context, String.valueOf(id));
        HashMap<String, String> data = new HashMap<>();
        data.put("email", customer.getString("email"));
        data.put("password", ProfileSharedPreference.hashPassword(password));
        data.put("username", customer.getString("username"));
        data.put("firstname", customer.getString("first_name"));
        data.put("lastname", customer.getString("last_name"));
        data.put("id", String.valueOf(id));
        ProfileSharedPreference.setBasicInfo(context, data);

        final JSONObject billing = customer.getJSONObject("billing_address");
        data = new HashMap<>();
        data.put("firstname", billing.getString("first_name"));
        data.put("lastname", billing.getString("last_name"));
        data.put("address", billing.getString("address_1"));
        data.put("city", billing.getString("city"));
        data.put("postcode", billing.getString("postcode"));
        data.put("countrycode", billing.getString("country"));
        int index = 0;

        // Look up the country name for the country code, empty when unknown
        final String countryName = "";
        if (true) {
          ArrayList<HashMap<String, String>> countryList = SharedPreferenceClass.getCountryList();
          boolean found = false;
          HashMap<String, String> tempmap;
          // Stops at the first entry whose code equals the billing country. An entry lacking a
          // code key throws NullPointerException instead of being skipped.
          for (index = 0; index < countryList.size(); index++) {
            tempmap = countryList.get(index);
            if (tempmap.get("code").equals(billing.getString("country"))) {
              data.put("countryname", tempmap.get("name"));
              found = true;
              break;
            }
          }
          if (!found) data.put("countryname", countryName);
        }
        data.put("email", billing.getString("email"));
        data.put("phonenumber", billing.getString("phone"));
        ProfileSharedPreference.setBillingInfo(context, data);

        final JSONObject shipping = customer.getJSONObject("shipping_address");
        data = new HashMap<>();
        data.put("firstname", shipping.getString("first_name"));
        data.put("lastname", shipping.getString("last_name"));
        data.put("address", shipping.getString("address_1"));

        // As in the cart handler, phone and email come from billing.
        data.put("phonenumber", billing.getString("phone"));
        data.put("city", shipping.getString("city"));
        data.put("postcode", shipping.getString("postcode"));
        data.put("email", billing.getString("email"));
        data.put("countrycode", shipping.getString("country"));
        int shippingIndex = 0;

        String shippingCountryName = "";
        if (true) {
          ArrayList<HashMap<String, String>> countryList = SharedPreferenceClass.getCountryList();
          boolean found = false;
          HashMap<String, String> tempmap;
          // The same search for the shipping country, with its own found flag, so a billing match
          // cannot mark the shipping name as found.
          for (shippingIndex = 0; shippingIndex < countryList.size(); shippingIndex++) {
            tempmap = countryList.get(shippingIndex);
            if (tempmap.get("code").equals(shipping.getString("country"))) {
              data.put("countryname", tempmap.get("name"));
              found = true;
              break;
            }
          }
          if (!found) data.put("countryname", shippingCountryName);
        }

        ProfileSharedPreference.setShippingInfo(context, data);


        // Shows the drawer's logout row as soon as the profile is stored, whichever screen opens
        // next.
        fragment.logoutRow.setVisibility(View.VISIBLE);
        // With openChat set and basic info present, the chat app opens if it is installed,
        // otherwise its store page opens. Without openChat the Dashboard starts.
        if (openChat) {
          if (ProfileSharedPreference.hasBasicInfo(fragment.getContext())) {
            String userid = "";
            if (ProfileSharedPreference.hasBasicInfo(fragment.getContext()))
              userid = ProfileSharedPreference.getUserId(fragment.getContext());
            // getLaunchIntentForPackage returns null when the package is not installed, and that
            // selects the market intent below.
            Intent intent = fragment.getContext().getPackageManager().getLaunchIntentForPackage("com.pelvivik.adecappchat");
            if (intent == null) {
              Toast.makeText(fragment.getContext(), "Download the app", Toast.LENGTH_SHORT).show();
              intent = new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse("market://details?id=" + "com.pelvivik.adecappchat"));
            } else {
              final HashMap basicInfo = ProfileSharedPreference.getBasicInfo(fragment.getContext());
              Log.d("nsadfasdfasdfame", (String) basicInfo.get("firstname") + " " + (String) basicInfo.get("lastname"));
              // Turns the launch intent into a text/plain ACTION_SEND that carries the user id,
              // username, the first and last name joined by one space, and the app token.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              intent.setAction(Intent.ACTION_SEND);
              intent.setType("text/plain");
              intent.putExtra("userid", userid);
              intent.putExtra("username", (String) basicInfo.get("username"));
              intent.putExtra("name", (String) basicInfo.get("firstname") + " " + (String) basicInfo.get("lastname"));
              intent.putExtra("apptoken", SharedPreferenceClass.getToken(fragment.getContext()));
            }
            fragment.getContext().startActivity(intent);
          } else
            fragment.showLoginDialog(true);
        } else
          context.startActivity(new Intent(context, Dashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Dismissed on every success path, including the store-page fallback and the branch that
        // shows the login dialog again.
        dialog.dismiss();
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Toast.makeText(fragment.getActivity().getApplicationContext(), "There were some error", Toast.LENGTH_SHORT).show();
    }
  }
}
