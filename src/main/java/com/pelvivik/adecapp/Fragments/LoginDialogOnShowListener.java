/*
 * Sets up the login dialog once it is shown. It tints the form with the theme color, validates and
 * posts the sign-in form, and lets the user switch to sign-up. LoginResponseCallback handles the
 * reply and receives this fragment, the typed password and the dialog, so it can store the profile
 * and dismiss the dialog. The register link swaps this dialog for a new sign-up dialog run by
 * SignUpDialogOnShowListener, which can swap back, so the two listeners pass the same fragment
 * back and forth.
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

class LoginDialogOnShowListener implements DialogInterface.OnShowListener {
  final CartFragment fragment;
  final View dialogView;
  final Context context;
  final AlertDialog dialog;

  LoginDialogOnShowListener(CartFragment fragment, View dialogView, Context context, AlertDialog dialog) {
    this.fragment = fragment;
    this.dialogView = dialogView;
    this.context = context;
    this.dialog = dialog;
  }

  @Override
  public void onShow(final DialogInterface dialogInterface) {
    // Views are found on the inflated layout here in onShow. The stored theme color must parse as
    // a color, or Color.parseColor throws before any click listener is set.
    LinearLayout loginBtn = dialogView.findViewById(R.id.login_btn);
    LinearLayout formHeaderBar = dialogView.findViewById(R.id.form_header_bar);
    IconTextView userIcon = dialogView.findViewById(R.id.user_icon);
    IconTextView lockIcon = dialogView.findViewById(R.id.lock_icon);

    userIcon.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
    lockIcon.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
    loginBtn.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));

    formHeaderBar.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
    loginBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Fields are read at click time, so each request carries whatever is typed at that moment.
        CustomizedEditText usernameText = dialogView.findViewById(R.id.email_input);
        CustomizedEditText passwordText = dialogView.findViewById(R.id.login_password_input);

        String username = usernameText.getText().toString();
        String password = passwordText.getText().toString();

        // Both fields must be non-empty. A blank in either one only shows a toast and sends
        // nothing.
        if (!username.isEmpty() && !password.isEmpty()) {
          Toast.makeText(fragment.getActivity().getApplicationContext(), "Please wait, Signing In....", Toast.LENGTH_SHORT).show();

          // The token goes in the query string and again in the form body, next to the username
          // and password.
          String url = SharedPreferenceClass.getBaseUrl(fragment.getActivity().getApplicationContext()) + "dynamic_apk/wc_user_login/?token=" + SharedPreferenceClass.getToken(fragment.getActivity().getApplicationContext());

          HashMap<String, String> userData = new HashMap<>();
          userData.put("username", username);
          userData.put("password", password);
          userData.put("token", SharedPreferenceClass.getToken(fragment.getActivity().getApplicationContext()));

          VolleyRequest.postRequest(fragment.getActivity().getApplicationContext(), url, userData, new LoginResponseCallback(fragment, password, dialog));
        } else {
          Toast.makeText(context, "Please fill up all information", Toast.LENGTH_SHORT).show();
        }
      }
    });

    TextView registerButton = dialogView.findViewById(R.id.register_btn);
    registerButton.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
    registerButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dismisses first so only one form dialog is on screen, then builds the sign-up dialog the
        // same way the cart builds this one.
        dialog.dismiss();
        Context context = fragment.getActivity().getApplicationContext();
        LayoutInflater factory = fragment.getActivity().getLayoutInflater();
        final View signUpLayout = factory.inflate(R.layout.sign_up_layout, null);
        fragment.calligrapher.setFont(signUpLayout, SharedPreferenceClass.getFontPath(fragment.getContext()));
        AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity())
            .setView(signUpLayout)
            .create();

        alertDialog.setOnShowListener(new SignUpDialogOnShowListener(fragment, signUpLayout, context, alertDialog));
        alertDialog.show();
      }
    });
  }
}
