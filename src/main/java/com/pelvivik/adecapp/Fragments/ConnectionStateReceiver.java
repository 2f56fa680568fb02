/*
 * Updates the offline banner on each connectivity broadcast, using the banner views and the
 * handler shared with the fragment.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.pelvivik.adecapp.Classes.ConnectionDetector;
import com.pelvivik.adecapp.Classes.NetworkStateReceiver;
import com.pelvivik.adecapp.R;

class ConnectionStateReceiver extends NetworkStateReceiver {
    final NavigationDrawerFragment fragment;

    ConnectionStateReceiver(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // the texts and the hiding still pending from the last change no longer apply
        fragment.handler.removeCallbacksAndMessages(null);
        // Connected: the banner is recoloured and reads "Connected", and hideBannerTask hides it
        // 1000 ms later. This branch does not make the banner visible.
        if (ConnectionDetector.isConnected(fragment.getContext())) {
            fragment.offlineBanner.setBackgroundColor(Color.parseColor("#28aa00"));
            fragment.handler.postDelayed(fragment.hideBannerTask, 1000);
            fragment.statusText.setText("Connected");
            fragment.offlineIcon.setVisibility(View.GONE);
        } else {
            // Disconnected: the banner shows "Waiting for network..." at once, "Connecting..." at
            // 2000 ms and "No Internet Connection" at 3000 ms.
            fragment.offlineBanner.setBackgroundColor(Color.parseColor("#fd9b2c"));
            fragment.getActivity().findViewById(R.id.offlinebanner).setVisibility(View.VISIBLE);
            fragment.offlineIcon.setVisibility(View.VISIBLE);
            fragment.statusText.setText("Waiting for network...");
            // Both tasks stay queued on the handler, while delayedTask keeps only the later one.
            fragment.delayedTask = new ConnectingTextTask(this);
            fragment.handler.postDelayed(fragment.delayedTask, 2000);
            fragment.delayedTask = new NoInternetTextTask(this);
            fragment.handler.postDelayed(fragment.delayedTask, 3000);
        }
    }
}
