/*
 * Handles the server's reply to a sign-up post. The constructor records whether the cart or the
 * drawer opened the dialog, and onResponse dispatches on that fragment's type. On success, both
 * handlers store the new user id, the password, and basic info built from the typed email and
 * username with empty names. They then dismiss the dialog and open Profile marked as coming from
 * sign-up. On failure they show the server's message in a toast.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.pelvivik.adecapp.Classes.ProfileSharedPreference;
import com.pelvivik.adecapp.Classes.VolleyRequest;
import com.pelvivik.adecapp.MainActivities.Profile;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// Sign-up answer for the cart's dialog and for the drawer's dialog (which also shows the logout row).
class SignUpResponseCallback implements VolleyRequest.VolleyCallback {
  final Fragment fragment;
  final Context context;
  final String password;
  final String email;
  final String username;
  final DialogInterface dialog;

  SignUpResponseCallback(CartFragment fragment, Context context, String password, String email, String username, DialogInterface dialog) {
    this.fragment = fragment;
    this.context = context;
    this.password = password;
    this.email = email;
    this.username = username;
    this.dialog = dialog;
  }

  SignUpResponseCallback(NavigationDrawerFragment fragment, Context context, String password, String email, String username, DialogInterface dialog) {
    this.fragment = fragment;
    this.context = context;
    this.password = password;
    this.email = email;
    this.username = username;
    this.dialog = dialog;
  }

  @Override
  public final void onResponse(String result) {
    if (fragment instanceof CartFragment) onResponse(result, (CartFragment) fragment);
    else onResponse(result, (NavigationDrawerFragment) fragment);
  }

  /**
   * context is the application context passed in, so the toasts and the Profile start never use
   * the fragment's activity, and the intent needs FLAG_ACTIVITY_NEW_TASK.
   */
  private void onResponse(String result, CartFragment fragment) {
    try {
      JSONObject jsonObject = new JSONObject(result);
      // A success of 0 means message is a string error. Any other value means message.customer
      // holds the new id.
      if (jsonObject.getInt("success") == 0) {
        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
      } else {
        JSONObject user = jsonObject.getJSONObject("message").getJSONObject("customer");
        // Every JSON read happens before this point, so a non-JSON reply or a missing success,
        // message, customer or id key ends in the catch with nothing stored.
        int id = user.getInt("id");

        ProfileSharedPreference.setUserId(context, String.valueOf(id));
        ProfileSharedPreference.setPassword(context, password);

        HashMap<String, String> data = new HashMap<>();
        data.put("email", email);
        data.put("password", ProfileSharedPreference.hashPassword(password));
        data.put("username", username);
        data.put("firstname", "");
        data.put("lastname", "");
        data.put("id", String.valueOf(id));

        // The dialog is dismissed before basic info is stored and Profile starts.
        dialog.dismiss();
        ProfileSharedPreference.setBasicInfo(context, data);
        // id goes in as an int extra, while fromsignup and forcheckout are strings. Only this cart
        // path adds forcheckout.
        context.startActivity((new Intent(context, Profile.class)).putExtra("fromsignup", "true").putExtra("id", id).putExtra("forcheckout", "").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Toast.makeText(context, "There were some error", Toast.LENGTH_SHORT).show();
    }
  }

  private void onResponse(String result, NavigationDrawerFragment fragment) {
    try {
      final JSONObject jsonObject = new JSONObject(result);
      if (jsonObject.getInt("success")==0) {
        String errormsg = jsonObject.getString("message");
        Toast.makeText(context, errormsg, Toast.LENGTH_SHORT).show();
      } else {
        final JSONObject messegeObj = jsonObject.getJSONObject("message");
        final JSONObject customer = messegeObj.getJSONObject("customer");
        int id = customer.getInt("id");
        ProfileSharedPreference.setUserId(context, String.valueOf(id));
        ProfileSharedPreference.setPassword(context, password);
        final HashMap<String, String> data = new HashMap<>();
        data.put("email", email);
        data.put("password", ProfileSharedPreference.hashPassword(password));
        data.put("username", username);
        data.put("firstname", "");
        data.put("lastname", "");
        data.put("id", String.valueOf(id));
        dialog.dismiss();
        ProfileSharedPreference.setBasicInfo(context, data);
        // The drawer variant also shows its logout row, and its Profile intent has no forcheckout
        // extra.
        fragment.logoutRow.setVisibility(View.VISIBLE);
        context.startActivity(new Intent(context, Profile.class).putExtra("fromsignup", "true").putExtra("id", id).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Toast.makeText(context, "There were some error", Toast.LENGTH_SHORT).show();
    }
  }
}
