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
        target.addToCartLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131624232, "field 'addtocart'"), 2131624232, "field 'addtocart'");
        target.wishListLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131624235, "field 'wishList'"), 2131624235, "field 'wishList'");
        target.shareLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131624237, "field 'share'"), 2131624237, "field 'share'");
        target.prodName = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624225, "field 'prodName'"), 2131624225, "field 'prodName'");
        target.prodPrice = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624226, "field 'prodPrice'"), 2131624226, "field 'prodPrice'");
        target.prodDescription = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624227, "field 'prodDescription'"), 2131624227, "field 'prodDescription'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624419, "field 'title'"), 2131624419, "field 'title'");
        target.cartIndivProdCount = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624234, "field 'cartIndivProdCount'"), 2131624234, "field 'cartIndivProdCount'");
        target.mainProductDetails = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131624222, "field 'mainProductDetails'"), 2131624222, "field 'mainProductDetails'");
        target.relatedProductContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131624231, "field 'relatedProductContainer'"), 2131624231, "field 'relatedProductContainer'");
        target.lowerLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131624192, "field 'lowerLayout'"), 2131624192, "field 'lowerLayout'");
        target.layoutBetweenHorizontal = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131624230, "field 'layoutBetweenHorizontal'"), 2131624230, "field 'layoutBetweenHorizontal'");
        target.inWishList = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131624236, "field 'inWishList'"), 2131624236, "field 'inWishList'");
        target.tagsContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131624228, "field 'tagsContainer'"), 2131624228, "field 'tagsContainer'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, 2131624206, "field 'progressBar'"), 2131624206, "field 'progressBar'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, 2131624138, "field 'swipeRefreshLayout'"), 2131624138, "field 'swipeRefreshLayout'");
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
