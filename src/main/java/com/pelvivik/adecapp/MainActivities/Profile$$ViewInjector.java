package com.pelvivik.adecapp.MainActivities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedEditText;

/**
 * Binds Profile's view fields to the views of its layout by resource id, and clears them again.
 * Every field listed here must exist in the layout under exactly this id, and Profile's field
 * names must keep matching these assignments.
 */
public class Profile$$ViewInjector<T extends Profile> implements ButterKnife.Injector<T> {
  /**
   * Reached through ButterKnife.inject in onCreate. Each assignment looks up one id in source and
   * casts the result to the field's declared type, so every field is set before onCreate goes on.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.billingCountrySpinner = (Spinner) ButterKnife.Finder.a((View) finder.a(source, R.id.billingCountrySpinner, "field 'billingCountrySpinner'"));
    target.shippingCountrySpinner = (Spinner) ButterKnife.Finder.a((View) finder.a(source, R.id.shippingCountrySpinner, "field 'shippingCountrySpinner'"));
    // Some ids differ from the field names in case, for example billingcard for billingCard and
    // ShippingInfoLayout for shippingInfoLayout. The quoted name follows the id.
    target.billingCard = (CardView) ButterKnife.Finder.a((View) finder.a(source, R.id.billingcard, "field 'billingcard'"));
    target.shippingCard = (CardView) ButterKnife.Finder.a((View) finder.a(source, R.id.shippingCard, "field 'shippingCard'"));
    target.useShippingAsBilling = (CheckBox) ButterKnife.Finder.a((View) finder.a(source, R.id.useShippingAsBilling, "field 'useShippingAsBilling'"));
    target.updateInfo = (Button) ButterKnife.Finder.a((View) finder.a(source, R.id.updateInfo, "field 'updateInfo'"));
    target.shippingInfoLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.ShippingInfoLayout, "field 'ShippingInfoLayout'"));
    target.basicInfoLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.BasicInfoLayout, "field 'BasicInfoLayout'"));
    target.billingInfoLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.BillingInfoLayout, "field 'BillingInfoLayout'"));
    target.basicFirstName = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.basicFirstName, "field 'basicFirstName'"));
    target.basicLastName = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.basicLastName, "field 'basicLastName'"));
    target.basicEmail = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.basicEmail, "field 'basicEmail'"));
    target.userName = (CustomizedEditText) ButterKnife.Finder.a((View) finder.a(source, R.id.userName, "field 'userName'"));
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
    // Bound here and used both by Profile and by ProfileUpdateCallback.
    target.swipeRefreshLayout = (SwipeRefreshLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"));
  }

  /**
   * Sets every bound field to null so the activity no longer refers to its views. Any later use of
   * these fields gets a NullPointerException.
   */
  @Override public void reset(T target) {
    target.billingCountrySpinner = null;
    target.shippingCountrySpinner = null;
    target.billingCard = null;
    target.shippingCard = null;
    target.useShippingAsBilling = null;
    target.updateInfo = null;
    target.shippingInfoLayout = null;
    target.basicInfoLayout = null;
    target.billingInfoLayout = null;
    target.basicFirstName = null;
    target.basicLastName = null;
    target.basicEmail = null;
    target.userName = null;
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
    target.swipeRefreshLayout = null;
  }
}
