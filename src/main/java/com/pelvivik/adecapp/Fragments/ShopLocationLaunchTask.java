/*
 * Posted by ShopLocationTouchListener. It opens the ShopLocation screen through the fragment with
 * a new-task flag.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Intent;

import com.pelvivik.adecapp.MainActivities.ShopLocation;

class ShopLocationLaunchTask implements Runnable {
    final ShopLocationTouchListener listener;

    ShopLocationLaunchTask(ShopLocationTouchListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.fragment.startActivity(new Intent(listener.context, ShopLocation.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
