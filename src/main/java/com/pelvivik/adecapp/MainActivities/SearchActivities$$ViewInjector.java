package com.pelvivik.adecapp.MainActivities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.Classes.RangeSeekBar;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

/**
 * Assigns each view field of SearchActivities by layout id. Field names in the strings must match
 * the fields declared there.
 */
public class SearchActivities$$ViewInjector<T extends com.pelvivik.adecapp.MainActivities.SearchActivities> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is cast to its field type, so a layout view of another type throws
    // ClassCastException here.
    target.searchEditText = (EditText) finder.castView((View) finder.findRequiredView(source, 2131624390, "field 'searchEditText'"), 2131624390, "field 'searchEditText'");
    target.clearEditText = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131624391, "field 'clearEditText'"), 2131624391, "field 'clearEditText'");
    target.listViewSearchResult = (ListView) finder.castView((View) finder.findRequiredView(source, 2131624248, "field 'listViewSearchResult'"), 2131624248, "field 'listViewSearchResult'");
    target.filterLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131624151, "field 'filterLayout'"), 2131624151, "field 'filterLayout'");
    target.priceFilter = (CustomizedTextView) finder.castView((View) finder.findRequiredView(source, 2131624295, "field 'priceFilter'"), 2131624295, "field 'priceFilter'");
    target.topSalesFilter = (CustomizedTextView) finder.castView((View) finder.findRequiredView(source, 2131624296, "field 'topSalesFilter'"), 2131624296, "field 'topSalesFilter'");
    target.dateFilter = (CustomizedTextView) finder.castView((View) finder.findRequiredView(source, 2131624297, "field 'dateFilter'"), 2131624297, "field 'dateFilter'");
    target.filterBy = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131624144, "field 'filterBy'"), 2131624144, "field 'filterBy'");
    target.filterByLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131624140, "field 'filterByLayout'"), 2131624140, "field 'filterByLayout'");
    target.rangeSeekBar = (RangeSeekBar) finder.castView((View) finder.findRequiredView(source, 2131624143, "field 'rangeSeekBar'"), 2131624143, "field 'rangeSeekBar'");
    target.emptySearchLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131624246, "field 'emptySearchLayout'"), 2131624246, "field 'emptySearchLayout'");
    target.noSearchResult = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624247, "field 'noSearchResult'"), 2131624247, "field 'noSearchResult'");
    target.filterMainLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131624293, "field 'filterMainLayout'"), 2131624293, "field 'filterMainLayout'");
    // horiBar is a plain View, so it needs no cast.
    target.horiBar = (View) finder.findRequiredView(source, 2131624380, "field 'horiBar'");
    target.filterByText = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624145, "field 'filterByText'"), 2131624145, "field 'filterByText'");
  }

  /**
   * Clears every view field. After this they are null until inject runs again.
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
