/*
 * Adapts a list of country maps to a Spinner, showing each map's "name" in the platform's simple
 * spinner layouts, both for the closed view and for the drop-down. Both views go through one row
 * builder, which reuses a recycled row when it is given one.
 */
package com.pelvivik.adecapp.Classes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the "name" of each country map; position i is list.get(i), so callers read the code back
 * from the same list.
 */
public class CountrySpinnerAdapter extends BaseAdapter {
    private final ArrayList<HashMap<String, String>> list;
    private final Activity activity;

    public CountrySpinnerAdapter(ArrayList<HashMap<String, String>> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        return row(i, view, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup parent) {
        return row(i, view, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Both platform layouts have a TextView as their root, which is why the recycled or inflated
     * view is cast directly.
     */
    private View row(int i, View view, ViewGroup parent, int layout) {
        if (view == null) {
            // Inflating with attachToRoot false lets the Spinner add the row itself while still
            // using the parent's layout params.
            view = activity.getLayoutInflater().inflate(layout, parent, false);
        }
        ((TextView) view).setText(list.get(i).get("name"));
        return view;
    }
}
