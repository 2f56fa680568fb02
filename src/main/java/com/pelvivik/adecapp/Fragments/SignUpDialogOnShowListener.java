/*
 * Runs the sign-up dialog opened from the cart's login dialog. Once shown, it tints the form,
 * checks the four fields and posts a new customer, or swaps back to a login dialog. The customer
 * is built as a JSON object with javax.json and sent as a single form field, with the app token in
 * the query string. SignUpResponseCallback receives the fragment, the application context, the
 * typed password, email, username and the dialog to finish the flow. The login link dismisses this
 * dialog and shows a new one wired by LoginDialogOnShowListener, so the two forms replace each
 * other rather than stack.
 */
package com.pelvivik.adecapp.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.joanzapata.iconify.widget.IconTextView;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Classes.VolleyRequest;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedEditText;

import java.util.HashMap;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

class SignUpDialogOnShowListener implements DialogInterface.OnShowListener {
  final CartFragment fragment;
  final View dialogView;
  final Context context;
  final AlertDialog dialog;

  SignUpDialogOnShowListener(CartFragment fragment, View dialogView, Context context, AlertDialog dialog) {
    this.fragment = fragment;
    this.dialogView = dialogView;
    this.context = context;
    this.dialog = dialog;
  }

  @Override
  public void onShow(final DialogInterface dialogInterface) {
    LinearLayout registerBtn = dialogView.findViewById(R.id.sign_up_btn);
    LinearLayout formHeaderBar = dialogView.findViewById(R.id.form_header_bar);
    IconTextView userIcon = dialogView.findViewById(R.id.sign_up_user_icon);
    IconTextView lockIcon = dialogView.findViewById(R.id.lock_icon);
    IconTextView passwordIcon = dialogView.findViewById(R.id.password_icon);
    IconTextView emailIcon = dialogView.findViewById(R.id.email_icon);

    // Every tint parses the stored theme color again. A value Color.parseColor cannot read throws
    // before either click listener is set.
    formHeaderBar.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
    registerBtn.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
    userIcon.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
    lockIcon.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
    passwordIcon.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
    emailIcon.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));

    registerBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Every id is looked up on this dialog's own inflated view, even where an id is also used
        // in the login layout.
        CustomizedEditText passwordText = dialogView.findViewById(R.id.login_password_input);
        CustomizedEditText confirmPasswordText = dialogView.findViewById(R.id.confirm_password_input);
        CustomizedEditText emailText = dialogView.findViewById(R.id.email_input);
        CustomizedEditText usernameText = dialogView.findViewById(R.id.username_input);

        String password = passwordText.getText().toString();
        String confirmPassword = confirmPasswordText.getText().toString();
        String username = usernameText.getText().toString();
        String email = emailText.getText().toString();

        // Checks run in order and only the first failure is reported: empty fields, then length,
        // then match. For example, passwords abc and abd show the length message, not the
        // mismatch.
        if (!password.isEmpty() && !confirmPassword.isEmpty() && !email.isEmpty() && !username.isEmpty()) {
          // Counts the characters in the password field, so at least six are needed. For example,
          // a five-character password is rejected.
          if (passwordText.length() >= 6) {
            if (password.equals(confirmPassword)) {
              String url = SharedPreferenceClass.getBaseUrl(fragment.getActivity().getApplicationContext()) + "dynamic_apk/wc_customer_create/?token=" + SharedPreferenceClass.getToken(context);

              // Both address objects carry the same seven keys, all empty, so the customer has
              // complete but blank billing and shipping objects.
              JsonObjectBuilder billingAddress = Json.createObjectBuilder()
                  .add("first_name", "")
                  .add("last_name", "")
                  .add("address_1", "")
                  .add("city", "")
                  .add("state", "")
                  .add("postcode", "")
                  .add("country", "");

              JsonObjectBuilder shippingAddress = Json.createObjectBuilder()
                  .add("first_name", "")
                  .add("last_name", "")
                  .add("address_1", "")
                  .add("city", "")
                  .add("state", "")
                  .add("postcode", "")
                  .add("country", "");

              // Names are left empty. Only the email, username and password come from the form.
              JsonObject customer = Json.createObjectBuilder()
                  .add("first_name", "")
                  .add("last_name", "")
                  .add("email", email)
                  .add("username", username)
                  .add("billing_address", billingAddress)
                  .add("shipping_address", shippingAddress)
                  .add("password", password)
                  .build();

              // the customer, password included, goes in the POST body, not in the url
              HashMap<String, String> signUpData = new HashMap<>();
              // The serialized JSON text of the whole customer goes under the single key
              // customer_create.
              signUpData.put("customer_create", customer.toString());

              Toast.makeText(fragment.getActivity().getApplicationContext(), "Please wait, Signing In....", Toast.LENGTH_SHORT).show();
              // The callback gets the typed email and username, which the success handler stores
              // instead of reading them back from the reply.
              VolleyRequest.postRequest(fragment.getActivity().getApplicationContext(), url, signUpData, new SignUpResponseCallback(fragment, context, password, email, username, dialog));
            } else {
              Toast.makeText(context, "Passwords dont match", Toast.LENGTH_SHORT).show();
            }
          } else {
            Toast.makeText(context, "Password length should be at least 6", Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(context, "Please fill up all information", Toast.LENGTH_SHORT).show();
        }
      }
    });

    TextView loginButton = dialogView.findViewById(R.id.login_btn_2);
    loginButton.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dismisses before building the login dialog so only one form is shown. The login listener
        // can open sign-up again.
        dialog.dismiss();
        Context context = fragment.getActivity().getApplicationContext();
        LayoutInflater factory = fragment.getActivity().getLayoutInflater();
        final View loginLayout = factory.inflate(R.layout.login_layout, null);
        fragment.calligrapher.setFont(loginLayout, SharedPreferenceClass.getFontPath(fragment.getContext()));
        AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity())
            .setView(loginLayout)
            .create();

        alertDialog.setOnShowListener(new LoginDialogOnShowListener(fragment, loginLayout, context, alertDialog));
        alertDialog.show();
      }
    });
  }
}
