/*
 * Wires the sign-up dialog once it is shown. It themes the header, button and labels, checks the
 * four fields on each button tap, and posts a new customer to the server, with
 * SignUpResponseCallback handling the reply. The login link closes this dialog and reopens the
 * fragment's login dialog. It uses the fragment's progressAnimator and textColor, so the
 * fragment's setUp must already have run.
 */
package com.pelvivik.adecapp.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

class SignUpDialogShowListener implements DialogInterface.OnShowListener {
    final NavigationDrawerFragment fragment;
    final View dialogView;
    final Context context;
    final AlertDialog dialog;

    /**
     * dialog is the sign-up dialog itself. The login link uses it to dismiss the dialog, and it is
     * also handed to the response callback.
     */
    SignUpDialogShowListener(NavigationDrawerFragment fragment, View dialogView, Context context, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialogView = dialogView;
        this.context = context;
        this.dialog = dialog;
    }

    public void onShow(DialogInterface dialogInterface) {
        final LinearLayout authButton = (LinearLayout) dialogView.findViewById(R.id.signUp);
        final LinearLayout authRow = (LinearLayout) dialogView.findViewById(R.id.toprow);
        final IconTextView signupIcon = (IconTextView) dialogView.findViewById(R.id.signupicon);
        final IconTextView emailIcon = (IconTextView) dialogView.findViewById(R.id.lockicon);
        final IconTextView usernameIcon = (IconTextView) dialogView.findViewById(R.id.usernameicon);
        final IconTextView lockIcon = (IconTextView) dialogView.findViewById(R.id.signuplockicon);
        final TextView emailLabel = (TextView) dialogView.findViewById(R.id.signupemaillabel);
        final TextView signupLabel = (TextView) dialogView.findViewById(R.id.signuplabel);
        final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.signupprogress);
        // The light theme uses fixed background and label colours; any other theme gives the
        // header row and button the saved theme colour.
        if (SharedPreferenceClass.getThemeName(fragment.getContext()).equals("light")) {
            authRow.setBackgroundColor(Color.parseColor("#f4f5f5"));
            authButton.setBackgroundColor(Color.parseColor("#f4f5f5"));
            signupLabel.setTextColor(Color.parseColor("#067eb0"));
            emailLabel.setTextColor(Color.parseColor("#067eb0"));
        } else {

            authRow.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
            authButton.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
        }
        // All four icons share the text colour that setUp read.
        signupIcon.setTextColor(fragment.textColor);
        emailIcon.setTextColor(fragment.textColor);
        usernameIcon.setTextColor(fragment.textColor);
        lockIcon.setTextColor(fragment.textColor);
        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Press feedback: the button drops to 0.8 alpha for 100 ms.
                authButton.setAlpha((float) 0.8);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        authButton.setAlpha((float) 1);
                    }
                }, 100);
                CustomizedEditText emailEditText = (CustomizedEditText) dialogView.findViewById(R.id.edit_text_email);
                CustomizedEditText passwordEditText = (CustomizedEditText) dialogView.findViewById(R.id.edit_text_password);
                CustomizedEditText confirmPasswordEditText = (CustomizedEditText) dialogView.findViewById(R.id.edit_fill_password);
                CustomizedEditText editTextUsername = (CustomizedEditText) dialogView.findViewById(R.id.edit_text_username);
                String email = emailEditText.getText().toString();
                final String password = passwordEditText.getText().toString();
                String confirmPassword = confirmPasswordEditText.getText().toString();
                final String username = editTextUsername.getText().toString();
                // Every field is required; an empty one stops here with a toast.
                if (email.isEmpty() || password.isEmpty() || confirmPassword.isEmpty() || username.isEmpty()) {
                    Toast.makeText(context, "Please fill up all information", Toast.LENGTH_SHORT).show();
                } else {
                    // Length is counted on the field's text, so "abc12" (5 characters) is rejected
                    // and the match check is never reached.
                    if (passwordEditText.length() < 6)
                        Toast.makeText(context, "Password length should be at least 6", Toast.LENGTH_SHORT).show();
                    else if (password.equals(confirmPassword)) {

                        // Points the fragment's shared animator at this dialog's bar for 2000 ms
                        // and starts it.
                        fragment.animateProgress(progressBar, 2000);
                        progressBar.setVisibility(View.VISIBLE);
                        fragment.progressAnimator.start();

                        // Customer object: empty first and last names, the typed email and
                        // username, billing_address and shipping_address objects whose seven
                        // fields are all empty strings, and the password. Adding a nested builder
                        // builds it into the parent.
                        JsonObjectBuilder builder = Json.createObjectBuilder();
                        builder.add("first_name", "");
                        builder.add("last_name", "");
                        builder.add("email", email);
                        builder.add("username", username);
                        JsonObjectBuilder billingBuilder = Json.createObjectBuilder();
                        billingBuilder.add("first_name", "");
                        billingBuilder.add("last_name", "");
                        billingBuilder.add("address_1", "");
                        billingBuilder.add("city", "");
                        billingBuilder.add("state", "");
                        billingBuilder.add("postcode", "");
                        billingBuilder.add("country", "");
                        builder.add("billing_address", billingBuilder);
                        JsonObjectBuilder shippingBuilder = Json.createObjectBuilder();
                        shippingBuilder.add("first_name", "");
                        shippingBuilder.add("last_name", "");
                        shippingBuilder.add("address_1", "");
                        shippingBuilder.add("city", "");
                        shippingBuilder.add("state", "");
                        shippingBuilder.add("postcode", "");
                        shippingBuilder.add("country", "");
                        builder.add("shipping_address", shippingBuilder);
                        builder.add("password", password);
                        // value is serialised whole into the single form field customer_create.
                        JsonObject value = builder.build();


                        // the customer, password included, goes in the POST body, not in the url
                        String signup_url = SharedPreferenceClass.getBaseUrl(fragment.getActivity().getApplicationContext()) + "dynamic_apk/wc_customer_create/?token=" + SharedPreferenceClass.getToken(context);
                        HashMap<String, String> signUpData = new HashMap<>();
                        signUpData.put("customer_create", value.toString());
                        Toast.makeText(fragment.getActivity().getApplicationContext(), "Please wait, Signing Up....", Toast.LENGTH_SHORT).show();
                        // The callback gets the password, email, username and this dialog to
                        // complete the sign-up.
                        VolleyRequest.postRequest(fragment.getActivity().getApplicationContext(), signup_url, signUpData, new SignUpResponseCallback(fragment, context, password, email, username, dialog));
                    } else Toast.makeText(context, "Passwords dont match", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Switching back always passes checkChatClick false, even if the login dialog that led
        // here was opened from the chat row.
        final TextView loginLabel = (TextView) dialogView.findViewById(R.id.loginlink);
        loginLabel.setTextColor(fragment.textColor);
        loginLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fragment.showLoginDialog(false);
            }
        });
    }
}
