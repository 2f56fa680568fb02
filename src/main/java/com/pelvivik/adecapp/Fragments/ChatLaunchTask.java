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
        NavigationDrawerFragment of = listener.fragment;
        if (ProfileSharedPreference.hasBasicInfo(of.getContext())) {
            String userid = "";
            if (ProfileSharedPreference.hasBasicInfo(of.getContext()))
                userid = ProfileSharedPreference.getUserId(of.getContext());
            Intent intent = of.getContext().getPackageManager().getLaunchIntentForPackage("com.pelvivik.adecappchat");
            if (intent == null) {
                Toast.makeText(of.getContext(), "Download the app", Toast.LENGTH_SHORT).show();
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + "com.pelvivik.adecappchat"));
            } else {
                final HashMap hashmap = ProfileSharedPreference.getBasicInfo(of.getContext());
                Log.d("nsadfasdfasdfame", (String) hashmap.get("firstname") + " " + (String) hashmap.get("lastname"));
                intent.addFlags(268435456);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra("userid", userid);
                intent.putExtra("username", (String) hashmap.get("username"));
                intent.putExtra("name", (String) hashmap.get("firstname") + " " + (String) hashmap.get("lastname"));
                intent.putExtra("apptoken", SharedPreferenceClass.getToken(of.getContext()));
            }
            of.getContext().startActivity(intent);
        } else of.showLoginDialog(true);
    }
}
