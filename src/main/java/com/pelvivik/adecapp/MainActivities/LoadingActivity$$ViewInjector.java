package com.pelvivik.adecapp.MainActivities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

/**
 * Fills the four view fields of LoadingActivity. onCreate reads loadingMain, centerImage and
 * statusText right after ButterKnife.inject.
 */
public class LoadingActivity$$ViewInjector<T extends LoadingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.statusText = (CustomizedTextView) finder.castView((View) finder.findRequiredView(source, 2131624349, "field 'status'"), 2131624349, "field 'status'");
    target.centerImage = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131624202, "field 'centerImage'"), 2131624202, "field 'centerImage'");
    target.spinKitView = (SpinKitView) finder.castView((View) finder.findRequiredView(source, 2131624276, "field 'spinKitView'"), 2131624276, "field 'spinKitView'");
    target.loadingMain = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131624347, "field 'loadingMain'"), 2131624347, "field 'loadingMain'");
  }

  /**
   * Sets every bound field back to null so the target no longer holds its views.
   */
  @Override public void reset(T target) {
    target.statusText = null;
    target.centerImage = null;
    target.spinKitView = null;
    target.loadingMain = null;
  }
}
