/*
 * Mirrors the billing country spinner into Profile: choosing a row copies that row's code and name
 * into the activity, and clearing the selection sets both to empty strings.
 */
package com.pelvivik.adecapp.MainActivities;

import android.view.View;
import android.widget.AdapterView;

class BillingCountrySelectionListener implements
        android.widget.AdapterView.OnItemSelectedListener {
    final Profile profile;

    BillingCountrySelectionListener(Profile profileActivity) {
        profile = profileActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes profile.countries directly, so the spinner's adapter has to list rows
        // in that same order.
        profile.billingCountryCode = profile.countries.get(i).get("code");
        profile.billingCountryName = profile.countries.get(i).get("name");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        profile.billingCountryCode = "";
        profile.billingCountryName = "";
    }
}
