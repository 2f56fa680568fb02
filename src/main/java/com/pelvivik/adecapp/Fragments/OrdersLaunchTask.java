/*
 * Posted by OrdersTouchListener. It opens SeeOrders through the fragment with the listener's
 * context and a new-task flag.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Intent;

import com.pelvivik.adecapp.MainActivities.SeeOrders;

class OrdersLaunchTask implements Runnable {
    final OrdersTouchListener listener;

    OrdersLaunchTask(OrdersTouchListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.fragment.startActivity(new Intent(listener.context, SeeOrders.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
