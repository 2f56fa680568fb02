/*
 * Writes a fixed table of color names to hex codes into the "colorpref" preferences as one JSON
 * string, and reads a single code back by name.
 */
package com.pelvivik.adecapp.Classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class Constants {
    /**
     * Static and shared: each saveColors call refills the same keys with the same values, so
     * repeated calls leave it unchanged.
     */
    static HashMap<String, String> colors = new HashMap<>();

    // saving all colors in sharedpreference for future use...
    public static void saveColors(Context context) {

        colors.put("darkblue", "#014693");
        colors.put("diserria", "#d39d4f");
        colors.put("palatinatepurple", "#692860");
        colors.put("persianred", "#cd3333");
        colors.put("pink", "#c800a0");
        colors.put("tealgreen", "#006d5a");
        colors.put("paynegrey", "#536879");
        colors.put("orange", "#e75907");
        colors.put("green", "#46bf56");
        colors.put("yellow", "#ffc526");
        colors.put("mint", "#3fb488");
        colors.put("blue", "#067eb0");
        colors.put("light", "#ffffff");


        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences colorPref = context.getSharedPreferences("colorpref", 0);
        Gson gson = new Gson();
        String json = gson.toJson(colors);
        colorPref.edit().putString("colors", json).commit();
    }

    // getting the hexcode of a particular color
    public static String getColor(String hash, Context context) {
        SharedPreferences colorPref = context.getSharedPreferences("colorpref", 0);

        String json = colorPref.getString("colors", "");

        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();

        HashMap<String, String> temp_colors = new Gson().fromJson(json, type);
        // saveColors must have run first: with nothing stored the JSON is "", Gson gives null and
        // this lookup cannot proceed.
        if (!temp_colors.containsKey(hash)) {
            // An unknown name falls back to the same code as "darkblue".
            return "#014693";
        } else {
            return temp_colors.get(hash);
        }
    }
}
