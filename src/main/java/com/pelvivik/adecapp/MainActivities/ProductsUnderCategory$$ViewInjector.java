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
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

/**
 * Assigns the view fields of ProductsUnderCategory from source, with one lookup and cast per
 * field. Because it writes the fields directly, they must stay non-private and this class must
 * stay in the same package. drawerLayout and adView are not set here; onCreate looks them up
 * itself.
 */
public class ProductsUnderCategory$$ViewInjector<T extends ProductsUnderCategory> extends Object implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each cast throws ClassCastException if the view found is of a different type than the
		// field.
		view = finder.findRequiredView(source, 2131624131, "field 'gridView'");
		target.gridView = (GridView) finder.castView(view, 2131624131, "field 'gridView'");
		view = finder.findRequiredView(source, 2131624151, "field 'filterLayout'");
		target.filterLayout = (LinearLayout) finder.castView(view, 2131624151, "field 'filterLayout'");
		view = finder.findRequiredView(source, 2131624137, "field 'categorySearchmainBack'");
		target.categorySearchMainBack = (LinearLayout) finder.castView(view, 2131624137, "field 'categorySearchmainBack'");
		view = finder.findRequiredView(source, 2131624140, "field 'filterByLayout'");
		target.filterByLayout = (LinearLayout) finder.castView(view, 2131624140, "field 'filterByLayout'");
		view = finder.findRequiredView(source, 2131624141, "field 'rangeLayout'");
		target.rangeLayout = (RelativeLayout) finder.castView(view, 2131624141, "field 'rangeLayout'");
		view = finder.findRequiredView(source, 2131624295, "field 'priceFilter'");
		target.priceFilter = (CustomizedTextView) finder.castView(view, 2131624295, "field 'priceFilter'");
		view = finder.findRequiredView(source, 2131624296, "field 'topSalesFilter'");
		target.topSalesFilter = (CustomizedTextView) finder.castView(view, 2131624296, "field 'topSalesFilter'");
		view = finder.findRequiredView(source, 2131624297, "field 'dateFilter'");
		target.dateFilter = (CustomizedTextView) finder.castView(view, 2131624297, "field 'dateFilter'");
		view = finder.findRequiredView(source, 2131624294, "field 'sortByHeading'");
		target.sortByHeading = (CustomizedTextView) finder.castView(view, 2131624294, "field 'sortByHeading'");
		view = finder.findRequiredView(source, 2131624144, "field 'filterBy'");
		target.filterBy = (LinearLayout) finder.castView(view, 2131624144, "field 'filterBy'");
		view = finder.findRequiredView(source, 2131624138, "field 'swipeRefreshLayout'");
		target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, 2131624138, "field 'swipeRefreshLayout'");
		view = finder.findRequiredView(source, 2131624293, "field 'filterMainLayout'");
		target.filterMainLayout = (LinearLayout) finder.castView(view, 2131624293, "field 'filterMainLayout'");
		view = finder.findRequiredView(source, 2131624143, "field 'rangeSeekBar'");
		target.rangeSeekBar = (RangeSeekBar) finder.castView(view, 2131624143, "field 'rangeSeekBar'");
		view = finder.findRequiredView(source, 2131624206, "field 'progressBar'");
		target.progressBar = (ProgressBar) finder.castView(view, 2131624206, "field 'progressBar'");
		view = finder.findRequiredView(source, 2131624142, "field 'rangeText'");
		target.rangeText = (TextView) finder.castView(view, 2131624142, "field 'rangeText'");
		view = finder.findRequiredView(source, 2131624147, "field 'showingProduct'");
		target.showingProduct = (TextView) finder.castView(view, 2131624147, "field 'showingProduct'");
		view = finder.findRequiredView(source, 2131624150, "field 'totalProduct'");
		target.totalProduct = (TextView) finder.castView(view, 2131624150, "field 'totalProduct'");
		view = finder.findRequiredView(source, 2131624148, "field 'loaditem'");
		target.loadItem = (LinearLayout) finder.castView(view, 2131624148, "field 'loaditem'");
		view = finder.findRequiredView(source, 2131624146, "field 'loadingLayoutMain'");
		target.loadingLayoutMain = (LinearLayout) finder.castView(view, 2131624146, "field 'loadingLayoutMain'");
		view = finder.findRequiredView(source, 2131624149, "field 'refreshIcon'");
		target.refreshIcon = (LinearLayout) finder.castView(view, 2131624149, "field 'refreshIcon'");
		view = finder.findRequiredView(source, 2131624126, "field 'noProdFoundLayout'");
		target.noProdFoundLayout = (LinearLayout) finder.castView(view, 2131624126, "field 'noProdFoundLayout'");
		view = finder.findRequiredView(source, 2131624145, "field 'filterByText'");
		target.filterByText = (TextView) finder.castView(view, 2131624145, "field 'filterByText'");
		view = finder.findRequiredView(source, 2131624139, "field 'mainLayout'");
		target.mainLayout = (RelativeLayout) finder.castView(view, 2131624139, "field 'mainLayout'");
	}

	/**
	 * Sets to null exactly the fields that inject assigns. A field added to one method needs the
	 * matching line in the other.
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
