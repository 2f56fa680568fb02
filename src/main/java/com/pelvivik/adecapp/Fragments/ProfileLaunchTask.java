/*
 * Posted by ProfileTouchListener. It opens the Profile screen through the fragment, with no
 * new-task flag.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Intent;

import com.pelvivik.adecapp.MainActivities.Profile;

class ProfileLaunchTask implements Runnable {
    final ProfileTouchListener listener;

    ProfileLaunchTask(ProfileTouchListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.fragment.startActivity(new Intent(listener.context, Profile.class));
    }
}
