/*
 * Binds LoadingActivity's four view fields to views in its layout and clears them again. inject
 * looks up each required id in source through the Finder and casts it to the field's type, while
 * reset sets the same four fields back to null.
 */
package com.pelvivik.adecapp.MainActivities;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

public class LoadingActivity$$ViewInjector<T extends LoadingActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails, naming the field in its message, when the id is missing from source,
   * so each of these views has to exist in the inflated layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.statusText = (CustomizedTextView) finder.castView(finder.findRequiredView(source, R.id.status, "field 'status'"), R.id.status, "field 'status'");
    target.centerImage = (ImageView) finder.castView(finder.findRequiredView(source, R.id.centerImage, "field 'centerImage'"), R.id.centerImage, "field 'centerImage'");
    target.spinKitView = (SpinKitView) finder.castView(finder.findRequiredView(source, R.id.spinKitView, "field 'spinKitView'"), R.id.spinKitView, "field 'spinKitView'");
    target.loadingMain = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.loadingMain, "field 'loadingMain'"), R.id.loadingMain, "field 'loadingMain'");
  }

  @Override public void reset(T target) {
    target.statusText = null;
    target.centerImage = null;
    target.spinKitView = null;
    target.loadingMain = null;
  }
}
