package com.pelvivik.adecapp.MainActivities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Assigns every view field that ProductDetails reads without its own findViewById call. The casts
 * fix the widget type expected at each id, so a layout that puts a different widget there fails
 * with ClassCastException during injection.
 */
public class ProductDetails$$ViewInjector<T extends ProductDetails> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.addToCartLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, 2131624232, "field 'addtocart'"));
        target.wishListLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, 2131624235, "field 'wishList'"));
        target.shareLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, 2131624237, "field 'share'"));
        target.prodName = (TextView) ButterKnife.Finder.a((View) finder.a(source, 2131624225, "field 'prodName'"));
        target.prodPrice = (TextView) ButterKnife.Finder.a((View) finder.a(source, 2131624226, "field 'prodPrice'"));
        target.prodDescription = (TextView) ButterKnife.Finder.a((View) finder.a(source, 2131624227, "field 'prodDescription'"));
        target.title = (TextView) ButterKnife.Finder.a((View) finder.a(source, 2131624419, "field 'title'"));
        target.cartIndivProdCount = (TextView) ButterKnife.Finder.a((View) finder.a(source, 2131624234, "field 'cartIndivProdCount'"));
        target.mainProductDetails = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, 2131624222, "field 'mainProductDetails'"));
        target.relatedProductContainer = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, 2131624231, "field 'relatedProductContainer'"));
        target.lowerLayout = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, 2131624192, "field 'lowerLayout'"));
        target.layoutBetweenHorizontal = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, 2131624230, "field 'layoutBetweenHorizontal'"));
        target.inWishList = (ImageView) ButterKnife.Finder.a((View) finder.a(source, 2131624236, "field 'inWishList'"));
        target.tagsContainer = (LinearLayout) ButterKnife.Finder.a((View) finder.a(source, 2131624228, "field 'tagsContainer'"));
        target.progressBar = (ProgressBar) ButterKnife.Finder.a((View) finder.a(source, 2131624206, "field 'progressBar'"));
        target.swipeRefreshLayout = (SwipeRefreshLayout) ButterKnife.Finder.a((View) finder.a(source, 2131624138, "field 'swipeRefreshLayout'"));
    }

    /**
     * Clears exactly the fields assigned in inject. Any field added to or removed from one method
     * must be changed in the other.
     */
    @Override public void reset(T target) {
        target.addToCartLayout = null;
        target.wishListLayout = null;
        target.shareLayout = null;
        target.prodName = null;
        target.prodPrice = null;
        target.prodDescription = null;
        target.title = null;
        target.cartIndivProdCount = null;
        target.mainProductDetails = null;
        target.relatedProductContainer = null;
        target.lowerLayout = null;
        target.layoutBetweenHorizontal = null;
        target.inWishList = null;
        target.tagsContainer = null;
        target.progressBar = null;
        target.swipeRefreshLayout = null;
    }
}
