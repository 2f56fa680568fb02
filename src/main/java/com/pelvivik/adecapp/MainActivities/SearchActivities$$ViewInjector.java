/*
 * Binds the views of a SearchActivities screen to its fields by resource id, and clears them
 * again. inject looks up each required view in the source, casts it to the field's type and
 * assigns it. reset sets those same fields back to null, so the activity no longer holds the
 * views. inject has to run before the activity uses any of these fields.
 */
package com.pelvivik.adecapp.MainActivities;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.Classes.RangeSeekBar;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

public class SearchActivities$$ViewInjector<T extends com.pelvivik.adecapp.MainActivities.SearchActivities> implements ButterKnife.Injector<T> {

  /**
   * Each lookup throws if the id is not in the layout, and castView throws if the view is not of
   * the field's type. The quoted text names the field in that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.searchEditText = (EditText) finder.castView(finder.findRequiredView(source, R.id.searchEditText, "field 'searchEditText'"), R.id.searchEditText, "field 'searchEditText'");
    target.clearEditText = (ImageView) finder.castView(finder.findRequiredView(source, R.id.clearEditText, "field 'clearEditText'"), R.id.clearEditText, "field 'clearEditText'");
    target.listViewSearchResult = (ListView) finder.castView(finder.findRequiredView(source, R.id.listViewSearchResult, "field 'listViewSearchResult'"), R.id.listViewSearchResult, "field 'listViewSearchResult'");
    target.filterLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.filterLayout, "field 'filterLayout'"), R.id.filterLayout, "field 'filterLayout'");
    target.priceFilter = (CustomizedTextView) finder.castView(finder.findRequiredView(source, R.id.priceFilter, "field 'priceFilter'"), R.id.priceFilter, "field 'priceFilter'");
    target.topSalesFilter = (CustomizedTextView) finder.castView(finder.findRequiredView(source, R.id.topSalesFilter, "field 'topSalesFilter'"), R.id.topSalesFilter, "field 'topSalesFilter'");
    target.dateFilter = (CustomizedTextView) finder.castView(finder.findRequiredView(source, R.id.dateFilter, "field 'dateFilter'"), R.id.dateFilter, "field 'dateFilter'");
    target.filterBy = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.filterBy, "field 'filterBy'"), R.id.filterBy, "field 'filterBy'");
    target.filterByLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.filterByLayout, "field 'filterByLayout'"), R.id.filterByLayout, "field 'filterByLayout'");
    target.rangeSeekBar = (RangeSeekBar) finder.castView(finder.findRequiredView(source, R.id.rangeSeekBar, "field 'rangeSeekBar'"), R.id.rangeSeekBar, "field 'rangeSeekBar'");
    target.emptySearchLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.emptySearchLayout, "field 'emptySearchLayout'"), R.id.emptySearchLayout, "field 'emptySearchLayout'");
    target.noSearchResult = (TextView) finder.castView(finder.findRequiredView(source, R.id.noSearchResult, "field 'noSearchResult'"), R.id.noSearchResult, "field 'noSearchResult'");
    target.filterMainLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.filterMainLayout, "field 'filterMainLayout'"), R.id.filterMainLayout, "field 'filterMainLayout'");
    // horiBar is a plain View, so it is assigned without a cast.
    target.horiBar = finder.findRequiredView(source, R.id.horiBar, "field 'horiBar'");
    target.filterByText = (TextView) finder.castView(finder.findRequiredView(source, R.id.filterByText, "field 'filterByText'"), R.id.filterByText, "field 'filterByText'");
  }

  /**
   * Nulls the same fifteen fields that inject sets, in the same order, and touches nothing else on
   * the target.
   */
  @Override public void reset(T target) {
    target.searchEditText = null;
    target.clearEditText = null;
    target.listViewSearchResult = null;
    target.filterLayout = null;
    target.priceFilter = null;
    target.topSalesFilter = null;
    target.dateFilter = null;
    target.filterBy = null;
    target.filterByLayout = null;
    target.rangeSeekBar = null;
    target.emptySearchLayout = null;
    target.noSearchResult = null;
    target.filterMainLayout = null;
    target.horiBar = null;
    target.filterByText = null;
  }
}
