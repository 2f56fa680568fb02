/*
 * Posted by ShopTouchListener. It opens ProductsUnderCategory with a "shop" extra, the same screen
 * the category rows open with a "catname" extra, using a new-task flag.
 */
package com.pelvivik.adecapp.Fragments;

import android.content.Intent;

import com.pelvivik.adecapp.MainActivities.ProductsUnderCategory;

class ShopCategoryLaunchTask implements Runnable {
    final ShopTouchListener listener;

    ShopCategoryLaunchTask(ShopTouchListener listener) {
        this.listener = listener;
    }

    public void run() {
        Intent intent = new Intent(listener.context, ProductsUnderCategory.class);
        intent.putExtra("shop","shop");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        listener.fragment.startActivity(intent);
    }
}
