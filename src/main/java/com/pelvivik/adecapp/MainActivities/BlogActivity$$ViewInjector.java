/*
 * Binds the blog screen's GridView by resource id into BlogActivity.gridView, failing with the
 * field name if it is missing, and nulls that field on reset.
 */
package com.pelvivik.adecapp.MainActivities;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;

public class BlogActivity$$ViewInjector<T extends com.pelvivik.adecapp.MainActivities.BlogActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.blog_list_view, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.blog_list_view, "field 'gridView'");
  }

  @Override public void reset(T target) {
    target.gridView = null;
  }
}
