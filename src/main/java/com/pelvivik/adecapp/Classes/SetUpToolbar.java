/*
 * Finds the toolbar in the activity's layout and configures it: the theme background colour from
 * SharedPreferenceClass, the title text view, a search button that starts SearchActivities, and a
 * cart button that opens the end drawer of the first DrawerLayout in the content view. refresh
 * reads the stored cart count and can be called again after a cart change to update the badge.
 */
package com.pelvivik.adecapp.Classes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvivik.adecapp.MainActivities.SearchActivities;
import com.pelvivik.adecapp.R;

/**
 * Sets up the toolbar every screen includes from layout/toolbar: its title, the search button
 * (opens SearchActivities), the cart button (opens the screen's cart drawer) and the cart count.
 * The menuview button in it is wired by NavigationDrawerFragment.setUp.
 */
public class SetUpToolbar {

    public static Toolbar setUp(String title, final Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // A non-null empty title keeps setSupportActionBar from showing the activity label.
        toolbar.setTitle("");
        // getThemeColor translates a stored colour name into a hex string before Color.parseColor
        // reads it.
        toolbar.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(activity)));
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
        toolbar.findViewById(R.id.toolbar_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, SearchActivities.class));
            }
        });
        toolbar.findViewById(R.id.toolbar_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CartFragment is the end drawer of the screen's DrawerLayout.
                DrawerLayout drawerLayout = findDrawer(activity.findViewById(android.R.id.content));
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
            }
        });
        // Called here so the badge is correct as soon as the screen is set up.
        refresh(activity);
        return toolbar;
    }

    // Shows the number of items in the cart on the toolbar, hidden when the cart is empty.
    public static void refresh(Activity activity) {
        TextView countView = activity.findViewById(R.id.toolbar_cart_count);
        // Layouts without the badge view are skipped rather than failing.
        if (countView == null) {
            return;
        }
        int count = SharedPreferenceClass.getCartCount(activity);
        countView.setText(String.valueOf(count));
        countView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Depth-first search from the given view that returns the first DrawerLayout found, or null
     * when the tree holds none.
     */
    private static DrawerLayout findDrawer(View view) {
        if (view instanceof DrawerLayout) {
            return (DrawerLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DrawerLayout drawerLayout = findDrawer(((ViewGroup) view).getChildAt(i));
                if (drawerLayout != null) {
                    return drawerLayout;
                }
            }
        }
        return null;
    }
}
