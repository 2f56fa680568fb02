/*
 * Touch handler for the account row that serves as both log in and log out. A press tints it like
 * the other rows, but a release opens a dialog at once, with no progress bar and no delay.
 */
package com.pelvivik.adecapp.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.pelvivik.adecapp.Classes.ProfileSharedPreference;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.R;

class LoginTouchListener implements View.OnTouchListener {
    final NavigationDrawerFragment fragment;
    final Context context;

    LoginTouchListener(NavigationDrawerFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // account_to_hide is the same view that setUp stores as accountRow.
                View view = fragment.getActivity().findViewById(R.id.account_to_hide);
                view.setBackgroundColor(fragment.dimColor);
                new Handler().postDelayed(new ResetBackgroundTask(fragment, view), 200);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                fragment.drawerLayout.closeDrawer(Gravity.LEFT);
                // Stored basic info means a logged-in user. The logout layout is inflated, given
                // the saved font, and wired by LogoutDialogShowListener once it is shown.
                if (ProfileSharedPreference.hasBasicInfo(context)) {
                    View dialogView = fragment.getActivity().getLayoutInflater().inflate(R.layout.logout_dialog, null);
                    fragment.calligrapher.setFont(dialogView, SharedPreferenceClass.getFontPath(fragment.getContext()));
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.getActivity()).setView(dialogView);
                    final AlertDialog dialog = dialogBuilder.create();
                    dialog.setOnShowListener(new LogoutDialogShowListener(fragment, dialogView, context));
                    dialog.show();
                    fragment.drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    // Otherwise the login dialog opens with checkChatClick false, unlike the chat
                    // row, which passes true.
                    fragment.showLoginDialog(false);
                    fragment.drawerLayout.closeDrawer(Gravity.LEFT);
                }
                return true;
            }
        }
        return false;
    }
}
