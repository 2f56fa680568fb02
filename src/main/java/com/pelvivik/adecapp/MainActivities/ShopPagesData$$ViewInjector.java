/*
 * Binds the activity's contentText field to the R.id.contentText view on inject and clears it on
 * reset; inject fails if the layout lacks that view.
 */
package com.pelvivik.adecapp.MainActivities;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;

public class ShopPagesData$$ViewInjector<T extends ShopPagesData> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.contentText = (TextView) finder.castView(finder.findRequiredView(source, R.id.contentText, "field 'contentText'"), R.id.contentText, "field 'contentText'");
  }

  @Override public void reset(T target) {
    target.contentText = null;
  }
}
