/*
 * Binds the gridView field, a ListView, to R.id.wishListGridView on inject and clears it on reset;
 * inject fails if the layout lacks that id.
 */
package com.pelvivik.adecapp.MainActivities;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;

public class WishList$$ViewInjector<T extends WishList> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.gridView = (ListView) finder.castView(finder.findRequiredView(source, R.id.wishListGridView, "field 'wishListGridView'"), R.id.wishListGridView, "field 'wishListGridView'");
  }

  @Override public void reset(T target) {
    target.gridView = null;
  }
}
