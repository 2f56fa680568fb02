/*
 * Persists dashboard settings across several preference files: the product filter order in
 * "dashboardpref"; three filterable sections, the most-popular, latest and top-sales lists, plus
 * section titles and preview permissions in "dashboardfilterpref"; slider category, product number
 * and permission in "dashboardsliderpref"; a custom slider list in "dashboardcustomsliderpref";
 * banner and welcome settings in files of their own. Lists of string maps are stored as Gson JSON
 * and decoded on read, while titles, permissions and numbers stay plain strings. Each setter
 * commits synchronously and replaces the earlier value for its key, and keys are distinct within
 * each file.
 */
package com.pelvivik.adecapp.Classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class DashBoardSharedPreference {

    // saving the filter order
    public static void setFilterOrder(Context context, String order) {
        SharedPreferences filterPref = context.getSharedPreferences("dashboardpref", 0);

        // commit writes to disk before returning; its success result is ignored here and in every
        // other setter.
        filterPref.edit().putString("filterorder", order).commit();
    }

    // getting the filter order for dashboard products
    public static String getFilterOrder(Context context) {
        SharedPreferences filterPref = context.getSharedPreferences("dashboardpref",0);

        // Returns "" until setFilterOrder has been called.
        return filterPref.getString("filterorder","");
    }


    // save most popular lists to Shared Preferences
    public static void setMostPopular(Context context, ArrayList<HashMap<String,String>> mostpop) {
        SharedPreferences mostPopularPref = context.getSharedPreferences("dashboardfilterpref", 0);
        Gson gson = new Gson();
        // The whole list is replaced, not merged; an empty list is stored as "[]" and reads back
        // as an empty list.
        String json = gson.toJson(mostpop);
        mostPopularPref.edit().putString("mostpop", json).commit();
    }

    // getting saved mostpopular list
    public static ArrayList<HashMap<String,String>> getMostPopular(Context context) {
        SharedPreferences mostPopularPref = context.getSharedPreferences("dashboardfilterpref", 0);
        String json = mostPopularPref.getString("mostpop","");

        Type type = new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType();
        // With nothing saved the stored string is "" and Gson returns null, so callers must handle
        // null rather than an empty list.
        ArrayList<HashMap<String,String>> mostpop = new Gson().fromJson(json,type);

        return mostpop;
    }

    // saving latest products to sharedpreference
    public static void setLatest(Context context, ArrayList<HashMap<String,String>> latest) {
        // Shares "dashboardfilterpref" with the other lists, under its own "latest" key.
        SharedPreferences latestPref = context.getSharedPreferences("dashboardfilterpref", 0);
        Gson gson = new Gson();
        String json = gson.toJson(latest);
        latestPref.edit().putString("latest", json).commit();
    }

    // getting saved latest products from sharedpreference
    public static ArrayList<HashMap<String,String>> getLatest(Context context) {
        SharedPreferences latestPref = context.getSharedPreferences("dashboardfilterpref", 0);
        String json = latestPref.getString("latest","");

        Type type = new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType();
        // Like getMostPopular, returns null when no list has been saved.
        ArrayList<HashMap<String,String>> latest = new Gson().fromJson(json,type);

        return latest;
    }

    // saving top sales dashboard products to sharedpreference
    public static void setTopSales(Context context, ArrayList<HashMap<String,String>> topsales) {
        SharedPreferences topsalesPref = context.getSharedPreferences("dashboardfilterpref", 0);
        Gson gson = new Gson();
        String json = gson.toJson(topsales);
        // Stored under "topsales", apart from the most-popular and latest lists.
        topsalesPref.edit().putString("topsales", json).commit();
    }

    // getting saved top sales products form sharedpreference
    public static ArrayList<HashMap<String,String>> getTopSales(Context context) {
        SharedPreferences topsalesPref = context.getSharedPreferences("dashboardfilterpref", 0);
        String json = topsalesPref.getString("topsales","");

        Type type = new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType();
        // Returns null if setTopSales has never run.
        ArrayList<HashMap<String,String>> topsales = new Gson().fromJson(json,type);

        return topsales;
    }



    // saving filterable section one product list to shared preferences
    public static void setSectionOne(Context context, ArrayList<HashMap<String, String>> sectionone) {
        SharedPreferences sectiononePref = context.getSharedPreferences("dashboardfilterpref", 0);

        Gson gson = new Gson();
        String json = gson.toJson(sectionone);
        // Section lists use the keys "sectionone", "sectiontwo" and "sectionthree", each paired
        // with matching title and permission keys in the same file.
        sectiononePref.edit().putString("sectionone", json).commit();
    }

    // getting section one product list from sharedpreference
    public static ArrayList<HashMap<String, String>> getSectionOne(Context context) {
        SharedPreferences sectiononePref = context.getSharedPreferences("dashboardfilterpref", 0);
        String json = sectiononePref.getString("sectionone","");

        Type type = new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType();
        // null when nothing was saved for section one.
        ArrayList<HashMap<String,String>> sectionone = new Gson().fromJson(json,type);

        return sectionone;
    }


    // saving filterable section two product list to shared preferences
    public static void setSectionTwo(Context context, ArrayList<HashMap<String, String>> sectiontwo) {
        SharedPreferences sectiontwoPref = context.getSharedPreferences("dashboardfilterpref", 0);

        Gson gson = new Gson();
        String json = gson.toJson(sectiontwo);
        // Replaces any earlier section two list as a whole.
        sectiontwoPref.edit().putString("sectiontwo", json).commit();
    }

    // getting section two product list from sharedpreference
    public static ArrayList<HashMap<String, String>> getSectionTwo(Context context) {
        SharedPreferences sectionTwoPref = context.getSharedPreferences("dashboardfilterpref", 0);
        String json = sectionTwoPref.getString("sectiontwo","");

        Type type = new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType();
        // null when nothing was saved for section two.
        ArrayList<HashMap<String,String>> sectiontwo = new Gson().fromJson(json,type);

        return sectiontwo;
    }


    // saving filterable section three product list to shared preferences
    public static void setSectionThree(Context context, ArrayList<HashMap<String, String>> sectionthree) {
        SharedPreferences sectionthreePref = context.getSharedPreferences("dashboardfilterpref", 0);

        Gson gson = new Gson();
        String json = gson.toJson(sectionthree);
        // Replaces any earlier section three list as a whole.
        sectionthreePref.edit().putString("sectionthree", json).commit();
    }

    // getting section three product list from sharedpreference
    public static ArrayList<HashMap<String, String>> getSectionThree(Context context) {
        SharedPreferences sectionthreePref = context.getSharedPreferences("dashboardfilterpref", 0);
        String json = sectionthreePref.getString("sectionthree","");

        Type type = new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType();
        // null when nothing was saved for section three.
        ArrayList<HashMap<String,String>> sectionthree = new Gson().fromJson(json,type);

        return sectionthree;
    }


    // save section three title to sharedpreference
    public static void setSectionThreeTitle(Context context, String title) {
        SharedPreferences sectionthreetitlePref = context.getSharedPreferences("dashboardfilterpref", 0);

        // Titles are kept as plain strings, not JSON.
        sectionthreetitlePref.edit().putString("sectionthreetitle", title).commit();
    }

    // getting section three title from sharedpreference
    public static String getSectionThreeTitle(Context context) {
        SharedPreferences sectionthreetitlePref = context.getSharedPreferences("dashboardfilterpref", 0);

        // Returns "" when no title was saved.
        return sectionthreetitlePref.getString("sectionthreetitle", "");
    }


    // section three preview permission saving to sharedpreference
    public static void setSectionThreePermission(Context context, String permission) {
        SharedPreferences sectionthreepermPref = context.getSharedPreferences("dashboardfilterpref", 0);

        // Section permissions are stored and returned as strings, unlike the slider, banner and
        // welcome permissions, which are read back as ints.
        sectionthreepermPref.edit().putString("sectionthreepermission", permission).commit();
    }

    // getting section three preview permission
    public static String getSectionThreePermission(Context context) {
        SharedPreferences sectionthreepermPref = context.getSharedPreferences("dashboardfilterpref", 0);

        // Returns "" when nothing was saved.
        return sectionthreepermPref.getString("sectionthreepermission","");
    }


    // section two preview permission saving to sharedpreference
    public static void setSectionTwoPermission(Context context, String permission) {
        SharedPreferences sectiontwopermPref = context.getSharedPreferences("dashboardfilterpref", 0);

        // Same string storage as the section three permission, under "sectiontwopermission".
        sectiontwopermPref.edit().putString("sectiontwopermission", permission).commit();
    }

    // getting section two preview permission
    public static String getSectionTwoPermission(Context context) {
        SharedPreferences sectiontwopermPref = context.getSharedPreferences("dashboardfilterpref", 0);

        // Returns "" when nothing was saved.
        return sectiontwopermPref.getString("sectiontwopermission","");
    }


    // save section two title to sharedpreference
    public static void setSectionTwoTitle(Context context, String title) {
        SharedPreferences sectiontwotitlePref = context.getSharedPreferences("dashboardfilterpref", 0);

        // Plain string under "sectiontwotitle".
        sectiontwotitlePref.edit().putString("sectiontwotitle", title).commit();
    }

    // getting section two title from sharedpreference
    public static String getSectionTwoTitle(Context context) {
        SharedPreferences sectiontwotitlePref = context.getSharedPreferences("dashboardfilterpref", 0);

        return sectiontwotitlePref.getString("sectiontwotitle","");
    }


    // section one preview permission saving to sharedpreference
    public static void setSectionOnePermission(Context context, String permission) {
        SharedPreferences sectiononepermPref = context.getSharedPreferences("dashboardfilterpref", 0);

        // Same string storage as the other section permissions, under "sectiononepermission".
        sectiononepermPref.edit().putString("sectiononepermission", permission).commit();
    }

    // getting section one preview permission
    public static String getSectionOnePermission(Context context) {
        SharedPreferences sectiononepermPref = context.getSharedPreferences("dashboardfilterpref", 0);

        // Returns "" when nothing was saved.
        return sectiononepermPref.getString("sectiononepermission","");
    }


    // save section one title to sharedpreference
    public static void setSectionOneTitle(Context context, String title) {
        SharedPreferences sectiononetitlePref = context.getSharedPreferences("dashboardfilterpref", 0);

        sectiononetitlePref.edit().putString("sectiononetitle", title).commit();
    }

    // getting section one title from sharedpreference
    public static String getSectionOneTitle(Context context) {
        SharedPreferences sectiononetitlePref = context.getSharedPreferences("dashboardfilterpref", 0);

        // Returns "" when no title was saved.
        return sectiononetitlePref.getString("sectiononetitle","");
    }


    // slider product category saving to sharedpreference
    public static void setSliderCategory(Context context, String category) {
        SharedPreferences sliderpcatPref = context.getSharedPreferences("dashboardsliderpref", 0);

        // Slider settings live in "dashboardsliderpref", apart from the section data.
        sliderpcatPref.edit().putString("sliderpcategory", category).commit();
    }

    // getting previously saved slider category
    public static String getSliderCategory(Context context) {
        SharedPreferences sliderpcatPref = context.getSharedPreferences("dashboardsliderpref", 0);

        return sliderpcatPref.getString("sliderpcategory",  "");
    }


    // slider product number saving to sharedpreference
    public static void setProductNumber(Context context, String number) {
        SharedPreferences productnoPref = context.getSharedPreferences("dashboardsliderpref", 0);

        // Kept as a string and returned unparsed, "" when unset.
        productnoPref.edit().putString("productnumber", number).commit();
    }

    // getting previously saved product number
    public static String getProductNumber(Context context) {
        SharedPreferences productnoPref = context.getSharedPreferences("dashboardsliderpref", 0);

        return productnoPref.getString("productnumber",  "");
    }


    // slider permission saving to sharedpreference
    public static void setSliderPermission(Context context, String permission) {
        SharedPreferences sliderpermPref = context.getSharedPreferences("dashboardsliderpref", 0);

        // Saved as a string and turned into an int only when read back.
        sliderpermPref.edit().putString("sliderpermission", permission).commit();
    }

    // getting previously saved slider permission
    public static int getSliderPermission(Context context) {
        SharedPreferences sliderpermPref = context.getSharedPreferences("dashboardsliderpref", 0);

        // Passes the stored string, "" when unset, to SharedPreferenceClass.parseInt with second
        // argument 0; the banner and welcome permissions pass 2 instead.
        return SharedPreferenceClass.parseInt(sliderpermPref.getString("sliderpermission", ""), 0);
    }


    // custom slider saving to shared preference
    public static void setCustomSliderList(Context context, ArrayList<HashMap<String, String>> customsliderlist) {
        SharedPreferences customsliderPref = context.getSharedPreferences("dashboardcustomsliderpref", 0);

        Gson gson = new Gson();
        String json = gson.toJson(customsliderlist);
        // The custom slider list sits alone in "dashboardcustomsliderpref" as JSON.
        customsliderPref.edit().putString("customsliderlist", json).commit();
    }

    // geting custom slider list from sharedpreference
    public static ArrayList<HashMap<String, String>> getCustomSliderList(Context context) {
        SharedPreferences customsliderPref = context.getSharedPreferences("dashboardcustomsliderpref", 0);
        String json = customsliderPref.getString("customsliderlist","");

        Type type = new TypeToken<ArrayList<HashMap<String,String>>>(){}.getType();
        // null when no custom list was saved; getDefaultSliders builds a separate fixed list and
        // is not used as a fallback here.
        ArrayList<HashMap<String,String>> customsliderlist = new Gson().fromJson(json,type);

        return customsliderlist;
    }


    // banner permission to change banner option
    public static void setBannerPermission (String value, Context context) {
        // Takes the value before the context, the reverse of the other setters; the banner upload
        // setting shares this file.
        SharedPreferences bannerPermPref = context.getSharedPreferences("dashboardbannerpermission", 0);

        bannerPermPref.edit().putString("bannerpermission", value).commit();
    }

    public static int getBannerPermission(Context context) {
        SharedPreferences bannerPermPref = context.getSharedPreferences("dashboardbannerpermission", 0);

        // The stored string, or "" when unset, goes to parseInt with second argument 2.
        return SharedPreferenceClass.parseInt(bannerPermPref.getString("bannerpermission", ""), 2);
    }


    // welcome text permission
    public static void setWelcomePermission (String value, Context context) {
        // Welcome permission and welcome text share the "dashboardWelcomepermission" file under
        // different keys.
        SharedPreferences welcomePermPref = context.getSharedPreferences("dashboardWelcomepermission", 0);

        welcomePermPref.edit().putString("Welcomepermission", value).commit();
    }

    public static int getWelcomePermission(Context context) {
        SharedPreferences welcomePermPref = context.getSharedPreferences("dashboardWelcomepermission", 0);

        // Same int parsing as getBannerPermission, also with second argument 2.
        return SharedPreferenceClass.parseInt(welcomePermPref.getString("Welcomepermission", ""), 2);
    }

    public static void setWelcomeText(String value, Context context) {
        SharedPreferences welcome_text = context.getSharedPreferences("dashboardWelcomepermission", 0);

        // Stored as plain text under "WelcomeText".
        welcome_text.edit().putString("WelcomeText", value).commit();
    }

    public static String getWelcomeText(Context context) {
        SharedPreferences welcome_text = context.getSharedPreferences("dashboardWelcomepermission", 0);

        // Returns "" until setWelcomeText runs.
        return welcome_text.getString("WelcomeText", "");
    }


    // saving banner upload preference
    public static void setBannerUpload(String url, Context context) {
        SharedPreferences bannerUploadPref = context.getSharedPreferences("dashboardbannerpermission", 0);

        // Stored under "banner_upload" in the banner permission file, beside "bannerpermission".
        bannerUploadPref.edit().putString("banner_upload", url).commit();
    }

    // getting banner upload preference
    public static String getBannerUpload(Context context) {
        SharedPreferences bannerUploadPref = context.getSharedPreferences("dashboardbannerpermission", 0);

        // Returns "" when no upload has been saved.
        return bannerUploadPref.getString("banner_upload", "");
    }


    // default slider list
    public static ArrayList<HashMap<String,String>> getDefaultSliders() {
        // Each call builds a new list of new maps, so changing one result does not affect another.
        ArrayList<HashMap<String,String>> defaultslider = new ArrayList<>();

        String[] images = {
                "http://images.example/slider_image/banner_one.png",
                "http://images.example/slider_image/fetured-graphic-3.png",
                "http://images.example/slider_image/fetured-graphic-11.png"
        };

        // Bound 3 matches the images array; each entry gets an empty title and id and a serial
        // equal to its index, giving serials "0", "1" and "2".
        for (int i=0; i < 3; i++) {
            HashMap<String,String> temp = new HashMap<>();
            temp.put("title","");
            temp.put("image",images[i]);
            temp.put("id","");
            temp.put("serial",String.valueOf(i));
            defaultslider.add(temp);
        }

        return defaultslider;
    }
}
