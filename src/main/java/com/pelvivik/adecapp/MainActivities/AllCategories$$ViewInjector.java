/*
 * Binds three AllCategories views by resource id into the activity's fields and clears them on
 * reset, so the activity can use categoryLayout, frameLayout and progressBar right after
 * ButterKnife.inject.
 */
package com.pelvivik.adecapp.MainActivities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;

public class AllCategories$$ViewInjector<T extends com.pelvivik.adecapp.MainActivities.AllCategories> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required, so a missing id fails with the quoted field name in the
   * message, and is then cast to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_screen_layout, "field 'categoryLayout'");
    target.categoryLayout = (LinearLayout) finder.castView(view, R.id.category_screen_layout, "field 'categoryLayout'");
    view = finder.findRequiredView(source, R.id.all_category_frame_layout, "field 'frameLayout'");
    target.frameLayout = (FrameLayout) finder.castView(view, R.id.all_category_frame_layout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.progress_horizontal, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_horizontal, "field 'progressBar'");
  }

  /**
   * Nulls every bound field so the target no longer refers to the views after it is reset.
   */
  @Override public void reset(T target) {
    target.categoryLayout = null;
    target.frameLayout = null;
    target.progressBar = null;
  }
}
