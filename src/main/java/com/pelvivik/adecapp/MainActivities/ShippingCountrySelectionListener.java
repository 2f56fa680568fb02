/*
 * Mirrors the shipping country spinner into Profile: choosing a row copies that row's code and
 * name into the activity, and clearing the selection sets both to empty strings.
 */
package com.pelvivik.adecapp.MainActivities;

import android.view.View;
import android.widget.AdapterView;

class ShippingCountrySelectionListener implements
        android.widget.AdapterView.OnItemSelectedListener {
    final Profile profile;

    ShippingCountrySelectionListener(Profile profileActivity) {
        profile = profileActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes profile.countries directly, so the shared adapter has to list rows in
        // that same order.
        profile.shippingCountryCode = profile.countries.get(i).get("code");
        profile.shippingCountryName = profile.countries.get(i).get("name");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        profile.shippingCountryCode = "";
        profile.shippingCountryName = "";
    }
}
