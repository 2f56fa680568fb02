/*
 * Receives the category request's response body and parses it with CategoriesParseTask on a new
 * thread, off the thread that delivered the response.
 */
package com.pelvivik.adecapp.Fragments;

import com.pelvivik.adecapp.Classes.VolleyRequest;

class CategoriesResponseCallback implements VolleyRequest.VolleyCallback {

    final NavigationDrawerFragment fragment;

    CategoriesResponseCallback(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String result) {
        Thread thread = new Thread(new CategoriesParseTask(fragment, result));
        thread.start();
    }
}
