/*
 * Posted by WishListTouchListener. It opens the WishList screen through the fragment with the
 * listener's context and a new-task flag.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Intent;

import com.pelvivik.adecapp.MainActivities.WishList;

class WishListLaunchTask implements Runnable {
    final WishListTouchListener listener;

    WishListLaunchTask(WishListTouchListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.fragment.startActivity(new Intent(listener.context, WishList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
