/*
 * Binds the five views of the Content screen to that activity's fields by resource id, and clears
 * the fields again on reset.
 */
package com.pelvivik.adecapp.MainActivities;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;

public class Content$$ViewInjector<T extends Content> implements ButterKnife.Injector<T> {
  /**
   * Nulls every bound field so the activity no longer holds references to these views.
   */
  @Override public void reset(T target) {
    target.blogShortDesc = null;
    target.blogImage = null;
    target.blogTitle = null;
    target.authorName = null;
    target.dateView = null;
  }

  /**
   * Each view must exist under source and have the cast type, or ButterKnife throws with the
   * quoted field description. dateView is looked up under R.id.date, so the message names 'date',
   * not the field.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.blogShortDesc, "field 'blogShortDesc'");
    target.blogShortDesc = (android.widget.TextView) finder.castView(view, R.id.blogShortDesc, "field 'blogShortDesc'");
    view = finder.findRequiredView(source, R.id.blogImage, "field 'blogImage'");
    target.blogImage = (android.widget.ImageView) finder.castView(view, R.id.blogImage, "field 'blogImage'");
    view = finder.findRequiredView(source, R.id.blogTitle, "field 'blogTitle'");
    target.blogTitle = (android.widget.TextView) finder.castView(view, R.id.blogTitle, "field 'blogTitle'");
    view = finder.findRequiredView(source, R.id.authorName, "field 'authorName'");
    target.authorName = (android.widget.TextView) finder.castView(view, R.id.authorName, "field 'authorName'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.dateView = (android.widget.TextView) finder.castView(view, R.id.date, "field 'date'");
  }
}
