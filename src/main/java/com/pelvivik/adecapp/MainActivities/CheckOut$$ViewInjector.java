/*
 * Binds the checkout screen's layout views to the matching fields of a CheckOut activity, and
 * clears them again. inject looks up each view by its resource id in the given source, casts it to
 * the field's declared type and stores it. reset sets the same fields back to null. inject must
 * run after the layout is set, because the lookups go through the source's view tree; CheckOut
 * calls it through ButterKnife.inject right after setContentView. Adding a view field to CheckOut
 * means adding a line to both methods.
 */
package com.pelvivik.adecapp.MainActivities;

import android.support.v7.widget.CardView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedEditText;

/**
 * T may be CheckOut or a subclass, and the fields are written directly, so they must stay
 * non-private and in this package.
 */
public class CheckOut$$ViewInjector<T extends CheckOut> implements ButterKnife.Injector<T> {
    /**
     * Each line does a required lookup followed by a checked cast. The quoted description names
     * the field, so a missing id or a view of the wrong type fails with a message that points at
     * that field instead of leaving a null. The assignments are independent, so their order does
     * not matter.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Both spinners are bound here; CheckOut later gives them one shared adapter over the
        // country list.
        target.billingCountrySpinner = (Spinner) finder.castView(finder.findRequiredView(source, R.id.billingCountrySpinner, "field 'billingCountrySpinner'"), R.id.billingCountrySpinner, "field 'billingCountrySpinner'");
        target.shippingCountrySpinner = (Spinner) finder.castView(finder.findRequiredView(source, R.id.shippingCountrySpinner, "field 'shippingCountrySpinner'"), R.id.shippingCountrySpinner, "field 'shippingCountrySpinner'");
        target.ShippingInformationLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ShippingInformationLayout, "field 'ShippingInformationLayout'"), R.id.ShippingInformationLayout, "field 'ShippingInformationLayout'");
        target.BillingInformationLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.BillingInformationLayout, "field 'BillingInformationLayout'"), R.id.BillingInformationLayout, "field 'BillingInformationLayout'");
        target.useShippingAsBilling = (CheckBox) finder.castView(finder.findRequiredView(source, R.id.useShippingAsBilling, "field 'useShippingAsBilling'"), R.id.useShippingAsBilling, "field 'useShippingAsBilling'");
        target.billingcard = (CardView) finder.castView(finder.findRequiredView(source, R.id.billingcard, "field 'billingcard'"), R.id.billingcard, "field 'billingcard'");
        target.shippingCard = (CardView) finder.castView(finder.findRequiredView(source, R.id.shippingCard, "field 'shippingCard'"), R.id.shippingCard, "field 'shippingCard'");
        target.shippingFirstName = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.shippingFirstName, "field 'shippingFirstName'"), R.id.shippingFirstName, "field 'shippingFirstName'");
        target.shippingLastName = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.shippingLastName, "field 'shippingLastName'"), R.id.shippingLastName, "field 'shippingLastName'");
        target.shippingAddress = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.shippingAddress, "field 'shippingAddress'"), R.id.shippingAddress, "field 'shippingAddress'");
        target.shippingCity = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.shippingCity, "field 'shippingCity'"), R.id.shippingCity, "field 'shippingCity'");
        target.shippingPostCode = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.shippingPostCode, "field 'shippingPostCode'"), R.id.shippingPostCode, "field 'shippingPostCode'");
        target.billingFirstName = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.billingFirstName, "field 'billingFirstName'"), R.id.billingFirstName, "field 'billingFirstName'");
        target.billingLastName = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.billingLastName, "field 'billingLastName'"), R.id.billingLastName, "field 'billingLastName'");
        target.billingPostCode = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.billingPostCode, "field 'billingPostCode'"), R.id.billingPostCode, "field 'billingPostCode'");
        target.billingAddress = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.billingAddress, "field 'billingAddress'"), R.id.billingAddress, "field 'billingAddress'");
        target.billingCity = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.billingCity, "field 'billingCity'"), R.id.billingCity, "field 'billingCity'");
        target.billingPhoneNumber = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.billingPhoneNumber, "field 'billingPhoneNumber'"), R.id.billingPhoneNumber, "field 'billingPhoneNumber'");
        target.billingEmail = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.billingEmail, "field 'billingEmail'"), R.id.billingEmail, "field 'billingEmail'");
        // The click and touch listeners for this button are attached in CheckOut.onCreate, after
        // injection.
        target.next = (Button) finder.castView(finder.findRequiredView(source, R.id.next, "field 'next'"), R.id.next, "field 'next'");
    }

    /**
     * Drops every reference that inject set so the views can be released. A field used after reset
     * is null, so each field added to inject needs a matching line here.
     */
    @Override public void reset(T target) {
        target.billingCountrySpinner = null;
        target.shippingCountrySpinner = null;
        target.ShippingInformationLayout = null;
        target.BillingInformationLayout = null;
        target.useShippingAsBilling = null;
        target.billingcard = null;
        target.shippingCard = null;
        target.shippingFirstName = null;
        target.shippingLastName = null;
        target.shippingAddress = null;
        target.shippingCity = null;
        target.shippingPostCode = null;
        target.billingFirstName = null;
        target.billingLastName = null;
        target.billingPostCode = null;
        target.billingAddress = null;
        target.billingCity = null;
        target.billingPhoneNumber = null;
        target.billingEmail = null;
        target.next = null;
    }
}
