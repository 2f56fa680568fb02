/*
 * Runnable that BlogTouchListener posts 300 ms after a release. It opens BlogActivity through the
 * listener's fragment with the listener's context and a new-task flag.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Intent;

import com.pelvivik.adecapp.MainActivities.BlogActivity;

class BlogLaunchTask implements Runnable {
    final BlogTouchListener listener;

    BlogLaunchTask(BlogTouchListener listener) {
        this.listener = listener;
    }

    public void run() {
        Intent intent = new Intent(listener.context, BlogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        listener.fragment.startActivity(intent);
    }
}
