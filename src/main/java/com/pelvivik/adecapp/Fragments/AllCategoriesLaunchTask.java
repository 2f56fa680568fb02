/*
 * Runnable that AllCategoriesTouchListener posts 300 ms after a release. It starts the
 * AllCategories screen through the listener's fragment, using the listener's context and a
 * new-task flag.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Intent;

import com.pelvivik.adecapp.MainActivities.AllCategories;

class AllCategoriesLaunchTask implements Runnable {
    final AllCategoriesTouchListener listener;

    AllCategoriesLaunchTask(AllCategoriesTouchListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.fragment.startActivity(new Intent(listener.context, AllCategories.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
