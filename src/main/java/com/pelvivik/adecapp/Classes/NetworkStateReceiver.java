/*
 * Broadcast receiver whose onReceive takes no action, so any intent it gets is accepted and
 * ignored.
 */
package com.pelvivik.adecapp.Classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStateReceiver extends BroadcastReceiver {

    public NetworkStateReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
