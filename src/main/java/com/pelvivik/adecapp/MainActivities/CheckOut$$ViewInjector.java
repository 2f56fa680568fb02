package com.pelvivik.adecapp.MainActivities;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedEditText;

public class CheckOut$$ViewInjector<T extends CheckOut> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.billingCountrySpinner = (Spinner) ButterKnife.Finder.a((View) finder.a(source, R.id.billingCountrySpinner, "field 'billingCountrySpinner'"));
        target.shippingCountrySpinner = (Spinner) ButterKnife.Finder.a((View) finder.a(source, R.id.shippingCountrySpinner, "field 'shippingCountrySpinner'"));
        target.ShippingInformationLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.ShippingInformationLayout, "field 'ShippingInformationLayout'"));
        target.BillingInformationLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.BillingInformationLayout, "field 'BillingInformationLayout'"));
        target.useShippingAsBilling = (CheckBox) ButterKnife.Finder.a((View) finder.a(source, R.id.useShippingAsBilling, "field 'useShippingAsBilling'"));
        target.billingcard = (CardView) ButterKnife.Finder.a((View) finder.a(source, R.id.billingcard, "field 'billingcard'"));
        target.shippingCard = (CardView) ButterKnife.Finder.a((View) finder.a(source, R.id.shippingCard, "field 'shippingCard'"));
        target.shippingFirstName = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.shippingFirstName, "field 'shippingFirstName'"));
        target.shippingLastName = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.shippingLastName, "field 'shippingLastName'"));
        target.shippingAddress = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.shippingAddress, "field 'shippingAddress'"));
        target.shippingCity = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.shippingCity, "field 'shippingCity'"));
        target.shippingPostCode = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.shippingPostCode, "field 'shippingPostCode'"));
        target.billingFirstName = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.billingFirstName, "field 'billingFirstName'"));
        target.billingLastName = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.billingLastName, "field 'billingLastName'"));
        target.billingPostCode = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.billingPostCode, "field 'billingPostCode'"));
        target.billingAddress = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.billingAddress, "field 'billingAddress'"));
        target.billingCity = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.billingCity, "field 'billingCity'"));
        target.billingPhoneNumber = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.billingPhoneNumber, "field 'billingPhoneNumber'"));
        target.billingEmail = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.billingEmail, "field 'billingEmail'"));
        target.next = (Button) ButterKnife.Finder.a((View) finder.a(source, R.id.next, "field 'next'"));
    }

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
