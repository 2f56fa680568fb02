/*
 * Runs 300 ms after a release on the chat row. For a user with stored basic info, it opens the
 * separate chat app with the user id, username, full name and app token as extras. When that
 * package has no launch intent, it shows a toast and opens the store page for the package instead.
 * Without basic info, it opens the login dialog.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.pelvivik.adecapp.Classes.ProfileSharedPreference;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;

import java.util.HashMap;

class ChatLaunchTask implements Runnable {
    final ChatTouchListener listener;

    ChatLaunchTask(ChatTouchListener listener) {
        this.listener = listener;
    }

    public void run() {
        NavigationDrawerFragment fragment = listener.fragment;
        // When there is no stored info, showLoginDialog gets true as checkChatClick, which it
        // passes on to LoginResponseCallback.
        if (ProfileSharedPreference.hasBasicInfo(fragment.getContext())) {
            String userid = "";
            if (ProfileSharedPreference.hasBasicInfo(fragment.getContext()))
                userid = ProfileSharedPreference.getUserId(fragment.getContext());
            // getLaunchIntentForPackage returns null when no launchable activity of that package
            // is installed, and null selects the store branch.
            Intent intent = fragment.getContext().getPackageManager().getLaunchIntentForPackage("com.pelvivik.adecappchat");
            if (intent == null) {
                Toast.makeText(fragment.getContext(), "Download the app", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + "com.pelvivik.adecappchat"));
            } else {
                final HashMap basicInfo = ProfileSharedPreference.getBasicInfo(fragment.getContext());
                Log.d("nsadfasdfasdfame", (String) basicInfo.get("firstname") + " " + (String) basicInfo.get("lastname"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The launch intent is reused as a plain-text ACTION_SEND, and the user data
                // travels as string extras.
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra("userid", userid);
                intent.putExtra("username", (String) basicInfo.get("username"));
                // E.g. firstname "A" and lastname "B" give "A B"; a missing entry is concatenated
                // as "null".
                intent.putExtra("name", (String) basicInfo.get("firstname") + " " + (String) basicInfo.get("lastname"));
                intent.putExtra("apptoken", SharedPreferenceClass.getToken(fragment.getContext()));
            }
            fragment.getContext().startActivity(intent);
        } else fragment.showLoginDialog(true);
    }
}
