/*
 * Posted by TagsTouchListener. It opens TagsActivity through the fragment with the listener's
 * context and a new-task flag.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Intent;

import com.pelvivik.adecapp.TagCloudViews.TagsActivity;

class TagsLaunchTask implements Runnable {
    final TagsTouchListener listener;

    TagsLaunchTask(TagsTouchListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.fragment.startActivity(new Intent(listener.context, TagsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
