package com.pelvivik.adecapp.MainActivities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

public class FinalCheckOut$$ViewInjector<T extends FinalCheckOut> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.message = (CustomizedTextView) ButterKnife.Finder.a((View) finder.a(source, R.id.message, "field 'message'"));
    target.errorOrSuccessMessage = (CustomizedTextView) ButterKnife.Finder.a((View) finder.a(source, R.id.error_or_success_message, "field 'errorOrSuccessMessage'"));
    target.checkoutLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, R.id.checkout_layout, "field 'checkoutLayout'"));
    target.paypalNotAvailable = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.paypalNotAvailable, "field 'paypalNotAvailable'"));
    target.cashOnDeliveryRadio = (RadioButton) ButterKnife.Finder.a((View) finder.a(source, R.id.cod_radio, "field 'cashOnDeliveryRadio'"));
    target.progressBar = (ProgressBar) ButterKnife.Finder.a((View) finder.a(source, R.id.progress_bar, "field 'progressBar'"));
    target.radioGroupMain = (RadioGroup) ButterKnife.Finder.a((View) finder.a(source, R.id.radio, "field 'radioGroupMain'"));
    target.paypalRadio = (RadioButton) ButterKnife.Finder.a((View) finder.a(source, R.id.payPal_radio, "field 'paypalRadio'"));
  }

  @Override public void reset(T target) {
    target.message = null;
    target.errorOrSuccessMessage = null;
    target.checkoutLayout = null;
    target.paypalNotAvailable = null;
    target.cashOnDeliveryRadio = null;
    target.progressBar = null;
    target.radioGroupMain = null;
    target.paypalRadio = null;
  }
}
