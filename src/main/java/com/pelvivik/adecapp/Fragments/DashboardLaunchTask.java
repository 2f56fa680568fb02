/*
 * Posted by DashboardTouchListener. It starts the Dashboard screen through the fragment with the
 * listener's context and, unlike most row tasks here, without a new-task flag.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Intent;

import com.pelvivik.adecapp.MainActivities.Dashboard;

class DashboardLaunchTask implements Runnable {
    final DashboardTouchListener listener;

    DashboardLaunchTask(DashboardTouchListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.fragment.startActivity(new Intent(listener.context, Dashboard.class));
    }
}
