/*
 * Copies views from the inflated layout into ProductsUnderCategory's fields. inject looks up each
 * view by id, casts it to the field's type and assigns it, and reset sets the same fields back to
 * null. The activity calls ButterKnife.inject(this) right after setContentView, because the
 * lookups need the layout in place and every later use of these fields depends on them. The fields
 * are package-private, so this injector has to stay in the activity's package.
 */
package com.pelvivik.adecapp.MainActivities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.Classes.RangeSeekBar;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

/**
 * Bound to any ProductsUnderCategory subtype, so the same injector serves subclasses that inherit
 * these fields.
 */
public class ProductsUnderCategory$$ViewInjector<T extends ProductsUnderCategory> extends Object implements ButterKnife.Injector<T> {

	/**
	 * Each step is a required lookup: if the source has no view with that id, ButterKnife throws
	 * and the fields after it stay unassigned, so an id removed from the layout fails here in
	 * onCreate rather than later as a null field.
	 */
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; it only carries the found view to the cast on the
		// next line.
		View view;
		// The quoted text is used only in error messages, to name the field that could not be
		// found or cast.
		view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
		target.gridView = (GridView) finder.castView(view, R.id.gridView, "field 'gridView'");
		view = finder.findRequiredView(source, R.id.filterLayout, "field 'filterLayout'");
		target.filterLayout = (LinearLayout) finder.castView(view, R.id.filterLayout, "field 'filterLayout'");
		// The id is spelled categorySearchmainBack while the field is categorySearchMainBack, and
		// the messages use the id's spelling, so a rename has to track both.
		view = finder.findRequiredView(source, R.id.categorySearchmainBack, "field 'categorySearchmainBack'");
		target.categorySearchMainBack = (LinearLayout) finder.castView(view, R.id.categorySearchmainBack, "field 'categorySearchmainBack'");
		view = finder.findRequiredView(source, R.id.filterByLayout, "field 'filterByLayout'");
		target.filterByLayout = (LinearLayout) finder.castView(view, R.id.filterByLayout, "field 'filterByLayout'");
		view = finder.findRequiredView(source, R.id.rangeLayout, "field 'rangeLayout'");
		target.rangeLayout = (RelativeLayout) finder.castView(view, R.id.rangeLayout, "field 'rangeLayout'");
		view = finder.findRequiredView(source, R.id.priceFilter, "field 'priceFilter'");
		// CustomizedTextView is the app's own type; castView fails with a message if the view in
		// the layout is of another class.
		target.priceFilter = (CustomizedTextView) finder.castView(view, R.id.priceFilter, "field 'priceFilter'");
		view = finder.findRequiredView(source, R.id.topSalesFilter, "field 'topSalesFilter'");
		target.topSalesFilter = (CustomizedTextView) finder.castView(view, R.id.topSalesFilter, "field 'topSalesFilter'");
		view = finder.findRequiredView(source, R.id.dateFilter, "field 'dateFilter'");
		target.dateFilter = (CustomizedTextView) finder.castView(view, R.id.dateFilter, "field 'dateFilter'");
		view = finder.findRequiredView(source, R.id.sortByHeading, "field 'sortByHeading'");
		target.sortByHeading = (CustomizedTextView) finder.castView(view, R.id.sortByHeading, "field 'sortByHeading'");
		view = finder.findRequiredView(source, R.id.filterBy, "field 'filterBy'");
		target.filterBy = (LinearLayout) finder.castView(view, R.id.filterBy, "field 'filterBy'");
		view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
		target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
		view = finder.findRequiredView(source, R.id.filterMainLayout, "field 'filterMainLayout'");
		target.filterMainLayout = (LinearLayout) finder.castView(view, R.id.filterMainLayout, "field 'filterMainLayout'");
		// The field is declared RangeSeekBar<Integer>, and this raw cast cannot check the type
		// argument; the activity's listener casts the reported values to Integer, relying on the
		// int bounds it sets on the bar.
		view = finder.findRequiredView(source, R.id.rangeSeekBar, "field 'rangeSeekBar'");
		target.rangeSeekBar = (RangeSeekBar) finder.castView(view, R.id.rangeSeekBar, "field 'rangeSeekBar'");
		view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
		target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
		view = finder.findRequiredView(source, R.id.rangeText, "field 'rangeText'");
		target.rangeText = (TextView) finder.castView(view, R.id.rangeText, "field 'rangeText'");
		view = finder.findRequiredView(source, R.id.showingProduct, "field 'showingProduct'");
		target.showingProduct = (TextView) finder.castView(view, R.id.showingProduct, "field 'showingProduct'");
		view = finder.findRequiredView(source, R.id.totalProduct, "field 'totalProduct'");
		target.totalProduct = (TextView) finder.castView(view, R.id.totalProduct, "field 'totalProduct'");
		// Id loaditem feeds field loadItem, the button that pages in more products.
		view = finder.findRequiredView(source, R.id.loaditem, "field 'loaditem'");
		target.loadItem = (LinearLayout) finder.castView(view, R.id.loaditem, "field 'loaditem'");
		view = finder.findRequiredView(source, R.id.loadingLayoutMain, "field 'loadingLayoutMain'");
		target.loadingLayoutMain = (LinearLayout) finder.castView(view, R.id.loadingLayoutMain, "field 'loadingLayoutMain'");
		view = finder.findRequiredView(source, R.id.refreshIcon, "field 'refreshIcon'");
		target.refreshIcon = (LinearLayout) finder.castView(view, R.id.refreshIcon, "field 'refreshIcon'");
		view = finder.findRequiredView(source, R.id.noProdFoundLayout, "field 'noProdFoundLayout'");
		target.noProdFoundLayout = (LinearLayout) finder.castView(view, R.id.noProdFoundLayout, "field 'noProdFoundLayout'");
		view = finder.findRequiredView(source, R.id.filterByText, "field 'filterByText'");
		target.filterByText = (TextView) finder.castView(view, R.id.filterByText, "field 'filterByText'");
		view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
		target.mainLayout = (RelativeLayout) finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
	}

	/**
	 * Nulls every field that inject assigned, in the same order, so the activity keeps no view
	 * references after a reset; a field added to inject needs a matching line here.
	 */
	public void reset(T target) {
		target.gridView = null;
		target.filterLayout = null;
		target.categorySearchMainBack = null;
		target.filterByLayout = null;
		target.rangeLayout = null;
		target.priceFilter = null;
		target.topSalesFilter = null;
		target.dateFilter = null;
		target.sortByHeading = null;
		target.filterBy = null;
		target.swipeRefreshLayout = null;
		target.filterMainLayout = null;
		target.rangeSeekBar = null;
		target.progressBar = null;
		target.rangeText = null;
		target.showingProduct = null;
		target.totalProduct = null;
		target.loadItem = null;
		target.loadingLayoutMain = null;
		target.refreshIcon = null;
		target.noProdFoundLayout = null;
		target.filterByText = null;
		target.mainLayout = null;
	}
}
