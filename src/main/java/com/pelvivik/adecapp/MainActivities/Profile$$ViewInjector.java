/*
 * Binds each view field of a Profile to its view and clears the fields again, using ButterKnife.
 * inject looks up every id through the Finder in the given source, throws when a required view is
 * absent, and casts the view to the field's type. reset nulls the same fields so the views can be
 * released. Profile calls ButterKnife.inject(this) right after setContentView, and no field here
 * may be used before that point.
 */
package com.pelvivik.adecapp.MainActivities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedEditText;

public class Profile$$ViewInjector<T extends Profile> implements ButterKnife.Injector<T> {
  /**
   * source is the object searched for views (the activity itself in Profile.onCreate). The quoted
   * string names the field in the error raised when the id is missing or the view has the wrong
   * class.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Both country spinners are bound here. Profile gives them a shared adapter and a separate
    // selection listener for each.
    target.billingCountrySpinner = (Spinner) finder.castView(finder.findRequiredView(source, R.id.billingCountrySpinner, "field 'billingCountrySpinner'"), R.id.billingCountrySpinner, "field 'billingCountrySpinner'");
    target.shippingCountrySpinner = (Spinner) finder.castView(finder.findRequiredView(source, R.id.shippingCountrySpinner, "field 'shippingCountrySpinner'"), R.id.shippingCountrySpinner, "field 'shippingCountrySpinner'");
    // The layout id is billingcard in lower case while the field is billingCard. The lookup uses
    // the id exactly as written.
    target.billingCard = (CardView) finder.castView(finder.findRequiredView(source, R.id.billingcard, "field 'billingcard'"), R.id.billingcard, "field 'billingcard'");
    target.shippingCard = (CardView) finder.castView(finder.findRequiredView(source, R.id.shippingCard, "field 'shippingCard'"), R.id.shippingCard, "field 'shippingCard'");
    // Profile uses this checkbox to hide the shipping card and to save and send billing values as
    // the shipping address.
    target.useShippingAsBilling = (CheckBox) finder.castView(finder.findRequiredView(source, R.id.useShippingAsBilling, "field 'useShippingAsBilling'"), R.id.useShippingAsBilling, "field 'useShippingAsBilling'");
    // Profile hangs the whole read, validate, save and submit sequence on this button's click.
    target.updateInfo = (Button) finder.castView(finder.findRequiredView(source, R.id.updateInfo, "field 'updateInfo'"), R.id.updateInfo, "field 'updateInfo'");
    // The three section layout ids start with a capital letter, unlike the fields they fill.
    // Profile recolours these layouts from the theme in onCreate.
    target.shippingInfoLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ShippingInfoLayout, "field 'ShippingInfoLayout'"), R.id.ShippingInfoLayout, "field 'ShippingInfoLayout'");
    target.basicInfoLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.BasicInfoLayout, "field 'BasicInfoLayout'"), R.id.BasicInfoLayout, "field 'BasicInfoLayout'");
    target.billingInfoLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.BillingInfoLayout, "field 'BillingInfoLayout'"), R.id.BillingInfoLayout, "field 'BillingInfoLayout'");
    // From here on every text input is a CustomizedEditText. The cast fails unless the layout
    // declares that class, or a subclass, for each of these ids.
    target.basicFirstName = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.basicFirstName, "field 'basicFirstName'"), R.id.basicFirstName, "field 'basicFirstName'");
    target.basicLastName = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.basicLastName, "field 'basicLastName'"), R.id.basicLastName, "field 'basicLastName'");
    target.basicEmail = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.basicEmail, "field 'basicEmail'"), R.id.basicEmail, "field 'basicEmail'");
    target.userName = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.userName, "field 'userName'"), R.id.userName, "field 'userName'");
    // The shipping inputs are filled either from saved shipping data or from the billing inputs
    // when the checkbox is ticked.
    target.shippingFirstName = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.shippingFirstName, "field 'shippingFirstName'"), R.id.shippingFirstName, "field 'shippingFirstName'");
    target.shippingLastName = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.shippingLastName, "field 'shippingLastName'"), R.id.shippingLastName, "field 'shippingLastName'");
    target.shippingAddress = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.shippingAddress, "field 'shippingAddress'"), R.id.shippingAddress, "field 'shippingAddress'");
    target.shippingCity = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.shippingCity, "field 'shippingCity'"), R.id.shippingCity, "field 'shippingCity'");
    target.shippingPostCode = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.shippingPostCode, "field 'shippingPostCode'"), R.id.shippingPostCode, "field 'shippingPostCode'");
    // The billing inputs are the only ones that also carry phone and email, matching what Profile
    // validates and sends.
    target.billingFirstName = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.billingFirstName, "field 'billingFirstName'"), R.id.billingFirstName, "field 'billingFirstName'");
    target.billingLastName = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.billingLastName, "field 'billingLastName'"), R.id.billingLastName, "field 'billingLastName'");
    target.billingPostCode = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.billingPostCode, "field 'billingPostCode'"), R.id.billingPostCode, "field 'billingPostCode'");
    target.billingAddress = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.billingAddress, "field 'billingAddress'"), R.id.billingAddress, "field 'billingAddress'");
    target.billingCity = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.billingCity, "field 'billingCity'"), R.id.billingCity, "field 'billingCity'");
    target.billingPhoneNumber = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.billingPhoneNumber, "field 'billingPhoneNumber'"), R.id.billingPhoneNumber, "field 'billingPhoneNumber'");
    target.billingEmail = (CustomizedEditText) finder.castView(finder.findRequiredView(source, R.id.billingEmail, "field 'billingEmail'"), R.id.billingEmail, "field 'billingEmail'");
    // Profile and ProfileUpdateCallback use this layout only as a busy indicator around the server
    // update, switching it on and off.
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulls exactly the fields inject assigned. Any code that runs after reset must not touch these
   * fields, including a late server reply handled by ProfileUpdateCallback, which uses
   * swipeRefreshLayout.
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
