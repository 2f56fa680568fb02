/*
 * Orders product maps by their "prodPrice" string parsed as a float, cheapest first;
 * ProductsUnderCategory sorts with it and takes its price bounds from the two ends of the sorted
 * list.
 */
package com.pelvivik.adecapp.MainActivities;

import java.util.Comparator;
import java.util.HashMap;

class PriceComparator implements Comparator {
    final ProductsUnderCategory activity;

    PriceComparator(ProductsUnderCategory productsUnderCategory) {
        activity = productsUnderCategory;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        HashMap<String,String> map1=(HashMap<String,String>)lhs;
        HashMap<String,String> map2=(HashMap<String,String>)rhs;
        Float price1=Float.parseFloat(map1.get("prodPrice"));
        Float price2=Float.parseFloat(map2.get("prodPrice"));
        // Ties return 0, and Collections.sort is stable, so equally priced products keep their
        // load order.
        return Float.compare(price1,price2);
    }
}
