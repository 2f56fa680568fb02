/*
 * Orders product maps by their "updated_at" timestamp, oldest first, for the Date sort in
 * ProductsUnderCategory.
 */
package com.pelvivik.adecapp.MainActivities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.HashMap;

class UpdatedAtComparator implements Comparator {
    final ProductsUnderCategory activity;

    UpdatedAtComparator(ProductsUnderCategory activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareUpdatedAt((HashMap) lhs, (HashMap) rhs);
    }

    private static int compareUpdatedAt(HashMap<String, String> first, HashMap<String, String> second) {
        // Replacing T and Z with spaces fits an ISO-style stamp to the space-separated pattern;
        // the trailing space left by Z is ignored because parse reads only as far as the pattern
        // needs.
        String firstDate = first.get("updated_at").replace('T', ' ');
        firstDate = firstDate.replace('Z', ' ');
        String secondDate = second.get("updated_at").replace('T', ' ');
        secondDate = secondDate.replace('Z', ' ');
        int result = 0;
        try {
            result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(firstDate)
                    .compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondDate));
        }
        catch(ParseException parseexception) {
            // A value that does not parse makes the pair compare as equal, returning 0.
            parseexception.printStackTrace();
        }
        return result;
    }
}
