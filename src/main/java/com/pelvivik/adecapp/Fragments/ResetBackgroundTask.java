/*
 * Ends the press tint. It sets the row to lightColor, not to whatever background the row had
 * before the press.
 */
package com.pelvivik.adecapp.Fragments;

import android.view.View;

class ResetBackgroundTask implements Runnable {
    final NavigationDrawerFragment fragment;
    final View view;

    ResetBackgroundTask(NavigationDrawerFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void run() {
        view.setBackgroundColor(fragment.lightColor);
    }
}
