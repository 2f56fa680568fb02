/*
 * Binds the item grid view of a Shop activity into its gridView field by resource id, failing with
 * the field's name if it is absent; reset clears that field to null.
 */
package com.pelvivik.adecapp.MainActivities;

import android.widget.GridView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;

public class Shop$$ViewInjector<T extends com.pelvivik.adecapp.MainActivities.Shop> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.gridView =
        (GridView) finder.castView(finder.findRequiredView(source, R.id.item_grid_view, "field 'gridView'"), R.id.item_grid_view, "field 'gridView'");
  }

  @Override public void reset(T target) {
    target.gridView = null;
  }
}
