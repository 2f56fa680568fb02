/*
 * Wraps SharedPreferences and Gson into typed getters and setters for the app's stored state.
 * Simple values are strings in the shared file, with "" as the default. Lists and maps are stored
 * as Gson JSON strings and parsed back on every read. The cart keeps two keys in step: cartjson
 * with per-product counts and cartcount with the total pieces. Theme colours go through toHex,
 * which fills the Constants colour table on first use.
 */
package com.pelvivik.adecapp.Classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pelvivik.adecapp.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * App settings. Base URL and token live in "settings" (defaults in res/values/settings.xml); the
 * shop settings from the splash payload in "apppref"; categories in "CategoryPref"; the cart in
 * "CartPref" (cartjson, a JSON array of {"productId","ItemCount"}, and cartcount, the item total);
 * the wishlist in "WishListPref". Every setter uses commit.
 */
public class SharedPreferenceClass {

    /**
     * Gson needs these reflected types to rebuild generic lists. They are built once and shared by
     * the readers below.
     */
    private static final Type LIST_OF_MAPS = new TypeToken<ArrayList<HashMap<String, String>>>(){}.getType();
    private static final Type LIST_OF_STRINGS = new TypeToken<ArrayList<String>>(){}.getType();

    /**
     * Mode 0 is MODE_PRIVATE.
     */
    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences("apppref", 0);
    }

    private static void put(Context context, String key, String value) {
        // commit writes to disk before returning, on the calling thread.
        pref(context).edit().putString(key, value).commit();
    }

    private static String get(Context context, String key) {
        // Unset keys read as the empty string, which callers test with isEmpty.
        return pref(context).getString(key, "");
    }

    // server address and token, overridable through the "settings" file
    public static String getBaseUrl(Context context) {
        // The resource value is only the default; a value saved under "settings" takes precedence.
        return context.getSharedPreferences("settings", 0).getString("base_url", context.getString(R.string.base_url));
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences("settings", 0).getString("token", context.getString(R.string.token));
    }

    public static void setShopUrlApi(Context context, String url) {
        put(context, "shopurlapi", url);
    }

    // falls back to the base url until the payload names one
    public static String getShopUrlApi(Context context) {
        // Resolved on each call, so a changed base url still applies while shopurlapi is unset.
        return pref(context).getString("shopurlapi", getBaseUrl(context));
    }

    public static int parseInt(String value, int defaultValue) {
        // Trimming allows padded input, so " 7 " gives 7. "7.5", "" and null fall into the catch
        // and give defaultValue, null through the NullPointerException from trim.
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static boolean isFirstLaunch(Context context) {
        return pref(context).getBoolean("firstlaunch", true);
    }

    public static void setFirstLaunchDone(Context context) {
        pref(context).edit().putBoolean("firstlaunch", false).commit();
    }

    // 1 when a customer is logged in, else 0
    public static int getLoginStatus(Context context) {
        // Derived from the stored profile on each call rather than kept as a flag of its own.
        return ProfileSharedPreference.hasBasicInfo(context) ? 1 : 0;
    }

    // logo: hasLogo is true once the payload carried a logo key, even an empty one
    public static void setLogo(Context context, String url) {
        put(context, "logo", url);
    }

    public static boolean hasLogo(Context context) {
        return pref(context).contains("logo");
    }

    public static String getLogoUrl(Context context) {
        return get(context, "logo");
    }

    // currency: the ISO code (for PayPal) and the symbol, possibly an HTML entity
    public static void setCurrency(Context context, String code) {
        put(context, "currency", code);
    }

    public static String getCurrencyCode(Context context) {
        // Defaults to "USD" until the payload sets a code.
        return pref(context).getString("currency", "USD");
    }

    public static void setCurrencyFormat(Context context, String symbol) {
        put(context, "currencyformat", symbol);
    }

    public static String getCurrencySymbol(Context context) {
        return pref(context).getString("currencyformat", "$");
    }

    // PayPal is offered only when the payload carried a client id
    public static void setClientId(Context context, String clientId) {
        put(context, "clientid", clientId);
    }

    public static String getPaypalClientId(Context context) {
        return get(context, "clientid");
    }

    public static boolean isPaypalEnabled(Context context) {
        return !getPaypalClientId(context).isEmpty();
    }

    // shop location; (0,0) means not set
    public static void setLocation(Context context, float latitude, float longitude) {
        pref(context).edit().putFloat("latitude", latitude).putFloat("longitude", longitude).commit();
    }

    public static LatLng getShopLocation(Context context) {
        // Floats, not doubles, are stored, so coordinates keep only float precision.
        return new LatLng(pref(context).getFloat("latitude", 0), pref(context).getFloat("longitude", 0));
    }

    public static void setAddress(Context context, String address) {
        put(context, "address", address);
    }

    public static void setAboutUs(Context context, String aboutUs) {
        put(context, "aboutus", aboutUs);
    }

    // HTML for the shop location screen: about us, then the address
    public static String getShopInfo(Context context) {
        String about = get(context, "aboutus"), address = get(context, "address");
        // Example: about "A" and address "B" give "A<br><br>B". If either is empty the other is
        // returned alone, and both empty give "".
        return about.isEmpty() || address.isEmpty() ? about + address : about + "<br><br>" + address;
    }

    public static void setContactUs(Context context, String contact) {
        put(context, "contactus", contact);
    }

    public static String getContactContent(Context context) {
        return get(context, "contactus");
    }

    // page_data present: shows the drawer's expandable row
    public static void setPageDataAvailable(Context context, boolean available) {
        pref(context).edit().putBoolean("pagedataavailable", available).commit();
    }

    public static boolean isExpandRowEnabled(Context context) {
        return pref(context).getBoolean("pagedataavailable", false);
    }

    // shop pages: a JSON array of {"title","content"}
    public static void setPageIds(Context context, String pages) {
        put(context, "pageids", pages);
    }

    public static ArrayList<HashMap<String, String>> getShopPages(Context context) {
        ArrayList<HashMap<String, String>> pages = null;
        try {
            // An unset key reads as "", which Gson parses to null. Malformed JSON is logged. Both
            // cases end in the empty list below.
            pages = new Gson().fromJson(get(context, "pageids"), LIST_OF_MAPS);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return pages == null ? new ArrayList<HashMap<String, String>>() : pages;
    }

    // content of the shop page titled like the string resource, "" when there is none
    private static String getPageContent(Context context, int titleId) {
        String title = context.getString(titleId);
        for (HashMap<String, String> page : getShopPages(context)) {
            // Titles match ignoring case. A page with a matching title but no content is passed
            // over in favour of a later match.
            if (title.equalsIgnoreCase(page.get("title")) && page.get("content") != null) {
                return page.get("content");
            }
        }
        return "";
    }

    public static String getReturnAndRefund(Context context) {
        return getPageContent(context, R.string.returnNRefund);
    }

    public static String getTermsAndConditions(Context context) {
        return getPageContent(context, R.string.termsnCond);
    }

    public static String getShippingAndDelivery(Context context) {
        return getPageContent(context, R.string.shipnDelievery);
    }

    public static String getPaymentMethods(Context context) {
        return getPageContent(context, R.string.paymntMethods);
    }

    public static String getHowToOrder(Context context) {
        return getPageContent(context, R.string.hwToOrder);
    }

    public static String getPrivacyStatement(Context context) {
        return getPageContent(context, R.string.privacyStatement);
    }

    // blog posts (Gson JSON of the post maps), the post ids to show, and whether the blog is on
    public static void setBlogData(Context context, String json) {
        put(context, "blogdata", json);
    }

    public static ArrayList<HashMap<String, String>> getPosts(Context context) {
        // As with the shop pages, an unset key gives null from Gson and so an empty list.
        ArrayList<HashMap<String, String>> posts = new Gson().fromJson(get(context, "blogdata"), LIST_OF_MAPS);
        return posts == null ? new ArrayList<HashMap<String, String>>() : posts;
    }

    public static void setPostIds(Context context, ArrayList<String> ids) {
        put(context, "postids", new Gson().toJson(ids));
    }

    public static ArrayList<String> getBlogPostIds(Context context) {
        // Defaults to "[]" so an unset key gives an empty list.
        return new Gson().fromJson(pref(context).getString("postids", "[]"), LIST_OF_STRINGS);
    }

    public static void setHasPosts(Context context, boolean hasPosts) {
        pref(context).edit().putBoolean("hasposts", hasPosts).commit();
    }

    public static boolean isBlogEnabled(Context context) {
        return pref(context).getBoolean("hasposts", false);
    }

    public static void setGoogleAnalytics(Context context, String trackingId) {
        put(context, "googleanalytics", trackingId);
    }

    public static String getTrackingId(Context context) {
        return get(context, "googleanalytics");
    }

    // stored for completeness; nothing in the app reads these back
    public static void setGoogleAdsense(Context context, String value) {
        put(context, "googleadsense", value);
    }

    public static void setLayoutColor(Context context, String value) {
        put(context, "layoutcolor", value);
    }

    public static void setSliderImageNo(Context context, String value) {
        put(context, "sliderimageno", value);
    }

    public static void setGuestCheckout(Context context, String value) {
        put(context, "guestcheckout", value);
    }

    // products per page in a category listing
    public static void setProductNo(Context context, String number) {
        put(context, "productno", number);
    }

    public static String getPageSize(Context context) {
        // Returned as stored text; "" when the payload gave no number.
        return get(context, "productno");
    }

    // card layout, "layout_1".."layout_4"
    public static void setLayout(Context context, String layout) {
        put(context, "layout", layout);
    }

    public static String getLayoutName(Context context) {
        return pref(context).getString("layout", "layout_1");
    }

    // font name from the payload, an asset under fonts/
    public static void setFont(Context context, String font) {
        put(context, "font", font);
    }

    public static String getFontPath(Context context) {
        String font = get(context, "font");
        // Example: font "Serif" gives "fonts/Serif.ttf".
        return font.isEmpty() ? "fonts/Slabo27Regular.ttf" : "fonts/" + font + ".ttf";
    }

    // theme: a colour name of Constants ("light", "diserria", "blue", ...) or a "#rrggbb" code
    public static void setThemeColor(Context context, String theme) {
        put(context, "themecolor", theme);
    }

    public static String getThemeName(Context context) {
        return get(context, "themecolor");
    }

    private static String toHex(String color, Context context) {
        if (color.startsWith("#")) {
            return color;
        }
        // The colour table is filled on first use, so name lookups work before anything else has
        // saved it.
        if (!context.getSharedPreferences("colorpref", 0).contains("colors")) {
            Constants.saveColors(context);
        }
        return Constants.getColor(color, context);
    }

    // an unset or unknown name gives Constants' default "#014693"
    public static String getThemeColor(Context context) {
        return toHex(getThemeName(context), context);
    }

    // the theme colour, or the app's fixed blue for the white "light" theme
    public static int getAccentColor(Context context) {
        // Example: theme "light" gives #067eb0; any other name or code goes through getThemeColor.
        return Color.parseColor(getThemeName(context).equals("light") ? "#067eb0" : getThemeColor(context));
    }

    public static void setTextColor(Context context, String color) {
        put(context, "textcolor", color);
    }

    public static int getTextColor(Context context) {
        String color = get(context, "textcolor");
        // An unset text colour follows the accent colour. A set one may be a colour name or a hex
        // code, as with the theme.
        return color.isEmpty() ? getAccentColor(context) : Color.parseColor(toHex(color, context));
    }

    // categories, in "CategoryPref" as the drawer and AllCategories expect
    public static void setCategories(Context context, ArrayList<String> parents, ArrayList<ArrayList<String>> children, HashMap<Integer, String> idMap) {
        Gson gson = new Gson();
        // All three keys go in one commit, so parents, children and the id map are written
        // together.
        context.getSharedPreferences("CategoryPref", 0).edit()
                .putString("parentcatname", gson.toJson(parents))
                .putString("childcatname", gson.toJson(children))
                .putString("idcatmap", gson.toJson(idMap)).commit();
    }

    public static ArrayList<String> getParentCategories(Context context) {
        return new Gson().fromJson(context.getSharedPreferences("CategoryPref", 0).getString("parentcatname", "[]"), LIST_OF_STRINGS);
    }

    public static ArrayList<ArrayList<String>> getChildCategories(Context context) {
        Type type = new TypeToken<ArrayList<ArrayList<String>>>(){}.getType();
        return new Gson().fromJson(context.getSharedPreferences("CategoryPref", 0).getString("childcatname", "[]"), type);
    }

    public static HashMap<Integer, String> getCategoryIdMap(Context context) {
        Type type = new TypeToken<HashMap<Integer, String>>(){}.getType();
        // Gson writes the Integer keys as JSON strings, e.g. {"3":"Books"}, and turns them back
        // into Integers through this type.
        return new Gson().fromJson(context.getSharedPreferences("CategoryPref", 0).getString("idcatmap", "{}"), type);
    }

    // cart: cartjson is absent when the cart is empty
    public static String getCartJson(Context context) {
        return context.getSharedPreferences("CartPref", 0).getString("cartjson", null);
    }

    private static ArrayList<HashMap<String, String>> getCartItems(Context context) {
        String json = getCartJson(context);
        // A null key means an empty cart, so no JSON is parsed in that case.
        return json == null ? new ArrayList<HashMap<String, String>>() : new Gson().<ArrayList<HashMap<String, String>>>fromJson(json, LIST_OF_MAPS);
    }

    private static void saveCart(Context context, ArrayList<HashMap<String, String>> items) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CartPref", 0).edit();
        // Removing the key instead of storing "[]" keeps getCartJson returning null for an empty
        // cart.
        if (items.isEmpty()) {
            editor.remove("cartjson");
        } else {
            editor.putString("cartjson", new Gson().toJson(items));
        }
        editor.commit();
    }

    private static HashMap<String, String> findItem(ArrayList<HashMap<String, String>> items, String id) {
        for (HashMap<String, String> item : items) {
            // Comparing from the id side means items lacking productId never match.
            if (id.equals(item.get("productId"))) {
                return item;
            }
        }
        return null;
    }

    // adds one piece of the product; the money total comes from the product DB (getCartTotal)
    public static void addToCart(String id, String price, Context context) {
        ArrayList<HashMap<String, String>> items = getCartItems(context);
        HashMap<String, String> item = findItem(items, id);
        // A new product enters at "0" so the shared increment below takes it to 1.
        if (item == null) {
            item = new HashMap<>();
            item.put("productId", id);
            item.put("ItemCount", "0");
            items.add(item);
        }
        // A count that fails to parse restarts from 0, so "2" becomes "3" while "x" becomes "1".
        item.put("ItemCount", String.valueOf(parseInt(item.get("ItemCount"), 0) + 1));
        saveCart(context, items);
        // Keeps the piece total in step with the one piece just added.
        addToCartTotal(1, context);
    }

    /**
     * Sets an absolute count for one product, creating its entry if needed. Unlike addToCart, it
     * does not change cartcount.
     */
    public static void setProductCartCount(String id, int count, Context context) {
        ArrayList<HashMap<String, String>> items = getCartItems(context);
        HashMap<String, String> item = findItem(items, id);
        if (item == null) {
            item = new HashMap<>();
            item.put("productId", id);
            items.add(item);
        }
        item.put("ItemCount", String.valueOf(count));
        saveCart(context, items);
    }

    public static void removeFromCart(String id, Context context) {
        ArrayList<HashMap<String, String>> items = getCartItems(context);
        // When the product is absent, findItem gives null and remove(null) changes nothing, yet
        // the cart is still saved.
        items.remove(findItem(items, id));
        saveCart(context, items);
    }

    public static void clearCart(Context context) {
        // Clearing the whole file drops both cartjson and cartcount.
        context.getSharedPreferences("CartPref", 0).edit().clear().commit();
    }

    // the number of pieces in the cart, kept alongside each cart change
    public static void addToCartTotal(int count, Context context) {
        SharedPreferences cartPref = context.getSharedPreferences("CartPref", 0);
        // The total never goes below 0: 2 pieces minus 5 stores 0.
        cartPref.edit().putInt("cartcount", Math.max(0, cartPref.getInt("cartcount", 0) + count)).commit();
    }

    public static void subtractFromCartTotal(int count, Context context) {
        addToCartTotal(-count, context);
    }

    public static int getCartCount(Context context) {
        return context.getSharedPreferences("CartPref", 0).getInt("cartcount", 0);
    }

    /**
     * Per-product count as the stored string, or "0" when the product is not in the cart.
     */
    public static String getCartCount(Context context, String id) {
        HashMap<String, String> item = findItem(getCartItems(context), id);
        return item == null ? "0" : item.get("ItemCount");
    }

    // price x count summed over the cart, prices from the product DB, e.g. "37.50"
    public static String getCartTotal(Context context) {
        DBHelper dbHelper = new DBHelper(context);
        double total = 0;
        for (HashMap<String, String> item : getCartItems(context)) {
            // A product missing from the DB or with an unparsable price throws here and is
            // skipped, so the total covers only the items that could be priced.
            try {
                total += Double.parseDouble(dbHelper.getProductById(item.get("productId")).get("prodPrice"))
                        * parseInt(item.get("ItemCount"), 0);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        dbHelper.close();
        // Locale.US fixes the decimal point, e.g. 10.00 x 3 plus 7.50 x 1 gives "37.50" in any
        // device locale.
        return String.format(Locale.US, "%.2f", total);
    }

    // the amount to pay at checkout
    public static String getAmount(Context context) {
        return getCartTotal(context);
    }

    // wishlist: product ids, no duplicates
    public static ArrayList<String> getWishList(Context context) {
        // Stored as a JSON array, read as "[]" when unset.
        return new Gson().fromJson(context.getSharedPreferences("WishListPref", 0).getString("wishlist", "[]"), LIST_OF_STRINGS);
    }

    private static void saveWishList(Context context, ArrayList<String> ids) {
        context.getSharedPreferences("WishListPref", 0).edit().putString("wishlist", new Gson().toJson(ids)).commit();
    }

    public static void addToWishList(String id, Context context) {
        ArrayList<String> ids = getWishList(context);
        // Only new ids are added and saved, which keeps the list free of duplicates.
        if (!ids.contains(id)) {
            ids.add(id);
            saveWishList(context, ids);
        }
    }

    public static boolean isInWishList(Context context, String id) {
        return getWishList(context).contains(id);
    }

    public static void removeFromWishList(Context context, String id) {
        ArrayList<String> ids = getWishList(context);
        // Removes by object, since id is a String; an absent id leaves the list unchanged.
        ids.remove(id);
        saveWishList(context, ids);
    }

    // built-in country list of {"code","name"}
    public static ArrayList<HashMap<String, String>> getCountryList() {
        // Each entry is a two-letter code, a colon and the name.
        String[] countries = {"AE:United Arab Emirates", "AU:Australia", "BD:Bangladesh", "BR:Brazil",
                "CA:Canada", "CN:China", "DE:Germany", "EG:Egypt", "ES:Spain", "FR:France",
                "GB:United Kingdom", "ID:Indonesia", "IN:India", "IT:Italy", "JP:Japan", "LK:Sri Lanka",
                "MX:Mexico", "MY:Malaysia", "NG:Nigeria", "NL:Netherlands", "NP:Nepal", "PK:Pakistan",
                "SA:Saudi Arabia", "SG:Singapore", "US:United States", "ZA:South Africa"};
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (String country : countries) {
            HashMap<String, String> map = new HashMap<>();
            // Example: "GB:United Kingdom" gives code "GB" and name "United Kingdom", with index 3
            // skipping the colon.
            map.put("code", country.substring(0, 2));
            map.put("name", country.substring(3));
            list.add(map);
        }
        return list;
    }
}
