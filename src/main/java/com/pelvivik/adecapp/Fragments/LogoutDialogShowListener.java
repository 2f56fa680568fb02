/*
 * Wires up the logout confirmation dialog once it shows: colours it from the stored theme, makes
 * No dismiss it and makes Yes log the user out. Yes clears the stored profile, then resets the
 * NavigationDrawerFragment that owns the dialog through its loginLabel, drawerLayout and logoutRow
 * fields, and opens Dashboard. Those fields must therefore be set before Yes is tapped.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivik.adecapp.Classes.ProfileSharedPreference;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.MainActivities.Dashboard;
import com.pelvivik.adecapp.R;

class LogoutDialogShowListener implements DialogInterface.OnShowListener {
    final NavigationDrawerFragment fragment;
    final View dialogView;
    final Context context;

    LogoutDialogShowListener(NavigationDrawerFragment fragment, View dialogView, Context context) {
        this.fragment = fragment;
        this.dialogView = dialogView;
        this.context = context;
    }

    public void onShow(final DialogInterface dialogInterface) {
        final LinearLayout topRow = (LinearLayout) dialogView.findViewById(R.id.toprow);
        TextView noButton = (TextView) dialogView.findViewById(R.id.tvNo);
        TextView yesButton = (TextView) dialogView.findViewById(R.id.tvYes);
        // This title id comes from the design support library's R, not the app's, and only the
        // light branch below uses it.
        final TextView accountText = (TextView) dialogView.findViewById(android.support.design.R.id.title);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInterface.dismiss();
            }
        });
        // Only the light theme sets fixed colours and recolours the title. Any other theme name
        // colours the yes button and top row from the stored theme colour string, which
        // Color.parseColor rejects with IllegalArgumentException if it is not a colour.
        if (SharedPreferenceClass.getThemeName(fragment.getContext()).equals("light")) {
            noButton.setBackgroundColor(Color.parseColor("#d30000"));
            yesButton.setBackgroundColor(Color.parseColor("#067eb0"));
            topRow.setBackgroundColor(Color.parseColor("#f4f5f5"));
            accountText.setTextColor(Color.parseColor("#067eb0"));
        } else {
            noButton.setBackgroundColor(Color.parseColor("#d30000"));
            yesButton.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
            topRow.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
        }
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProfileSharedPreference.clearProfile(context);
                fragment.loginLabel.setText("Log In");
                fragment.drawerLayout.closeDrawer(Gravity.LEFT);
                // FLAG_ACTIVITY_NEW_TASK lets this start work even when context is not an
                // Activity.
                context.startActivity(new Intent(context, Dashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                fragment.logoutRow.setVisibility(View.GONE);
            }
        });
    }
}
