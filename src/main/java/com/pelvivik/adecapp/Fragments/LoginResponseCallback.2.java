package com.pelvivik.adecapp.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelvivik.adecapp.Classes.ProfileSharedPreference;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Classes.VolleyRequest;
import com.pelvivik.adecapp.MainActivities.Dashboard;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import android.net.Uri;

class LoginResponseCallback implements VolleyRequest.VolleyCallback {
    final NavigationDrawerFragment fragment;
    final String password;
    final boolean openChat;
    final DialogInterface dialog;

    LoginResponseCallback(NavigationDrawerFragment fragment, String password, boolean openChat, DialogInterface dialog) {
        this.fragment = fragment;
        this.password = password;
        this.openChat = openChat;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String result) {
        Log.d("result", result);
        try {
            final JSONObject obj = new JSONObject(result);
            if (obj.getInt("success")==0) {
                String errormsg = obj.getString("message");
                Toast.makeText(fragment.g().getApplicationContext(), errormsg, Toast.LENGTH_SHORT).show();
            } else {
                final JSONObject messegeObj = obj.getJSONObject("message");
                final JSONObject customer = messegeObj.getJSONObject("customer");
                int id = customer.getInt("id");
                final Context context = fragment.g().getApplicationContext();
                ProfileSharedPreference.setUserId(context, String.valueOf(id));
                HashMap<String, String> data = new HashMap<>();
                data.put("email", customer.getString("email"));
                data.put("password", password);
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

                data.put("phonenumber", billing.getString("phone"));
                data.put("city", shipping.getString("city"));
                data.put("postcode", shipping.getString("postcode"));
                data.put("email", billing.getString("email"));
                data.put("countrycode", shipping.getString("country"));
                int index1 = 0;

                String countryName1 = "";
                if (true) {
                    ArrayList<HashMap<String, String>> countryList1 = SharedPreferenceClass.getCountryList();
                    boolean found1 = false;
                    HashMap<String, String> tempmap;
                    for (index1 = 0; index1 < countryList1.size(); index1++) {
                        tempmap = countryList1.get(index1);
                        if (tempmap.get("code").equals(shipping.getString("country"))) {
                            data.put("countryname", tempmap.get("name"));
                            found1 = true;
                            break;
                        }
                    }
                    if (!found1) data.put("countryname", countryName1);
                }

                ProfileSharedPreference.setShippingInfo(context, data);


                fragment.logoutRow.setVisibility(View.VISIBLE);
                if (openChat) {
                    if (ProfileSharedPreference.hasBasicInfo(fragment.f())) {
                        String userid = "";
                        if (ProfileSharedPreference.hasBasicInfo(fragment.f()))
                            userid = ProfileSharedPreference.getUserId(fragment.f());
                        Intent intent = fragment.f().getPackageManager().getLaunchIntentForPackage("com.pelvivik.adecappchat");
                        if (intent == null) {
                            Toast.makeText(fragment.f(), "Download the app", Toast.LENGTH_SHORT).show();
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + "com.pelvivik.adecappchat"));
                        } else {
                            final HashMap hashmap = ProfileSharedPreference.getBasicInfo(fragment.f());
                            Log.d("nsadfasdfasdfame", (String) hashmap.get("firstname") + " " + (String) hashmap.get("lastname"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra("userid", userid);
                            intent.putExtra("username", (String) hashmap.get("username"));
                            intent.putExtra("name", (String) hashmap.get("firstname") + " " + (String) hashmap.get("lastname"));
                            intent.putExtra("apptoken", SharedPreferenceClass.getToken(fragment.f()));
                        }
                        fragment.f().startActivity(intent);
                    } else
                        fragment.showLoginDialog(true);
                } else
                    context.startActivity(new Intent(context, Dashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                dialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
