/*
 * Checks the splash and Home screens end to end against the shop server: what loading stores, the
 * sections and cards Home builds, the slider clicks, pull to refresh, the offline banner, the chat
 * row, and how parseSettings handles partial payloads. The sections and cards helpers read Home's
 * section container through the ids that each inflated section carries; a title row is followed by
 * the row that holds its cards. tap sends a real down/up pair so touch listeners fire, and idle
 * moves the looper's clock forward so delayed tasks run. parse calls LoadingActivity's private
 * parseSettings directly with payloads built from HEAD, without going through the server.
 */
package com.pelvivik.adecapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvivik.adecapp.Classes.DBHelper;
import com.pelvivik.adecapp.Classes.DashBoardSharedPreference;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.MainActivities.Dashboard;
import com.pelvivik.adecapp.MainActivities.LoadingActivity;
import com.pelvivik.adecapp.MainActivities.ProductDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SplashHomeTest extends ShopTestBase {

    /** What Home's section container shows, one entry a section: its title, or "text"/"image". */
    static List<String> sections(ViewGroup container) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            // The checks run in this order, so a view that has a title is counted as that title
            // even if it also contains a text or image view. Views with none of the three ids are
            // skipped, so the list can be shorter than the child count.
            if (v.findViewById(R.id.section_title) != null) out.add(((TextView) v.findViewById(R.id.section_title)).getText().toString());
            else if (v.findViewById(R.id.custom_section_text) != null) out.add("text");
            else if (v.findViewById(R.id.custom_image_view) != null) out.add("image");
        }
        return out;
    }

    /** The cards' "name price" under the section titled title. */
    static List<String> cards(ViewGroup container, String title) {
        List<String> out = new ArrayList<>();
        // Stops one short of the last child because a section's cards sit in the child after its
        // title, for example a title at child 2 with cards in child 3. Every matching title adds
        // its cards, so two sections with the same title give one joined list.
        for (int i = 0; i < container.getChildCount() - 1; i++) {
            TextView t = container.getChildAt(i).findViewById(R.id.section_title);
            if (t == null || !t.getText().toString().equals(title)) continue;
            // The child after a matching title must hold section_item_container; otherwise items
            // is null and the loop throws.
            ViewGroup items = container.getChildAt(i + 1).findViewById(R.id.section_item_container);
            for (int j = 0; j < items.getChildCount(); j++) {
                View card = items.getChildAt(j);
                out.add(((TextView) card.findViewById(R.id.item_name)).getText() + " " + ((TextView) card.findViewById(R.id.item_price)).getText());
            }
        }
        return out;
    }

    static void tap(View v) {
        // Both events carry the same down time t, and the up event comes 50 ms later, so the pair
        // reads as a short press at (1,1) inside the view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void idle(long ms) {
        // idleFor moves the paused looper's clock forward and runs the tasks that fall due within
        // ms; plain idle runs only the tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashStoresTheShopAndOpensHomeWithThePanelOnlyTheFirstTime() {
        Intent first = loadShop();
        assertEquals(Dashboard.class.getName(), first.getComponent().getClassName());
        // These values come from the payload that the server serves from stubs/server; the splash
        // stores them before it starts Home.
        assertEquals(Arrays.asList("Clothing", "Electronics", "Kitchen", "Reading"), SharedPreferenceClass.getParentCategories(app));
        assertEquals(12, new DBHelper(app).searchProducts("").size());
        assertEquals("&#36;", SharedPreferenceClass.getCurrencySymbol(app));
        assertEquals(6, SharedPreferenceClass.getShopPages(app).size());
        assertEquals("tealgreen", SharedPreferenceClass.getThemeName(app));
        assertTrue(SharedPreferenceClass.isPaypalEnabled(app));
        // Posts are stored after requests made separately from the main load, so they can arrive
        // after the splash has started Home, which is why the test waits.
        assertTrue(waitFor(() -> SharedPreferenceClass.getPosts(app).size() == 3));
        // each post is stored with its author's name once the author's request answers
        assertTrue(waitFor(() -> "Nadia Rahman".equals(SharedPreferenceClass.getPosts(app).get(0).get("authorname"))
                && "Omar Hossain".equals(SharedPreferenceClass.getPosts(app).get(1).get("authorname"))));
        // Home is built from the splash's own intent, the way the launcher flow would start it.
        Dashboard home = Robolectric.buildActivity(Dashboard.class, first).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.firstTimeLayout).getVisibility());
        // Closing the panel records that the first launch is done; the second load below runs
        // against the same preferences and so shows Home without the panel.
        home.findViewById(R.id.closeButtonLayout).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.firstTimeLayout).getVisibility());

        Intent later = loadShop();
        assertEquals(Dashboard.class.getName(), later.getComponent().getClassName());
        home = Robolectric.buildActivity(Dashboard.class, later).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.firstTimeLayout).getVisibility());
    }

    @Test
    public void homeShowsTheSectionsAndSlidesAndReloads() throws Exception {
        Dashboard home = openHome();
        ViewGroup container = home.findViewById(R.id.sectionContainer);
        // Sections are added as their requests answer, so the test waits until all eight are
        // present before it checks their order.
        assertTrue(waitFor(() -> sections(container).size() == 8));
        assertEquals(Arrays.asList("text", "Most Popular Products", "Editor's Picks", "Latest Products", "image",
                "Top Sales", "On Sale", "Good Reads"), sections(container));
        // Each list shows in the reverse of its stored order: the shop's own sections too, rankings newest or highest first.
        assertEquals(Arrays.asList("Cast Iron Pan $34.5", "Wireless Earbud.. $39.0", "Blue Oxford Shi.. $24.0"), cards(container, "Editor's Picks"));
        List<String> latest = cards(container, "Latest Products");
        assertEquals(6, latest.size());
        assertEquals("Starship Comics.. $8.5", latest.get(0));
        // findViewById returns the first prod_image in the container; its picture loads
        // asynchronously, so the test waits for a drawable.
        ImageView image = container.findViewById(R.id.prod_image);
        assertTrue(waitFor(() -> image.getDrawable() != null));

        // Slides: with link type 1 only the link slide opens, then the product slide opens details.
        ViewGroup pager = home.findViewById(R.id.daimajia_slider_viewpager);
        assertTrue(waitFor(() -> pager.getChildCount() == 3));
        List<Intent> opened = new ArrayList<>();
        // getNextStartedActivity removes the intent it returns, so each click's intent is counted
        // once, and a slide that starts nothing gives null.
        for (int i = 0; i < 3; i++) {
            pager.getChildAt(i).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null) opened.add(next);
        }
        assertEquals(1, opened.size());
        assertEquals(Intent.ACTION_VIEW, opened.get(0).getAction());
        // The link slide opens the shop's base URL with "?p=1" appended.
        assertEquals(server.baseUrl() + "?p=1", opened.get(0).getDataString());
        // The permission changes while the same slides stay on screen, and the clicks now act
        // differently, so the click handler reads the permission when it is clicked.
        DashBoardSharedPreference.setSliderPermission(app, "2");
        opened.clear();
        for (int i = 0; i < 3; i++) {
            pager.getChildAt(i).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null) opened.add(next);
        }
        assertEquals(1, opened.size());
        assertEquals(ProductDetails.class.getName(), opened.get(0).getComponent().getClassName());
        Bundle b = opened.get(0).getBundleExtra("bundle");
        // The product slide passes the product's map as the Serializable "clickedItem" inside the
        // "bundle" extra; its id is 101.
        assertEquals("101", ((HashMap<?, ?>) b.getSerializable("clickedItem")).get("id"));

        // Pull to refresh loads the shop again and starts Home anew.
        DashBoardSharedPreference.setFilterOrder(app, "[\"2\"]");
        // The listener sits in a private field of SwipeRefreshLayout, so it is read by reflection
        // and onRefresh is called directly instead of simulating a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        assertEquals(Dashboard.class.getName(), nextStarted(home).getComponent().getClassName());
        // the new Home takes this one's place
        assertTrue(home.isFinishing());
        assertEquals("[\"8\",\"1\",\"4\",\"2\",\"7\",\"3\",\"5\",\"6\"]", DashBoardSharedPreference.getFilterOrder(app));
    }

    @Test
    public void homeAndDetailsShowAProductWithoutAPrice() throws Exception {
        // HEAD is left without its closing brace, so the "}" completes the payload; the empty
        // price replaces the product's price of 3.
        parse(HEAD.replace("\"price\":\"3\"", "\"price\":\"\"") + "}");
        // Built without an intent, Home shows only what parse stored, with no splash run.
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        ViewGroup container = home.findViewById(R.id.sectionContainer);
        assertTrue(waitFor(() -> !cards(container, "Latest Products").isEmpty()));
        // An empty price shows as the currency symbol alone.
        assertEquals(Arrays.asList("Mug $"), cards(container, "Latest Products"));
        // Walks up from the name view until it reaches the card, the direct child of
        // section_item_container, so that the card's cart button and click can be used.
        View card = container.findViewById(R.id.item_name);
        while (((View) card.getParent()).getId() != R.id.section_item_container) card = (View) card.getParent();
        // in the cart too
        CartWishlistTest.touch(card.findViewById(R.id.cart_layout));
        ListView rows = home.findViewById(R.id.drawer_cart_list);
        // The first row of the drawer's cart list holds the product just added, and its price also
        // shows only the symbol.
        assertEquals("$", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.itemPrice)).getText().toString());
        card.performClick();
        ProductDetails details = Robolectric.buildActivity(ProductDetails.class, nextStarted(home)).setup().get();
        assertEquals("$", ((TextView) details.findViewById(R.id.prodPrice)).getText().toString());
    }

    @Test
    public void drawerShowsTheOfflineBannerWhileConnectivityIsLost() {
        Dashboard home = openHome();
        View banner = home.findViewById(R.id.offlinebanner);
        TextView status = home.findViewById(R.id.statustext);
        assertEquals(View.GONE, banner.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network state is kept so that it can be restored later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // Changing the shadow's network state alone does nothing; the drawer reacts only to the
        // connectivity broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(10);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Waiting for network...", status.getText().toString());
        // The status text changes at some point within these 3100 ms; the check shows only that
        // the change has happened by then.
        idle(3100);
        assertEquals("No Internet Connection", status.getText().toString());
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(10);
        assertEquals("Connected", status.getText().toString());
        // After reconnecting, the banner is hidden within 1100 ms.
        idle(1100);
        assertEquals(View.GONE, banner.getVisibility());

        // a screen's drawer takes its receiver away when the screen is destroyed
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Counting the receivers before a second Home is built separates that screen's
        // registration from the one that home still holds.
        long before = shadowOf(app).getReceiversForIntent(connectivity).size();
        ActivityController<Dashboard> other = Robolectric.buildActivity(Dashboard.class, home.getIntent()).setup();
        assertEquals(before + 1, shadowOf(app).getReceiversForIntent(connectivity).size());
        // The second screen goes through a full teardown, and its receiver is removed on destroy.
        other.pause().stop().destroy();
        assertEquals(before, shadowOf(app).getReceiversForIntent(connectivity).size());
    }

    @Test
    public void chatRowOpensTheStorePageOrTheInstalledChatApp() throws Exception {
        Dashboard home = openHome();
        View chat = home.findViewById(R.id.chatrow);
        // Logged out, the row asks for a login first, then goes on to the chat.
        tap(chat);
        // The 400 ms idle lets the work that the tap starts, such as showing the login dialog, run
        // before the dialog is read.
        idle(400);
        ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.edit_text_email).setText("demo");
        ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.edit_text_password).setText("demo123");
        // Logging in with these credentials goes against the shop server; once it succeeds the row
        // goes on to the chat, and because no chat app is installed it opens the store page.
        ShadowDialog.getLatestDialog().findViewById(R.id.loginbutton).performClick();
        Intent store = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.pelvivik.adecappchat", store.getDataString());
        // A second tap, now logged in, shows no dialog and opens the same store link.
        tap(chat);
        idle(400);
        assertEquals(store.getDataString(), nextStarted(home).getDataString());

        // Registering a launcher activity for the chat package makes the app see the chat app as
        // installed, so the next tap opens it instead of the store.
        ComponentName app2 = new ComponentName("com.pelvivik.adecappchat", "com.pelvivik.adecappchat.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(app2);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(app2, launcher);
        tap(chat);
        idle(400);
        Intent open = nextStarted(home);
        assertEquals("com.pelvivik.adecappchat", open.getComponent().getPackageName());
        // The chat app is started with ACTION_SEND and the logged-in user's username and name as
        // extras.
        assertEquals(Intent.ACTION_SEND, open.getAction());
        assertEquals("demo", open.getStringExtra("username"));
        assertEquals("Rina Akter", open.getStringExtra("name"));
    }

    /**
     * A product with id 7 and only the fields parseSettings reads; the price tests replace its
     * price string.
     */
    private static final String PRODUCT = "{\"id\":7,\"title\":\"Mug\",\"permalink\":\"p\",\"price\":\"3\",\"description\":\"d\","
            + "\"total_sales\":\"1\",\"created_at\":\"2024-01-01T00:00:00Z\",\"updated_at\":\"u\",\"price_html\":\"3\",\"rating_count\":\"1\","
            + "\"related_ids\":[],\"images\":[{\"src\":\"i\"}],\"categories\":[\"A\"]}";
    /**
     * Category 5 has parent 0 and so is a top-level category; category 9 names 5 as its parent and
     * so is stored as a child of A. The string has no closing brace so that each test can add keys
     * after the products.
     */
    private static final String HEAD = "{\"logo\":\"L\",\"categories\":{\"product_categories\":[{\"id\":5,\"parent\":0,\"name\":\"A\"},"
            + "{\"id\":9,\"parent\":5,\"name\":\"B\",\"count\":1}]},\"products\":{\"products\":[" + PRODUCT + "]}";

    private void parse(String json) throws Exception {
        // parseSettings is private and runs on a LoadingActivity built with new rather than by
        // Robolectric, with app as the context. An exception inside it comes out wrapped in
        // InvocationTargetException, which fails the test.
        Method m = LoadingActivity.class.getDeclaredMethod("parseSettings", String.class, Context.class);
        m.setAccessible(true);
        m.invoke(new LoadingActivity(), json, app);
    }

    @Test
    public void parseSettingsKeepsWhatCameBeforeAMissingKeyAndReadsPageDataOptionally() throws Exception {
        // No currency: categories and products are stored, everything after the currency is skipped.
        parse(HEAD + ",\"page_data\":{\"reorder\":[\"2\"]}}");
        assertEquals(Arrays.asList("A"), SharedPreferenceClass.getParentCategories(app));
        assertEquals(Arrays.asList(Arrays.asList("B")), SharedPreferenceClass.getChildCategories(app));
        assertEquals("Mug", new DBHelper(app).getProductById("7").get("prodName"));
        assertEquals("7", DashBoardSharedPreference.getLatest(app).get(0).get("id"));
        assertEquals("$", SharedPreferenceClass.getCurrencySymbol(app));
        assertEquals("", DashBoardSharedPreference.getFilterOrder(app));

        // Adding the currency block lets parsing reach page_data; shop_url_api points back at the
        // test server.
        String head = HEAD + ",\"currency\":{\"currency\":\"EUR\",\"currency_format\":\"&euro;\",\"shop_url_api\":\"" + server.baseUrl() + "\"}";
        // Only some optional parts: an empty longitude stores (0,0), an empty colour and no posts change nothing.
        SharedPreferenceClass.setThemeColor(app, "blue");
        // Values are preset so that the assertions show which ones parse leaves alone.
        SharedPreferenceClass.setLocation(app, 1f, 2f);
        parse(head + ",\"page_data\":{\"latitude\":\"23.5\",\"longitude\":\"\",\"color_settings\":\"\",\"post_ids\":[],"
                + "\"reorder\":[\"3\",\"1\"],\"section_one\":{\"section_one_title\":\"T\",\"section_one_permission\":\"0\",\"section_one_products\":[7]}}}");
        assertEquals("&euro;", SharedPreferenceClass.getCurrencySymbol(app));
        // The empty longitude makes the stored location (0,0), so the latitude reads 0 even though
        // the payload sends 23.5.
        assertEquals(0.0, SharedPreferenceClass.getShopLocation(app).latitude, 0);
        assertEquals("blue", SharedPreferenceClass.getThemeName(app));
        // An empty post_ids list leaves the blog disabled.
        assertFalse(SharedPreferenceClass.isBlogEnabled(app));
        assertEquals("[\"3\",\"1\"]", DashBoardSharedPreference.getFilterOrder(app));
        assertEquals("0", DashBoardSharedPreference.getSectionOnePermission(app));
        // section_one lists product ids, and the id 7 is stored as the full product map, as its
        // name shows.
        assertEquals("Mug", DashBoardSharedPreference.getSectionOne(app).get(0).get("prodName"));
        // A latitude without a longitude leaves the stored location.
        SharedPreferenceClass.setLocation(app, 1f, 2f);
        parse(head + ",\"page_data\":{\"latitude\":\"23.5\",\"post_ids\":[4]}}");
        // With no longitude key, the preset location of (1,2) stays.
        assertEquals(1.0, SharedPreferenceClass.getShopLocation(app).latitude, 0);
        assertTrue(SharedPreferenceClass.isBlogEnabled(app));
        assertEquals(Arrays.asList("4"), SharedPreferenceClass.getBlogPostIds(app));
        // No page_data: the page flag and the order are reset, Home falls back to every section.
        parse(head + ",\"page_data\":null}");
        assertEquals("", DashBoardSharedPreference.getFilterOrder(app));
    }

    @Test
    public void settingsDefaultsBeforeAnyPayload() {
        Context c = app;
        // Each test starts with empty preferences apart from the values startShop wrote, so the
        // first-launch flag is still set.
        assertTrue(SharedPreferenceClass.isFirstLaunch(c));
        SharedPreferenceClass.setFirstLaunchDone(c);
        assertFalse(SharedPreferenceClass.isFirstLaunch(c));
        assertEquals("#014693", SharedPreferenceClass.getThemeColor(c));
        assertEquals(Color.parseColor("#014693"), SharedPreferenceClass.getTextColor(c));
        assertEquals("fonts/Slabo27Regular.ttf", SharedPreferenceClass.getFontPath(c));
        assertEquals("layout_1", SharedPreferenceClass.getLayoutName(c));
        assertEquals("$", SharedPreferenceClass.getCurrencySymbol(c));
        assertEquals(0, SharedPreferenceClass.getLoginStatus(c));
        assertEquals("0", SharedPreferenceClass.getCartCount(c, "101"));
        assertEquals(0, DashBoardSharedPreference.getSliderPermission(c));
        assertEquals(2, DashBoardSharedPreference.getBannerPermission(c));
        // Choosing the "light" theme changes the accent colour that is read back.
        SharedPreferenceClass.setThemeColor(c, "light");
        assertEquals(Color.parseColor("#067eb0"), SharedPreferenceClass.getAccentColor(c));
        // Base URL and token: the run's settings, else the resource defaults; the shop URL follows the base.
        assertEquals(server.baseUrl(), SharedPreferenceClass.getShopUrlApi(c));
        // Clearing "settings" removes the base URL and token that startShop wrote, so the getters
        // fall back to their resource defaults.
        c.getSharedPreferences("settings", 0).edit().clear().commit();
        assertEquals("http://localhost:8080/", SharedPreferenceClass.getBaseUrl(c));
        // The default token equals the one startShop writes, so this check alone cannot tell which
        // of the two sources supplied it.
        assertEquals("shop-token", SharedPreferenceClass.getToken(c));
    }
}
