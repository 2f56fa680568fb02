/*
 * Handles the server's reply to Profile.submitUpdate. A JSON body whose success field is 1 shows a
 * success toast and leaves the screen through onBackPressed, while any other value shows an error
 * toast. In both cases, and when the body is not JSON or has no success field, the busy indicator
 * is stopped and disabled again.
 */
package com.pelvivik.adecapp.MainActivities;

import android.widget.Toast;

import com.pelvivik.adecapp.Classes.VolleyRequest;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUpdateCallback implements VolleyRequest.VolleyCallback {
    final Profile profile;

    ProfileUpdateCallback(Profile profileActivity) {
        profile = profileActivity;
    }

    @Override
    public final void onResponse(String s) {
        try {
            JSONObject reply = new JSONObject(s);
            if (reply.getInt("success") == 1) {
                Toast.makeText(profile, "Profile successfully updated",
                        Toast.LENGTH_SHORT).show();
                profile.onBackPressed();
            } else {
                Toast.makeText(profile, "There were some error", Toast.LENGTH_SHORT).show();
            }

            // Runs after onBackPressed too, so the indicator is reset even when the screen is
            // closing.
            profile.swipeRefreshLayout.setRefreshing(false);
            profile.swipeRefreshLayout.setEnabled(false);


        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(profile, "There were some error", Toast.LENGTH_SHORT).show();
            profile.swipeRefreshLayout.setRefreshing(false);
            profile.swipeRefreshLayout.setEnabled(false);
        }
    }
}
