/*
 * Binds the views of a FinalCheckOut activity for ButterKnife. inject looks up each view by its
 * layout id, casts it and stores it in the matching field of the target, and reset sets those same
 * fields back to null. inject must run after the target's layout is in place, because every lookup
 * is required.
 */
package com.pelvivik.adecapp.MainActivities;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

public class FinalCheckOut$$ViewInjector<T extends FinalCheckOut> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails rather than returning null when the id is absent from source.
   * castView fails when the view's class does not match the field type. The description string
   * names the field in that failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.message = (CustomizedTextView) finder.castView(finder.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'");
    target.errorOrSuccessMessage = (CustomizedTextView) finder.castView(finder.findRequiredView(source, R.id.error_or_success_message, "field 'errorOrSuccessMessage'"), R.id.error_or_success_message, "field 'errorOrSuccessMessage'");
    target.checkoutLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.checkout_layout, "field 'checkoutLayout'"), R.id.checkout_layout, "field 'checkoutLayout'");
    target.paypalNotAvailable = (TextView) finder.castView(finder.findRequiredView(source, R.id.paypalNotAvailable, "field 'paypalNotAvailable'"), R.id.paypalNotAvailable, "field 'paypalNotAvailable'");
    target.cashOnDeliveryRadio = (RadioButton) finder.castView(finder.findRequiredView(source, R.id.cod_radio, "field 'cashOnDeliveryRadio'"), R.id.cod_radio, "field 'cashOnDeliveryRadio'");
    target.progressBar = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    target.radioGroupMain = (RadioGroup) finder.castView(finder.findRequiredView(source, R.id.radio, "field 'radioGroupMain'"), R.id.radio, "field 'radioGroupMain'");
    target.paypalRadio = (RadioButton) finder.castView(finder.findRequiredView(source, R.id.payPal_radio, "field 'paypalRadio'"), R.id.payPal_radio, "field 'paypalRadio'");
  }

  /**
   * Clears exactly the fields that inject writes, so a field added to one method has to be added
   * to the other as well.
   */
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
