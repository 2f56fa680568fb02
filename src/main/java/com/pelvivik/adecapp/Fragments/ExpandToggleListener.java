/*
 * Click handler that setUp attaches to the category row. It flips categoryExpandedState between 0
 * and 1, showing or hiding categoryContainer and switching the Iconify arrow.
 */
package com.pelvivik.adecapp.Fragments;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    ExpandToggleListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Any value other than 0 counts as expanded and collapses.
        if (fragment.categoryExpandedState == 0) {
            fragment.categoryContainer.setVisibility(View.VISIBLE);
            fragment.categoryExpandedState = 1;
            fragment.categoryArrowIcon.setText("{fa-angle-up}");
        } else {
            fragment.categoryContainer.setVisibility(View.GONE);
            fragment.categoryExpandedState = 0;
            fragment.categoryArrowIcon.setText("{fa-angle-down}");
        }
    }
}
