/*
 * Turns the category response into the fragment's menu data, on a worker thread. Top-level
 * categories (parent 0) become parentCategoryNames, and each one's direct children become a list
 * in childCategoryNames at the same index. Every such id is mapped to its name in categoryIdMap.
 * The result is saved to preferences, and buildCategoryMenu is then called, which posts its view
 * changes to the UI thread.
 */
package com.pelvivik.adecapp.Fragments;

import android.util.Log;

import com.google.gson.Gson;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoriesParseTask implements Runnable {
    final NavigationDrawerFragment fragment;
    final String response;

    CategoriesParseTask(NavigationDrawerFragment fragment, String response) {
        this.fragment = fragment;
        this.response = response;
    }

    public void run() {
        try {
            final JSONObject json = new JSONObject(response);

            // Categories are received as a json array
            final JSONArray categoryArray = json.getJSONArray("product_categories");

            // Get all parent categories and save their Ids
            ArrayList<Integer> parentCategoryIds = new ArrayList<>();
            // First pass: e.g. entries {id 5, parent 0, A}, {id 7, parent 5, B} and {id 9, parent
            // 0, C} give ids [5, 9] and names [A, C].
            for (int i = 0; i < categoryArray.length(); i++) {
                JSONObject category = categoryArray.getJSONObject(i);
                if (category.getInt("parent") == 0) {
                    parentCategoryIds.add(category.getInt("id"));
                    fragment.parentCategoryNames.add(category.getString("name"));
                    fragment.categoryIdMap.put(category.getInt("id"), category.getString("name"));
                }
            }

            // Get all children for each parent category
            for (int i = 0; i < parentCategoryIds.size(); i++) {
                // Make a new list of child names
                ArrayList<String> childNames = new ArrayList<>();

                // Iterate through the category array and get any category whose parent is the selected parent category
                for (int j = 0; j < categoryArray.length(); j++) {
                    // The second pass rescans the whole array for each parent, so the example
                    // yields the child lists [[B], []]. A category whose parent is itself a child,
                    // such as parent 7, lands in no list and no map entry.
                    JSONObject category = categoryArray.getJSONObject(j);

                    // If the category's parent is the current parent category
                    if (category.getInt("parent") == parentCategoryIds.get(i)) {
                        childNames.add(category.getString("name"));
                        fragment.categoryIdMap.put(category.getInt("id"), category.getString("name"));
                    }
                }
                // Make a list of all child categoris for this parent id
                fragment.childCategoryNames.add(childNames);
            }

            // Save the category information for later use
            SharedPreferenceClass.setCategories(fragment.getActivity().getApplicationContext(), fragment.parentCategoryNames, fragment.childCategoryNames, fragment.categoryIdMap);
            Gson gson = new Gson();
            String cats = gson.toJson(fragment.categoryIdMap);
            Log.d("idkey", cats);
            // Still on the worker thread here; buildCategoryMenu inflates on this thread and hands
            // each addView to runOnUiThread.
            fragment.buildCategoryMenu();

        } catch (JSONException e) {
            // A missing key or malformed json stops parsing here. Names added before the failure
            // stay in the fragment's lists, and no menu is built.
            e.printStackTrace();
        }
    }
}
