/*
 * Posted on the fragment's handler 1000 ms after connectivity returns, to hide the offline banner.
 */
package com.pelvivik.adecapp.Fragments;

import android.view.View;

import com.pelvivik.adecapp.R;

class HideOfflineBannerTask implements Runnable {
    final NavigationDrawerFragment fragment;

    HideOfflineBannerTask(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // By the time this runs, the activity or the banner may be gone, so each lookup is
        // null-checked.
        if(fragment.getActivity()!=null)
        if(fragment.getActivity().findViewById(R.id.offlinebanner)!=null)
        fragment.getActivity().findViewById(R.id.offlinebanner).setVisibility(View.GONE);
    }
}
