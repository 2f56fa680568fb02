/*
 * Binds Dashboard's view fields for ButterKnife. inject looks each id up in the given source and
 * stores the view cast to the field's type, and reset nulls the same fields so the activity stops
 * holding those views. Both methods cover the same six fields, so a field added to one must be
 * added to the other.
 */
package com.pelvivik.adecapp.MainActivities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;

/**
 * Fills the six Dashboard fields that have no findViewById of their own; each id is named after
 * its field and must exist in activity_dashboard.
 */
public class Dashboard$$ViewInjector<T extends com.pelvivik.adecapp.MainActivities.Dashboard> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, and castView
    // fails the same way when the view is of another class. A layout mismatch therefore shows at
    // injection rather than at first use.
    view = finder.findRequiredView(source, R.id.sectionContainer, "field 'sectionContainer'");
    target.sectionContainer = (LinearLayout) finder.castView(view, R.id.sectionContainer, "field 'sectionContainer'");
    view = finder.findRequiredView(source, R.id.firstTimeLayout, "field 'firstTimeLayout'");
    target.firstTimeLayout = (LinearLayout) finder.castView(view, R.id.firstTimeLayout, "field 'firstTimeLayout'");
    view = finder.findRequiredView(source, R.id.closeButtonLayout, "field 'closeButtonLayout'");
    target.closeButtonLayout = (LinearLayout) finder.castView(view, R.id.closeButtonLayout, "field 'closeButtonLayout'");
    view = finder.findRequiredView(source, R.id.firstTimeText, "field 'firstTimeText'");
    target.firstTimeText = (TextView) finder.castView(view, R.id.firstTimeText, "field 'firstTimeText'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void reset(T target) {
    target.sectionContainer = null;
    target.firstTimeLayout = null;
    target.closeButtonLayout = null;
    target.firstTimeText = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
  }
}
