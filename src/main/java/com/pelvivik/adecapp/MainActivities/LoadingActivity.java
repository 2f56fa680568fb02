/*
 * Startup screen that downloads the shop's settings and catalogue in one POST and stores them
 * before opening Dashboard. onCreate themes the screen from saved preferences, then either sends
 * the first-launch request handled by loadalldata or calls fetchAndLoadData, whose task takes its
 * own Context and a flag for opening Dashboard. Both tasks run parseSettings in
 * AsyncTask.doInBackground. It saves the logo, categories and products; the products go into the
 * productinfo table before the dashboard sections read from it, and currency, blog posts and
 * page_data settings follow. Each task's onPostExecute then starts Dashboard and finishes this
 * activity, except a fetchAndLoadData call whose openDashboard is not 1.
 */
package com.pelvivik.adecapp.MainActivities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.pelvivik.adecapp.Classes.Constants;
import com.pelvivik.adecapp.Classes.DBHelper;
import com.pelvivik.adecapp.Classes.DashBoardSharedPreference;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Classes.VolleyRequest;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends AppCompatActivity {

    // Views are bound by LoadingActivity$$ViewInjector
    CustomizedTextView statusText;
    /**
     * Shows the saved logo when one is set, otherwise the bundled white logo, each resized to 400
     * by 400.
     */
    ImageView centerImage;

    SpinKitView spinKitView;

    /**
     * Root layout, whose background takes the saved theme color in onCreate.
     */
    RelativeLayout loadingMain;

    /**
     * Created in onCreate and replaced in saveProducts by a helper on the context given to
     * parseSettings; loadDashboardSections and the section lookups in parseSettings use whichever
     * instance is current.
     */
    DBHelper dbHelper;

    /**
     * Called at the end of loadalldatafromotheractivity.onPostExecute when non-null, whether or
     * not Dashboard was opened; loadalldata does not call it.
     */
    OnComplete onCompleteListener;


    /**
     * Callback type for onCompleteListener, carrying no result, only the signal that the
     * fetchAndLoadData task has posted its result.
     */
    public interface OnComplete {
        void onComplete();
    }


    /**
     * Maps category id to name for top-level categories and their direct children; parseCategories
     * adds to it without clearing it first, so entries from an earlier call on the same instance
     * remain.
     */
    HashMap<Integer, String> categoryNames = new HashMap<>();
    /**
     * Parallel lists: childCategoryNames.get(i) holds the direct children of
     * parentCategoryNames.get(i). parseCategories replaces both lists on each call.
     */
    ArrayList<String> parentCategoryNames = new ArrayList<String>();
    ArrayList<ArrayList<String>> childCategoryNames = new ArrayList<>();
    ArrayList<HashMap<String, String>> dashboardItems = new ArrayList<>();


    /**
     * Set only on the first-launch path of onCreate; loadalldata reads it to add the "firsttime"
     * extra to the Dashboard intent.
     */
    boolean isFirstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        // Must follow setContentView, because the injector looks up the four views in the inflated
        // layout and fails if they are absent. The background and image calls below need the bound
        // fields.
        ButterKnife.inject(this);


        dbHelper = new DBHelper(getApplicationContext());
        Constants.saveColors(LoadingActivity.this);


        // Color.parseColor throws IllegalArgumentException when the stored theme color is neither
        // #RRGGBB, #AARRGGBB nor a color name it supports.
        loadingMain.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(this)));

        // With the logo flag set but an empty URL, neither branch loads an image, so centerImage
        // keeps whatever the layout gives it.
        if (SharedPreferenceClass.hasLogo(this)) {
            String logoUrl = SharedPreferenceClass.getLogoUrl(this);
            if (!logoUrl.isEmpty()) {
                Picasso.with(this).load(logoUrl).resize(400, 400).into(centerImage, null);
            }
        } else {
            Picasso.with(this).load(R.drawable.whitelogo).resize(400, 400).into(centerImage, null);
        }


        // Default status for returning launches; the first-launch branch overwrites it at once.
        statusText.setText("Loading Products");

        // First launch posts to the same endpoint as fetchAndLoadData with an empty parameter map,
        // but hands the response to loadalldata instead.
        if (SharedPreferenceClass.isFirstLaunch(this)) {
            statusText.setText("Loading Data for first time");


            VolleyRequest.postRequest
                    (this, SharedPreferenceClass.getBaseUrl(this) + "dynamic_apk/wc-api/?token=" + SharedPreferenceClass.getToken(this), new HashMap<String, String>(), new VolleyRequest.VolleyCallback() {
                        @Override
                        public final void onResponse(String data) {
                            new loadalldata().execute(data);
                        }
                    });

            // The first-launch flag is cleared right after postRequest returns, not from the
            // response callback. The next start therefore takes the fetchAndLoadData path whatever
            // this request's outcome.
            SharedPreferenceClass.setFirstLaunchDone(this);

            isFirstTime = true;
        } else {

            // Returning launch: openDashboard 1 makes the task start Dashboard and finish this
            // activity once parsing ends.
            fetchAndLoadData(LoadingActivity.this, 1);
        }


    }


    /**
     * Builds the URL as the stored base URL plus dynamic_apk/wc-api/?token= plus the stored token,
     * both read for the given context, and hands the raw response text to
     * loadalldatafromotheractivity. context is used for the request, the parse and the Dashboard
     * intent. openDashboard 1 also opens Dashboard, and any other value skips that step.
     */
    public final void fetchAndLoadData(final Context context, final int openDashboard) {
        final String url = SharedPreferenceClass.getBaseUrl(context) + "dynamic_apk/wc-api/?token=" + SharedPreferenceClass.getToken(context);
        // The logged URL leaves out the token query.
        Log.d("loadingurl", SharedPreferenceClass.getBaseUrl(context) + "dynamic_apk/wc-api/");
        VolleyRequest.postRequest
                (context, url, new HashMap<String, String>(), new VolleyRequest.VolleyCallback() {
                    @Override
                    public final void onResponse(String data) {
                        new loadalldatafromotheractivity(context, openDashboard).execute(data);
                    }
                });
    }


    /**
     * Parses with the context and flag given by fetchAndLoadData; startActivity and finish still
     * act on the enclosing LoadingActivity, since this is an inner class.
     */
    class loadalldatafromotheractivity extends AsyncTask<String, String, String> {

        Context context;
        int openDashboard;

        public loadalldatafromotheractivity(Context context, int openDashboard) {
            this.context = context;
            this.openDashboard = openDashboard;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {
            Log.d("inasynctast", "inasync");
            // params[0] is the single response string passed to execute; the empty string returned
            // carries no data to onPostExecute.
            String myJSON = params[0];
            parseSettings(myJSON, context);


            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // Only the value 1 opens Dashboard, and this intent carries no "firsttime" extra,
            // unlike the one from loadalldata.
            if (openDashboard == 1) {

                startActivity(new Intent(context, Dashboard.class));
                LoadingActivity.this.finish();
            }
            if (onCompleteListener != null) {
                onCompleteListener.onComplete();
            }
        }
    }

    /**
     * Task for the first-launch response: it parses with the application context, then opens
     * Dashboard and finishes this activity.
     */
    class loadalldata extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {


            String myJSON = params[0];
            parseSettings(myJSON, getApplicationContext());
            return "";
        }


        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            Intent intent = new Intent(LoadingActivity.this, Dashboard.class);


            // onCreate sets isFirstTime right after sending the request, and that request's
            // callback is the only place this task is started, so the extra is "yes" for
            // first-launch loads.
            if (isFirstTime) {
                intent.putExtra("firsttime", "yes");

            }

            startActivity(intent);

            // Finishing removes the loading screen from the back stack, so Back from Dashboard
            // does not return to it.
            LoadingActivity.this.finish();
        }
    }


    /**
     * Builds three product lists for the dashboard from the freshly written productinfo table. For
     * each of the columns rating_count, total_sales and created_at, it asks dbHelper.getProductIds
     * for ids with "ASC" and resolves each id to its full row with getProductById. It then saves
     * the lists through DashBoardSharedPreference as most popular, top sales and latest.
     * saveProducts calls it only after its insert loop finishes without an exception.
     */
    private void loadDashboardSections(Context context) {


        ArrayList<String> mostPopularIds = dbHelper.getProductIds("rating_count", "ASC");

        ArrayList<HashMap<String, String>> mostPopularList = new ArrayList<>();


        for (int i = 0; i < mostPopularIds.size(); i++) {

            mostPopularList.add(dbHelper.getProductById(mostPopularIds.get(i)));
        }


        DashBoardSharedPreference.setMostPopular(context, mostPopularList);


        ArrayList<String> topSalesIds = dbHelper.getProductIds("total_sales", "ASC");

        ArrayList<HashMap<String, String>> topSalesList = new ArrayList<>();

        for (int i = 0; i < topSalesIds.size(); i++) {

            topSalesList.add(dbHelper.getProductById(topSalesIds.get(i)));
        }


        DashBoardSharedPreference.setTopSales(context, topSalesList);


        ArrayList<String> latestSalesIds = dbHelper.getProductIds("created_at", "ASC");

        ArrayList<HashMap<String, String>> latestSalesList = new ArrayList<>();

        for (int i = 0; i < latestSalesIds.size(); i++) {

            latestSalesList.add(dbHelper.getProductById(latestSalesIds.get(i)));
        }


        DashBoardSharedPreference.setLatest(context, latestSalesList);


    }

    /**
     * Applies one wc-api response. The top-level keys logo, categories, products and currency must
     * be present. A JSONException from any of them, or from a page_data field read outside the
     * inner try, stops the method at that point: earlier steps stay saved and later ones are not
     * applied. It runs on the AsyncTask worker thread.
     */
    final void parseSettings(String myJSON, final Context context) {
        try {

            JSONObject jsonObject = new JSONObject(myJSON);


            SharedPreferenceClass.setLogo(context, jsonObject.getString("logo"));
            JSONObject catjsonObject = jsonObject.getJSONObject("categories");
            // parseCategories and saveProducts catch their own JSONExceptions, so a bad category
            // or product list does not stop the steps after them.
            parseCategories(catjsonObject, context);

            JSONObject prodjsonObject = jsonObject.getJSONObject("products");
            // Products must be stored before the page_data sections below, which look up their
            // product ids in productinfo through dbHelper.
            saveProducts(prodjsonObject, context);


            // currency must be an object holding currency, currency_format and shop_url_api; the
            // shop URL saved here is read back below to build the blog and user endpoints.
            SharedPreferenceClass.setCurrency(context, jsonObject.getJSONObject("currency").getString("currency"));
            SharedPreferenceClass.setCurrencyFormat(context, jsonObject.getJSONObject("currency").getString("currency_format"));
            Log.d("shopurlapi", jsonObject.getJSONObject("currency").getString("shop_url_api"));
            SharedPreferenceClass.setShopUrlApi(context, jsonObject.getJSONObject("currency").getString("shop_url_api"));


            // A stored shop URL S gives S + "wp-json/wp/v2/posts/", and nothing is inserted
            // between the two parts, so S must end with a slash.
            String blogurl = SharedPreferenceClass.getShopUrlApi(context) + "wp-json/wp/v2/posts/";
            Log.d("blofdataurl", blogurl);

            // Shared by the posts callback and every author callback, which each serialize the
            // whole list. The stored blog data is therefore rewritten once for the posts and again
            // for each author reply.
            final ArrayList<HashMap<String, String>> blogList = new ArrayList<>();


            VolleyRequest.jsonArrayRequest(context, blogurl, new VolleyRequest.VolleyCallBackJSONArray() {
                @Override
                public void onSuccess(JSONArray data) {

                    // A post whose fields fail to read is left out by the catch below, while the
                    // remaining posts are still added.
                    for (int i = 0; i < data.length(); i++) {

                        JSONObject jo;
                        HashMap<String, String> blogitem = new HashMap<>();
                        try {
                            jo = data.getJSONObject(i);
                            blogitem.put("id", jo.getString("id"));
                            blogitem.put("title", jo.getJSONObject("title").getString("rendered"));
                            blogitem.put("content", jo.getJSONObject("content").getString("rendered"));
                            blogitem.put("authorid", jo.getString("author"));
                            blogitem.put("date", jo.getString("date"));
                            blogitem.put("url", jo.getString("link"));


                            // The author's name is requested separately from the WordPress users endpoint
                            final String userUrl = SharedPreferenceClass.getShopUrlApi(context) + "wp-json/wp/v2/users/" + jo.getString("author");

                            // A one-element array so the anonymous callback can assign to it,
                            // since a captured local variable cannot be reassigned.
                            final String[] authorName = {""};

                            VolleyRequest.jsonObjectRequest
                                    (context, userUrl, new VolleyRequest.VolleyCallBackJSONobj() {
                                        @Override
                                        public void onResponse(JSONObject data) {
                                            Log.d("asdf", userUrl + data.toString());
                                            try {
                                                authorName[0] = data.getString("name");
                                                Log.d("authorname", data.getString("name"));
                                                // The posts are stored before the name arrives, so
                                                // they are stored again with it.
                                                blogitem.put("authorname", authorName[0]);
                                                SharedPreferenceClass.setBlogData(context, new Gson().toJson(blogList));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                            // Stores the name as it stands at this moment, so every entry has the
                            // authorname key even if no author reply arrives.
                            blogitem.put("authorname", authorName[0]);
                            // isNull is true both when the key is absent and when it holds JSON
                            // null, and either way featuredImage is stored as an empty string.
                            if (!jo.isNull("better_featured_image")) {
                                blogitem.put
                                        ("featuredImage", jo.getJSONObject("better_featured_image").getString("source_url"));
                            } else {
                                blogitem.put("featuredImage", "");
                            }


                            blogList.add(blogitem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    Log.d("blogdata", "" + blogList.size());


                    // Saved after the loop with every post that parsed; author names are filled in
                    // by the author callbacks, which save the list again.
                    SharedPreferenceClass.setBlogData(context, new Gson().toJson(blogList));


                }

            });


            // A missing or null page_data takes the else branch, which marks page data unavailable
            // and stores an empty filter order.
            if (!jsonObject.isNull("page_data")) {


                JSONObject pageData = jsonObject.getJSONObject("page_data");


                if (pageData != null) {
                    // JSONExceptions in this first group end only the group: page_data is still
                    // marked available and the settings below are still read.
                    try {

                        if (pageData.has("client_id")) {
                            SharedPreferenceClass.setClientId(context, pageData.getString("client_id"));
                        }


                        // Location is stored only when both keys exist. If either string is empty,
                        // both coordinates become 0; for example, "12.97" and "77.59" are stored
                        // as 12.97f and 77.59f.
                        if (pageData.has("latitude")) {
                            if (pageData.has("longitude")) {
                                String latitudeString = pageData.getString("latitude");
                                String longitudeString = pageData.getString("longitude");

                                if (!latitudeString.isEmpty() && !longitudeString.isEmpty()) {
                                    SharedPreferenceClass.setLocation(context, Float.valueOf(latitudeString), Float.valueOf(longitudeString));
                                } else {
                                    SharedPreferenceClass.setLocation(context, Float.valueOf("0"), Float.valueOf("0"));
                                }
                            }

                        }

                        if (pageData.has("address")) {
                            SharedPreferenceClass.setAddress(context, pageData.getString("address"));
                        }

                        if (pageData.has("contact_us")) {

                            String phone = pageData.getString("contact_us");
                            SharedPreferenceClass.setContactUs(context, phone);
                        }

                        if (pageData.has("about_us")) {
                            String aboutus = pageData.getString("about_us");
                            Log.d("aboutus", aboutus);
                            SharedPreferenceClass.setAboutUs(context, aboutus);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                SharedPreferenceClass.setPageDataAvailable(context, true);


                // The same page_data object fetched again; the reads below sit outside the inner
                // try, so a JSONException among them ends parseSettings.
                JSONObject pagejsonObject = jsonObject.getJSONObject("page_data");


                {


                    if (pagejsonObject.has("reorder")) {

                        DashBoardSharedPreference.setFilterOrder(context, pagejsonObject.getString("reorder"));

                    }


                    // color_settings holds a JSON object encoded as a string. An empty string
                    // skips it; otherwise both theme_color and text_color must be present.
                    if (pagejsonObject.has("color_settings")) {

                        if (!pagejsonObject.getString("color_settings").isEmpty()) {


                            JSONObject colorSettings = new JSONObject(pagejsonObject.getString("color_settings"));

                            Log.d("theme_color", colorSettings.getString("theme_color"));

                            SharedPreferenceClass.setThemeColor(context, colorSettings.getString("theme_color"));
                            SharedPreferenceClass.setTextColor(context, colorSettings.getString("text_color"));


                        }
                    }


                    if (pagejsonObject.has("page_ids")) {
                        SharedPreferenceClass.setPageIds(context, pagejsonObject.getString("page_ids"));
                    }


                    if (pagejsonObject.has("google_analytics")) {
                        SharedPreferenceClass.setGoogleAnalytics(context, pagejsonObject.getString("google_analytics"));
                    }
                    if (pagejsonObject.has("google_adsense")) {
                        SharedPreferenceClass.setGoogleAdsense(context, pagejsonObject.getString("google_adsense"));
                    }

                    if (pagejsonObject.has("layout")) {

                        SharedPreferenceClass.setLayout(context, pagejsonObject.getString("layout"));
                    }
                    if (pagejsonObject.has("layout_color")) {

                        SharedPreferenceClass.setLayoutColor(context, pagejsonObject.getString("layout_color"));
                    }

                    if (pagejsonObject.has("slider_image_no")) {

                        SharedPreferenceClass.setSliderImageNo(context, pagejsonObject.getString("slider_image_no"));
                    }

                    if (pagejsonObject.has("product_no")) {

                        SharedPreferenceClass.setProductNo(context, pagejsonObject.getString("product_no"));
                    }

                    if (pagejsonObject.has("font")) {

                        SharedPreferenceClass.setFont(context, pagejsonObject.getString("font"));
                    }

                    if (pagejsonObject.has("guest_checkout")) {

                        SharedPreferenceClass.setGuestCheckout(context, pagejsonObject.getString("guest_checkout"));
                    }


                    // Each section value is a JSON string holding a title, a permission and
                    // product ids, and each id is resolved to its full row through dbHelper in the
                    // order given. section_one_products must be a real JSON array here, unlike
                    // sections two and three.
                    if (pagejsonObject.has("section_one")) {


                        String sectionOneStr = pagejsonObject.getString("section_one");

                        JSONObject sectionOneJson = new JSONObject(sectionOneStr);

                        String sectionOnePermisssion = sectionOneJson.getString("section_one_permission");


                        DashBoardSharedPreference.setSectionOneTitle(context, sectionOneJson.getString("section_one_title"));
                        DashBoardSharedPreference.setSectionOnePermission(context, sectionOnePermisssion);


                        JSONArray sectionOneProducts = sectionOneJson.getJSONArray("section_one_products");


                        ArrayList<HashMap<String, String>> sectionOneDbList = new ArrayList<>();

                        for (int i = 0; i < sectionOneProducts.length(); i++) {

                            sectionOneDbList.add(dbHelper.getProductById(sectionOneProducts.getString(i)));


                        }

                        DashBoardSharedPreference.setSectionOne(context, sectionOneDbList);

                    }


                    if (pagejsonObject.has("section_two")) {


                        String sectionTwoStr = pagejsonObject.getString("section_two");

                        JSONObject sectionTwoJson = new JSONObject(sectionTwoStr);


                        DashBoardSharedPreference.setSectionTwoTitle(context, sectionTwoJson.getString("section_two_title"));
                        DashBoardSharedPreference.setSectionTwoPermission(context, sectionTwoJson.getString("section_two_permission"));


                        // Parsed from the field's string form, which accepts either an encoded
                        // string or a plain array, since getString returns an array's text; the
                        // text ["31","45"] yields ids 31 and 45.
                        JSONArray sectionTwoProducts = new JSONArray(sectionTwoJson.getString("section_two_products"));


                        ArrayList<HashMap<String, String>> sectionTwoDbList = new ArrayList<>();

                        for (int i = 0; i < sectionTwoProducts.length(); i++) {
                            sectionTwoDbList.add(dbHelper.getProductById(sectionTwoProducts.getString(i)));

                        }

                        DashBoardSharedPreference.setSectionTwo(context, sectionTwoDbList);

                    }


                    if (pagejsonObject.has("section_three")) {


                        String sectionThreeStr = pagejsonObject.getString("section_three");

                        JSONObject sectionThreeJson = new JSONObject(sectionThreeStr);

                        Log.d("afsdsdfasdff", sectionThreeJson.toString());
                        DashBoardSharedPreference.setSectionThreeTitle(context, sectionThreeJson.getString("section_three_title"));
                        DashBoardSharedPreference.setSectionThreePermission(context, sectionThreeJson.getString("section_three_permission"));


                        JSONArray sectionThreeProducts = new JSONArray(sectionThreeJson.getString("section_three_products"));


                        ArrayList<HashMap<String, String>> sectionThreeDbList = new ArrayList<>();
                        for (int i = 0; i < sectionThreeProducts.length(); i++) {

                            sectionThreeDbList.add(dbHelper.getProductById(sectionThreeProducts.getString(i)));

                        }

                        DashBoardSharedPreference.setSectionThree(context, sectionThreeDbList);


                    }


                    // Stores only the slider category and product count; the slider products
                    // themselves are not resolved here.
                    if (pagejsonObject.has("product_slider_json")) {


                        String productSliderStr = pagejsonObject.getString("product_slider_json");
                        JSONObject productSliderObj = new JSONObject(productSliderStr);


                        String sliderCategory = productSliderObj.getString("slider_category");
                        String productNumber = productSliderObj.getString("product_number");

                        DashBoardSharedPreference.setSliderCategory(context, sliderCategory);
                        DashBoardSharedPreference.setProductNumber(context, productNumber);


                    }

                    if (pagejsonObject.has("slider_permission")) {

                        String sliderPermission = pagejsonObject.getString("slider_permission");

                        DashBoardSharedPreference.setSliderPermission(context, sliderPermission);

                    }


                    // Each slide keeps title and image, has url renamed to link_url, and gets an
                    // empty id and a serial set to its index as text, so the third slide gets
                    // serial "2".
                    if (pagejsonObject.has("custom_slider")) {

                        String customSliderStr = pagejsonObject.getString("custom_slider");
                        JSONArray customSliderArr = new JSONArray(customSliderStr);


                        ArrayList<HashMap<String, String>> customSliderDbList = new ArrayList<>();

                        for (int i = 0; i < customSliderArr.length(); i++) {


                            JSONObject jo = customSliderArr.getJSONObject(i);

                            HashMap<String, String> singleCustomSlider = new HashMap<>();

                            singleCustomSlider.put("title", jo.getString("title"));
                            singleCustomSlider.put("link_url", jo.getString("url"));
                            singleCustomSlider.put("image", jo.getString("image"));
                            singleCustomSlider.put("id", "");
                            singleCustomSlider.put("serial", String.valueOf(i));

                            customSliderDbList.add(singleCustomSlider);


                        }


                        DashBoardSharedPreference.setCustomSliderList(context, customSliderDbList);

                    }


                    // An empty array only sets the has-posts flag to false and leaves any saved id
                    // list unchanged; otherwise every id is saved in order.
                    if (pagejsonObject.has("post_ids")) {


                        String postIds = pagejsonObject.getString("post_ids");


                        JSONArray postIdArray = new JSONArray(postIds);


                        if (postIdArray.length() == 0) {


                            SharedPreferenceClass.setHasPosts(context, false);

                        } else {

                            SharedPreferenceClass.setHasPosts(context, true);


                            ArrayList<String> postIdList = new ArrayList<>();

                            for (int i = 0; i < postIdArray.length(); i++) {
                                postIdList.add(postIdArray.getString(i));
                            }


                            SharedPreferenceClass.setPostIds(context, postIdList);
                        }

                    }


                    // These four setters take the value before the context, the reverse order of
                    // the other DashBoardSharedPreference calls here.
                    if (pagejsonObject.has("banner_permission")) {
                        DashBoardSharedPreference.setBannerPermission(pagejsonObject.getString("banner_permission"), context);
                    }


                    if (pagejsonObject.has("welcome_permission")) {
                        DashBoardSharedPreference.setWelcomePermission(pagejsonObject.getString("welcome_permission"), context);
                    }

                    if (pagejsonObject.has("welcome_text")) {
                        DashBoardSharedPreference.setWelcomeText(pagejsonObject.getString("welcome_text"), context);
                    }

                    if (pagejsonObject.has("banner_upload")) {
                        DashBoardSharedPreference.setBannerUpload(pagejsonObject.getString("banner_upload"), context);
                    }

                }


            } else {
                Log.d("yesnull", "yesnull");
                SharedPreferenceClass.setPageDataAvailable(context, false);
                DashBoardSharedPreference.setFilterOrder(context, "");

            }


        } catch (JSONException e) {


            e.printStackTrace();
        }


    }

    /**
     * Splits product_categories into top-level categories (parent 0) and their direct children in
     * two passes. The first pass records parents in array order. The second scans the whole array
     * once per parent, so index i of childCategoryNames matches parent i. Only one level of
     * nesting is kept: with A (id 5, parent 0), B (id 9, parent 5) and C (id 12, parent 9), the
     * parents are [A], the children [[B]] and C is dropped. A JSONException stops the method
     * before setCategories.
     */
    private void parseCategories(JSONObject catjsonObject, Context context) {

        try {

            JSONArray catjArray = catjsonObject.getJSONArray("product_categories");

            ArrayList<Integer> parentIds = new ArrayList<>();
            parentCategoryNames = new ArrayList<>();
            childCategoryNames = new ArrayList<>();
            HashMap<Integer, Integer> categoryCount = new HashMap<>();


            for (int i = 0; i < catjArray.length(); i++) {

                JSONObject category = catjArray.getJSONObject(i);
                if (category.getInt("parent") == 0) {
                    parentIds.add(category.getInt("id"));
                    parentCategoryNames.add(category.getString("name"));
                    categoryNames.put(category.getInt("id"), category.getString("name"));

                }
            }

            for (int i = 0; i < parentIds.size(); i++) {
                ArrayList<String> childNames = new ArrayList<>();
                for (int j = 0; j < catjArray.length(); j++) {

                    JSONObject category = catjArray.getJSONObject(j);
                    // The parent field is read as an int and compared with the unboxed parent id,
                    // so the match is numeric.
                    if (category.getInt("parent") == parentIds.get(i)) {
                        childNames.add((category.getString("name")));
                        categoryNames.put(category.getInt("id"), category.getString("name"));
                        categoryCount.put(category.getInt("id"), category.getInt("count"));

                    }
                }
                childCategoryNames.add(childNames);

            }

            SharedPreferenceClass.setCategories(context, parentCategoryNames, childCategoryNames, categoryNames);


        } catch (JSONException e) {


            e.printStackTrace();
        }


    }

    /**
     * Replaces the contents of productinfo with the products array. All rows are deleted first;
     * then each product is flattened into string columns and inserted as one row, and the
     * dashboard lists are rebuilt. If a product fails to parse, rows inserted before it remain,
     * later products are missing and loadDashboardSections is skipped.
     */
    private void saveProducts(JSONObject prodjObject, Context context) {
        // The field is replaced with a helper on the given context, which the section lookups in
        // parseSettings then use.
        dbHelper = new DBHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        database.execSQL("Delete from productinfo");

        try {


            JSONArray jarr = prodjObject.getJSONArray("products");

            Log.d("allsize", "" + jarr.length());

            for (int i = 0; i < jarr.length(); i++) {

                HashMap<String, String> item = new HashMap<>();

                JSONObject jsonproduct = jarr.getJSONObject(i);

                item.put
                        ("prodName", jsonproduct.getString("title"));
                item.put
                        ("id", jsonproduct.getString("id"));
                item.put
                        ("permalink", jsonproduct.getString("permalink"));
                item.put
                        ("prodPrice", jsonproduct.getString("price"));
                item.put
                        ("description", jsonproduct.getString("description"));
                item.put
                        ("total_sales", jsonproduct.getString("total_sales"));
                item.put
                        ("created_at", jsonproduct.getString("created_at"));
                item.put
                        ("updated_at", jsonproduct.getString("updated_at"));
                item.put
                        ("price_html", jsonproduct.getString("price_html"));
                item.put
                        ("rating_count", jsonproduct.getString("rating_count"));

                // Related ids are joined with commas and no trailing separator: [12, 40, 7]
                // becomes "12,40,7", and an empty array gives an empty string.
                JSONArray relatedProdArray = jsonproduct.getJSONArray("related_ids");

                String relatedProdString = "";
                for (int j = 0; j < relatedProdArray.length(); j++) {
                    relatedProdString = relatedProdString + relatedProdArray.getInt(j);
                    if (j != relatedProdArray.length() - 1) {
                        relatedProdString = relatedProdString + ",";
                    }


                }
                item.put
                        ("related_ids", relatedProdString);

                // Only each image's src is kept, joined the same way, so the image column holds a
                // comma-separated list of URLs.
                JSONArray jimgArray = jsonproduct.getJSONArray("images");

                String prodImgString = "";
                for (int k = 0; k < jimgArray.length(); k++) {
                    prodImgString = prodImgString + jimgArray.getJSONObject(k).getString("src");
                    if (k != jimgArray.length() - 1) {
                        prodImgString = prodImgString + ",";
                    }

                }

                item.put
                        ("image", prodImgString);

                // Categories are read with getString, so each entry is stored as its text whatever
                // its JSON type.
                JSONArray jcatArray = jsonproduct.getJSONArray("categories");

                String productCategory = "";
                for (int c = 0; c < jcatArray.length(); c++) {
                    productCategory = productCategory + jcatArray.getString(c);
                    if (c != jcatArray.length() - 1) {
                        productCategory = productCategory + ",";
                    }

                }

                item.put
                        ("categories", productCategory);


                // Each key put into item above is copied into the column of the same name.
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put("id", item.get("id"));
                values.put
                        ("prodName", item.get("prodName"));

                values.put
                        ("prodPrice", item.get("prodPrice"));
                values.put
                        ("price_html", item.get("price_html"));
                values.put
                        ("rating_count", item.get("rating_count"));

                values.put
                        ("permalink", item.get("permalink"));
                values.put
                        ("description", item.get("description"));
                values.put
                        ("total_sales", item.get("total_sales"));
                values.put
                        ("created_at", item.get("created_at"));
                values.put
                        ("updated_at", item.get("updated_at"));
                values.put
                        ("related_ids", item.get("related_ids"));
                values.put
                        ("image", item.get("image"));
                values.put
                        ("categories", item.get("categories"));


                db.insert
                        ("productinfo", null, values);

            }


            // Reached only when the loop finished without a JSONException, after the last insert.
            loadDashboardSections(context);


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


}
