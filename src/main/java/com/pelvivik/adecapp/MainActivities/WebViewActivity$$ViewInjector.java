/*
 * Binds four WebViewActivity fields to their layout views by id on inject: the web view, the
 * toolbar, the title text and the loading layout. Reset sets all four back to null.
 */
package com.pelvivik.adecapp.MainActivities;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;

public class WebViewActivity$$ViewInjector<T extends WebViewActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so inject fails if any of the four ids is missing from the inflated
   * layout; the toolbar comes from R.id.toolbar_forPages.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.webView = (WebView) finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    target.toolbar = (Toolbar) finder.castView(finder.findRequiredView(source, R.id.toolbar_forPages, "field 'toolbar'"), R.id.toolbar_forPages, "field 'toolbar'");
    target.title = (TextView) finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.loadingLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'"), R.id.loadingLayout, "field 'loadingLayout'");
  }

  @Override public void reset(T target) {
    target.webView = null;
    target.toolbar = null;
    target.title = null;
    target.loadingLayout = null;
  }
}
