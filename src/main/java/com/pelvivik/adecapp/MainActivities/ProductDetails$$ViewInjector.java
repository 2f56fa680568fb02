/*
 * Binds the ProductDetails activity's view fields to the views in its layout, and clears them
 * again, through ButterKnife's Injector contract. inject looks up each id in source through the
 * Finder and casts the view to the field's type. reset sets the same sixteen fields back to null.
 * The ids looked up here must stay in step with the layout, and the field names with
 * ProductDetails.
 */
package com.pelvivik.adecapp.MainActivities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;

/**
 * T is bounded by ProductDetails so the fields can be assigned directly; those fields have package
 * access and this class sits in the same package.
 */
public class ProductDetails$$ViewInjector<T extends ProductDetails> implements ButterKnife.Injector<T> {
    /**
     * The order of the assignments does not matter, since each one is an independent lookup and
     * cast on the same source.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup here is required: findRequiredView fails with the quoted field description
        // when the id is absent from source, and castView fails when the view is not of the
        // declared type, so a layout missing any of these ids cannot be bound.
        target.addToCartLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.addtocart, "field 'addtocart'"), R.id.addtocart, "field 'addtocart'");
        target.wishListLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.wishList, "field 'wishList'"), R.id.wishList, "field 'wishList'");
        target.shareLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.share, "field 'share'"), R.id.share, "field 'share'");
        target.prodName = (TextView) finder.castView(finder.findRequiredView(source, R.id.prodName, "field 'prodName'"), R.id.prodName, "field 'prodName'");
        target.prodPrice = (TextView) finder.castView(finder.findRequiredView(source, R.id.prodPrice, "field 'prodPrice'"), R.id.prodPrice, "field 'prodPrice'");
        target.prodDescription = (TextView) finder.castView(finder.findRequiredView(source, R.id.prodDescription, "field 'prodDescription'"), R.id.prodDescription, "field 'prodDescription'");
        target.title = (TextView) finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.cartIndivProdCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.cartIndivProdCount, "field 'cartIndivProdCount'"), R.id.cartIndivProdCount, "field 'cartIndivProdCount'");
        target.mainProductDetails = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.mainProductDetails, "field 'mainProductDetails'"), R.id.mainProductDetails, "field 'mainProductDetails'");
        target.relatedProductContainer = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.relatedProductContainer, "field 'relatedProductContainer'"), R.id.relatedProductContainer, "field 'relatedProductContainer'");
        target.lowerLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.lowerLayout, "field 'lowerLayout'"), R.id.lowerLayout, "field 'lowerLayout'");
        target.layoutBetweenHorizontal = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.layoutBetweenHorizontal, "field 'layoutBetweenHorizontal'"), R.id.layoutBetweenHorizontal, "field 'layoutBetweenHorizontal'");
        target.inWishList = (ImageView) finder.castView(finder.findRequiredView(source, R.id.inWishList, "field 'inWishList'"), R.id.inWishList, "field 'inWishList'");
        target.tagsContainer = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.tagsContainer, "field 'tagsContainer'"), R.id.tagsContainer, "field 'tagsContainer'");
        target.progressBar = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    /**
     * Nulls every field that inject set, dropping the activity's references to its views; after
     * this the fields stay null until inject runs again.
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
