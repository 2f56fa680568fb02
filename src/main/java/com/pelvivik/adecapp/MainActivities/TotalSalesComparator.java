/*
 * Orders product maps ascending by their "total_sales" string parsed as a float;
 * ProductsUnderCategory reverses the sorted list so the best sellers come first. The parameters
 * are reused to hold the parsed Float values.
 */
package com.pelvivik.adecapp.MainActivities;

import java.util.Comparator;
import java.util.HashMap;

class TotalSalesComparator implements Comparator {
    final ProductsUnderCategory activity;

    TotalSalesComparator(ProductsUnderCategory activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        lhs = (HashMap)lhs;
        rhs = (HashMap)rhs;
        lhs = Float.parseFloat((String)((HashMap) (lhs)).get("total_sales"));
        rhs = Float.parseFloat((String)((HashMap) (rhs)).get("total_sales"));
        return Float.compare(((Float) (lhs)).floatValue(), ((Float) (rhs)).floatValue());
    }
}
