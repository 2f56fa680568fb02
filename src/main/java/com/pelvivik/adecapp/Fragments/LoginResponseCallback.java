package com.pelvivik.adecapp.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.pelvivik.adecapp.Classes.ProfileSharedPreference;
import com.pelvivik.adecapp.Classes.VolleyRequest;
import com.pelvivik.adecapp.MainActivities.CheckOut;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseCallback implements VolleyRequest.VolleyCallback {
  final CartFragment fragment;
  final String password;
  final DialogInterface dialog;

  LoginResponseCallback(CartFragment fragment, String password, DialogInterface dialog) {
    this.fragment = fragment;
    this.password = password;
    this.dialog = dialog;
  }

  @Override
  public final void onResponse(String result) {
    Log.d("result", result);
    try {
      JSONObject jsonObject = new JSONObject(result);
      if (jsonObject.getInt("success") == 0) {
        Toast.makeText(fragment.g().getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(fragment.g().getApplicationContext(), "Success", Toast.LENGTH_SHORT).show();
        JSONObject user = jsonObject.getJSONObject("message").getJSONObject("customer");
        int id = user.getInt("id");

        Context context = fragment.g().getApplicationContext();

        ProfileSharedPreference.setUserId(context, String.valueOf(id));

        HashMap<String, String> data = new HashMap<>();
        data.put("email", user.getString("email"));
        data.put("password", password);
        data.put("username", user.getString("username"));
        data.put("firstname", user.getString("first_name"));
        data.put("lastname", user.getString("last_name"));
        data.put("id", String.valueOf(id));
        ProfileSharedPreference.setUserDetails(context, data);

        JSONObject billingAddress = user.getJSONObject("billing_address");
        HashMap<String, String> billingDetails = new HashMap<>();
        billingDetails.put("firstname", billingAddress.getString("first_name"));
        billingDetails.put("lastname", billingAddress.getString("last_name"));
        billingDetails.put("address", billingAddress.getString("address_1"));
        billingDetails.put("city", billingAddress.getString("city"));
        billingDetails.put("postcode", billingAddress.getString("postcode"));
        billingDetails.put("countrycode", billingAddress.getString("country"));
        billingDetails.put("countryname", fragment.getCountryName(billingAddress.getString("country")));
        billingDetails.put("email", billingAddress.getString("email"));
        billingDetails.put("phonenumber", billingAddress.getString("phone"));
        ProfileSharedPreference.setBillingDetails(context, billingDetails);

        JSONObject shipAddress = user.getJSONObject("shipping_address");
        HashMap<String, String> shipDetails = new HashMap<>();
        shipDetails.put("firstname", shipAddress.getString("first_name"));
        shipDetails.put("lastname", shipAddress.getString("last_name"));
        shipDetails.put("address", shipAddress.getString("address_1"));
        shipDetails.put("phonenumber", billingAddress.getString("phone"));
        shipDetails.put("city", shipAddress.getString("city"));
        shipDetails.put("postcode", shipAddress.getString("postcode"));
        shipDetails.put("email", billingAddress.getString("email"));
        shipDetails.put("countrycode", shipAddress.getString("country"));
        shipDetails.put("countryname", fragment.getCountryName(shipAddress.getString("country")));
        ProfileSharedPreference.setShippingDetails(context, shipDetails);

        context.startActivity(new Intent(context, CheckOut.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        dialog.dismiss();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
