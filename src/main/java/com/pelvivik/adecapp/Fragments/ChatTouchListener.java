/*
 * Touch handler for the chat row. A press tints the row for 200 ms, and a release closes the
 * drawer, starts the bar and queues ChatLaunchTask for 300 ms later.
 */
package com.pelvivik.adecapp.Fragments;

import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final NavigationDrawerFragment fragment;

    ChatTouchListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only ACTION_DOWN and ACTION_UP are consumed. Keeping ACTION_DOWN is needed for ACTION_UP to
     * arrive at all.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                View view = fragment.chatRow;
                view.setBackgroundColor(fragment.dimColor);
                new Handler().postDelayed(new ResetBackgroundTask(fragment, view), 200);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                fragment.drawerLayout.closeDrawer(Gravity.LEFT);
                fragment.startProgressAnimation();
                new Handler().postDelayed(new ChatLaunchTask(this), 300);
                return true;
            }
        }
        return false;
    }
}
