/*
 * Touch handler for the orders row. A press tints it for 200 ms, and a release closes the drawer,
 * shows the bar and queues OrdersLaunchTask for 300 ms later.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

class OrdersTouchListener implements View.OnTouchListener {
    final NavigationDrawerFragment fragment;
    final Context context;

    OrdersTouchListener(NavigationDrawerFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * ACTION_DOWN must be consumed for ACTION_UP to follow. Other actions return false and launch
     * nothing.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                View view = fragment.ordersRow;
                view.setBackgroundColor(fragment.dimColor);
                new Handler().postDelayed(new ResetBackgroundTask(fragment, view), 200);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                fragment.drawerLayout.closeDrawer(Gravity.LEFT);
                fragment.startProgressAnimation();
                new Handler().postDelayed(new OrdersLaunchTask(this), 300);
                return true;
            }
        }
        return false;
    }
}
