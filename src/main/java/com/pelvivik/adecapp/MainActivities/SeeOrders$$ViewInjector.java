/*
 * Binds the three order-screen views of a SeeOrders activity into its fields by resource id, and
 * clears them again. inject looks each id up in the given source and casts it to the field's type;
 * findRequiredView fails with the field's name in the message when the view is absent. reset sets
 * the same three fields back to null.
 */
package com.pelvivik.adecapp.MainActivities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;

public class SeeOrders$$ViewInjector<T extends com.pelvivik.adecapp.MainActivities.SeeOrders> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.orderListLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.orderlistlayout, "field 'orderListLayout'"), R.id.orderlistlayout, "field 'orderListLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.order_swipeRefresh, "field 'swipeRefreshLayout'"), R.id.order_swipeRefresh, "field 'swipeRefreshLayout'");
    target.scrollView = (ScrollView) finder.castView(finder.findRequiredView(source, R.id.orderscrollview, "field 'scrollView'"), R.id.orderscrollview, "field 'scrollView'");
  }

  @Override public void reset(T target) {
    target.orderListLayout = null;
    target.swipeRefreshLayout = null;
    target.scrollView = null;
  }
}
