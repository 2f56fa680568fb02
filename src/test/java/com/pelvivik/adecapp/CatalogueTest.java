/*
 * Exercises the catalogue on a shop loaded by ShopTestBase: the drawer's category tree and
 * AllCategories, and the ProductsUnderCategory grid with its sorts, price range and paging. It
 * also covers search, product details with related products, DBHelper's queries, and the empty
 * state before any data is loaded. Each screen is reached by tapping its entry and reading the
 * intent it starts, then built with open, which runs setup and drains the main looper. Grid and
 * list contents are compared as comma-joined product ids taken from the adapters' HashMap items,
 * and the range bar is moved by down/up pairs at chosen x positions.
 */
package com.pelvivik.adecapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.pelvivik.adecapp.Classes.DBHelper;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.MainActivities.AllCategories;
import com.pelvivik.adecapp.MainActivities.Dashboard;
import com.pelvivik.adecapp.MainActivities.ProductDetails;
import com.pelvivik.adecapp.MainActivities.ProductsUnderCategory;
import com.pelvivik.adecapp.MainActivities.SearchActivities;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

public class CatalogueTest extends ShopTestBase {

    /**
     * Advances the main looper's clock, so delayed posts due within ms also run; a plain idle
     * would run only what is due now.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View v, int action, float x) {
        // The event is stamped with the current uptime and placed at y = 1, just inside the view's
        // top edge, so x alone picks the spot.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 1, 0));
    }

    /** Moves the range bar's thumb nearest to from over to to. */
    private static void drag(View bar, float from, float to) {
        // No MOVE events are sent, so only the down's x (which thumb is nearest) and the up's x
        // (where it goes) matter.
        touch(bar, MotionEvent.ACTION_DOWN, from);
        touch(bar, MotionEvent.ACTION_UP, to);
    }

    /** A finger's tap on a row that acts on touch (down, up), then the screen it opens. */
    private static Intent tapRow(Activity a, View row) {
        touch(row, MotionEvent.ACTION_DOWN, 1);
        touch(row, MotionEvent.ACTION_UP, 1);
        // 400 ms of looper time lets the row's start of the next screen run before nextStarted
        // reads it.
        idle(400);
        return nextStarted(a);
    }

    private static View withText(View v, String text) {
        // Searches depth-first and returns the first TextView whose whole text matches, or null
        // when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row (a direct child of list) that holds text. */
    private static View rowOf(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the child itself, not the matching TextView, so views elsewhere in the row
            // can be found by id.
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    private static String ids(Adapter a) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            // Every item must be a HashMap with an "id" key. An empty adapter gives the empty
            // string.
            b.append(i == 0 ? "" : ",").append(((HashMap<?, ?>) a.getItem(i)).get("id"));
        }
        return b.toString();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup runs the screen from create to resume, and the idle then drains what it posted
        // while starting.
        T a = Robolectric.buildActivity(c, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void categoriesOpenTheirGrid() {
        Dashboard home = openHome();
        // The drawer's tree: a parent opens its children, a child opens its grid.
        ViewGroup tree = home.findViewById(R.id.categorycontainer);
        // The wait's result is not asserted; if Shirts never shows, the next withText returns null
        // and the test fails there. Labels sit inside their rows, so clicks go to the label's
        // parent, and on a parent row that shows its children.
        waitFor(() -> withText(tree, "Shirts") != null);
        ((View) withText(tree, "Clothing").getParent()).performClick();
        View shirts = withText(tree, "Shirts");
        // The child label's grandparent is the children's container, now visible.
        assertEquals(View.VISIBLE, ((View) shirts.getParent().getParent()).getVisibility());
        ((View) shirts.getParent()).performClick();
        // The child row's start of its grid is delayed, so looper time passes before reading it.
        idle(400);
        Intent grid = nextStarted(home);
        assertEquals(ProductsUnderCategory.class.getName(), grid.getComponent().getClassName());
        assertEquals("Shirts", grid.getStringExtra("catname"));

        // AllCategories from the drawer: every category with its product count.
        Intent all = tapRow(home, home.findViewById(R.id.allcategories));
        AllCategories cats = open(AllCategories.class, all);
        ViewGroup list = cats.findViewById(R.id.category_screen_layout);
        // The count is polled and then asserted, because rows are added after the screen starts.
        waitFor(() -> list.getChildCount() == 11);
        assertEquals(11, list.getChildCount());
        // The counts match DBHelper.countByCategory for the same names in dbSearchCountAndOrder.
        assertEquals("4", ((TextView) rowOf(list, "Clothing").findViewById(R.id.parent_product_count)).getText().toString());
        assertEquals("1", ((TextView) rowOf(list, "Comics").findViewById(R.id.parent_product_count)).getText().toString());
        Intent kitchen = tapRow(cats, rowOf(list, "Kitchen"));
        assertEquals("Kitchen", kitchen.getStringExtra("catname"));
        ProductsUnderCategory puc = open(ProductsUnderCategory.class, kitchen);
        // Kitchen holds two products, 109 and 110, in the grid's default order.
        assertEquals("109,110", ids(((AdapterView<?>) puc.findViewById(R.id.gridView)).getAdapter()));
        // the full price range keeps the cheapest (34.50) and the dearest
        puc.findViewById(R.id.filterBy).performClick();
        idle(10);
        // A down and an up at x = 0 leave the range at full width, so both products stay.
        drag(puc.findViewById(R.id.rangeSeekBar), 0, 0);
        assertEquals("109,110", ids(((AdapterView<?>) puc.findViewById(R.id.gridView)).getAdapter()));
    }

    @Test
    public void gridSortsFiltersAndLoadsMore() {
        Dashboard home = openHome();
        // Sets the page size to 5 before the grid opens.
        SharedPreferenceClass.setProductNo(app, "5");
        ProductsUnderCategory puc = open(ProductsUnderCategory.class, tapRow(home, home.findViewById(R.id.shop)));
        AdapterView<?> grid = puc.findViewById(R.id.gridView);
        TextView showing = puc.findViewById(R.id.showingProduct);
        // Twelve products at five per page show 5, then 10, then 12, after which the load-more
        // view is gone.
        assertEquals("Total: 12", ((TextView) puc.findViewById(R.id.totalProduct)).getText().toString());
        assertEquals("Showing: 5", showing.getText().toString());
        assertEquals("112,106,111,102,101", ids(grid.getAdapter()));
        View more = puc.findViewById(R.id.loaditem);
        more.performClick();
        // Each further page lands after a delay, so 2.1 s of looper time passes before checking.
        idle(2100);
        assertEquals("Showing: 10", showing.getText().toString());
        more.performClick();
        idle(2100);
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals(View.GONE, more.getVisibility());

        // For the date and price sorts only the first id is checked.
        puc.findViewById(R.id.topSalesFilter).performClick();
        assertEquals("106,104,107,101,111", ids(grid.getAdapter()));
        puc.findViewById(R.id.dateFilter).performClick();
        assertEquals("109", ((HashMap<?, ?>) grid.getAdapter().getItem(0)).get("id"));
        puc.findViewById(R.id.priceFilter).performClick();
        assertEquals("112", ((HashMap<?, ?>) grid.getAdapter().getItem(0)).get("id"));
        // A sort starts the paging again.
        assertEquals("Showing: 5", showing.getText().toString());
        assertEquals(View.VISIBLE, more.getVisibility());

        // Price range: the lower thumb to the right end keeps the dearest product; both thumbs
        // at the left end (8 to 8) keep none; back to the full range, the grid shows again.
        puc.findViewById(R.id.filterBy).performClick();
        idle(10);
        View bar = puc.findViewById(R.id.rangeSeekBar);
        // The lower thumb goes from the left end to the right end, so only the dearest product,
        // 105, is left and the total follows the filter.
        drag(bar, 0, bar.getWidth());
        assertEquals("105", ids(grid.getAdapter()));
        assertEquals("Total: 1", ((TextView) puc.findViewById(R.id.totalProduct)).getText().toString());
        drag(bar, 0, 0);
        // This drag starts at the right end, so it takes the upper thumb, and the range becomes
        // empty.
        drag(bar, bar.getWidth(), 0);
        assertEquals(View.VISIBLE, puc.findViewById(R.id.noProdFoundLayout).getVisibility());
        // The upper thumb back at the right end restores all twelve.
        drag(bar, bar.getWidth(), bar.getWidth());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("Total: 12", ((TextView) puc.findViewById(R.id.totalProduct)).getText().toString());
        // Load more, then a narrower range before the next page arrives: the range's own page stays.
        more.performClick();
        // The drag comes before the page delay ends. If the pending page were applied afterwards,
        // the ids would grow past 105 and Showing past 1.
        drag(bar, 0, bar.getWidth());
        idle(2100);
        assertEquals("105", ids(grid.getAdapter()));
        assertEquals("Showing: 1", showing.getText().toString());
    }

    @Test
    public void mostPopularRefreshOpensMostPopularAgain() throws Exception {
        loadShop();
        // An empty "result" extra opens the grid in its Most Popular mode, as the title checked
        // below shows.
        ProductsUnderCategory popular = open(ProductsUnderCategory.class, new Intent(app, ProductsUnderCategory.class).putExtra("result", ""));
        // The refresh listener is a private field of the support SwipeRefreshLayout. Reading it by
        // reflection lets the test call onRefresh without a swipe gesture, and it ties the test to
        // that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(popular.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // Refresh restarts the screen: a new instance opens in the same mode, and the old one is
        // finishing.
        ProductsUnderCategory again = open(ProductsUnderCategory.class, nextStarted(popular));
        assertEquals("Most Popular", ((TextView) again.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Total: 12", ((TextView) again.findViewById(R.id.totalProduct)).getText().toString());
        assertTrue(popular.isFinishing());
    }

    @Test
    public void searchFromToolbar() {
        Dashboard home = openHome();
        home.findViewById(R.id.toolbar_search).performClick();
        SearchActivities search = open(SearchActivities.class, nextStarted(home));
        AdapterView<?> list = search.findViewById(R.id.listViewSearchResult);
        EditText box = search.findViewById(R.id.searchEditText);
        // setText runs the search through the box's text listener before returning, so the adapter
        // can be read at once.
        box.setText("phone");
        assertEquals("106,105", ids(list.getAdapter()));
        // The lower price thumb dragged to the right end, before any sort is chosen.
        search.findViewById(R.id.filterBy).performClick();
        idle(10);
        View bar = search.findViewById(R.id.rangeSeekBar);
        // the full range keeps the cheapest (9.99) and the dearest
        drag(bar, 0, 0);
        assertEquals("106,105", ids(list.getAdapter()));
        // The lower thumb at the right end keeps only the dearest match, 105.
        drag(bar, 0, bar.getWidth());
        assertEquals("105", ids(list.getAdapter()));
        // No match swaps the list for the noSearchResult message.
        box.setText("nothing");
        assertEquals("No Product Found", ((TextView) search.findViewById(R.id.noSearchResult)).getText().toString());
        box.setText("Shirt");
        assertEquals("102,101", ids(list.getAdapter()));
        // Top sales reverses the two shirts, which the clicked first row confirms.
        search.findViewById(R.id.topSalesFilter).performClick();
        assertEquals("101,102", ids(list.getAdapter()));
        // performItemClick with a null view fires the item listener for position 0. The product
        // goes along as a serializable HashMap under "clickedItem" in the "bundle" extra.
        list.performItemClick(null, 0, 0);
        Intent details = nextStarted(search);
        assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
        HashMap<?, ?> item = (HashMap<?, ?>) details.getBundleExtra("bundle").getSerializable("clickedItem");
        assertEquals("Blue Oxford Shirt", item.get("prodName"));
    }

    @Test
    public void detailsShowTheProductAndItsRelated() {
        loadShop();
        ProductsUnderCategory puc = open(ProductsUnderCategory.class,
                new Intent(app, ProductsUnderCategory.class).putExtra("catname", "Shirts"));
        AdapterView<?> grid = puc.findViewById(R.id.gridView);
        // Position 1 in the Shirts grid is product 101.
        grid.performItemClick(null, 1, 0);
        ProductDetails pd = open(ProductDetails.class, nextStarted(puc));
        assertEquals("Blue Oxford Shirt", ((TextView) pd.findViewById(R.id.prodName)).getText().toString());
        // The slider's current image URL is the server base plus the product's image path.
        assertEquals(server.baseUrl() + "images/p101.png", ((SliderLayout) pd.findViewById(R.id.slider)).getCurrentSlider().getUrl());
        // The database holds "24.00", but the screen shows "$24.0".
        assertEquals("$24.0", ((TextView) pd.findViewById(R.id.prodPrice)).getText().toString());
        assertTrue(((TextView) pd.findViewById(R.id.prodDescription)).getText().toString().contains("oxford shirt"));
        ViewGroup tags = pd.findViewById(R.id.tagsContainer);
        // Tags are TextViews in order, each with a trailing comma. The second one, Shirts, opens
        // its grid.
        assertEquals("Clothing,", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(1).performClick();
        assertEquals("Shirts", nextStarted(pd).getStringExtra("catname"));

        // A related product: its own cart, heart and share, and it opens its details.
        View row = withText(pd.findViewById(R.id.relatedProductContainer), "Canvas Sneakers");
        while (((View) row.getParent()).getId() != R.id.container) row = (View) row.getParent();
        // row is reached by climbing from the name label until the parent has id container, so the
        // related item's own buttons can be found by id under it.
        row.findViewById(R.id.addtocart).performClick();
        // The cart count is stored per product id as a string, and the row's own counter shows the
        // same value.
        assertEquals("1", SharedPreferenceClass.getCartCount(app, "104"));
        assertEquals("1", ((TextView) row.findViewById(R.id.cartCountForthisItem)).getText().toString());
        row.findViewById(R.id.addToWishListLayout).performClick();
        assertTrue(SharedPreferenceClass.isInWishList(app, "104"));
        row.findViewById(R.id.sendfb).performClick();
        // sendfb starts a chooser, and the ACTION_SEND it wraps ends with the product's slug.
        Intent share = nextStarted(pd).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("canvas-sneakers"));
        row.performClick();
        // Tapping the row itself opens details carrying the related product's HashMap.
        HashMap<?, ?> item = (HashMap<?, ?>) nextStarted(pd).getBundleExtra("bundle").getSerializable("clickedItem");
        assertEquals("104", item.get("id"));
    }

    @Test
    public void dbSearchCountAndOrder() {
        loadShop();
        // Queries DBHelper directly on the data loadShop stored, with no screen involved.
        DBHelper db = new DBHelper(app);
        // Search: any case, any part of the name, every column, an empty list for no match.
        assertEquals(2, db.searchProducts("SHIRT").size());
        // A match in the middle of a name is enough. The map holds every column as a string,
        // including the comma-joined categories and related ids.
        HashMap<String, String> oxford = db.searchProducts("xford").get(0);
        assertEquals("101", oxford.get("id"));
        assertEquals("24.00", oxford.get("prodPrice"));
        assertEquals("Clothing,Shirts", oxford.get("categories"));
        assertEquals("102,104", oxford.get("related_ids"));
        assertTrue(db.searchProducts("zzz").isEmpty());
        // Counts by category name, parent or child; and again after a count closed the database.
        assertEquals(4, db.countByCategory("Clothing"));
        assertEquals(1, db.countByCategory("Comics"));
        assertEquals(0, db.countByCategory("Toys"));
        assertEquals(2, db.countByCategory("Audio"));
        // Latest: created_at by day, oldest first; an unknown id gives an empty product.
        java.util.ArrayList<String> latest = db.getProductIds("created_at", "ASC");
        // The ids are ordered by created_at ascending, with 109 first and 112 last of all twelve.
        assertEquals(12, latest.size());
        assertEquals("109", latest.get(0));
        assertEquals("112", latest.get(11));
        // An unknown id returns an empty map, not null.
        assertTrue(db.getProductById("999").isEmpty());
    }

    @Test
    public void emptyCatalogueShowsNothingFound() {
        // No splash has run: no categories, no products.
        AllCategories cats = open(AllCategories.class, new Intent(app, AllCategories.class));
        TextView none = cats.findViewById(R.id.no_category_text);
        // The message may be set after start, so it is polled before the surrounding container is
        // checked.
        waitFor(() -> "No category found".equals(none.getText().toString()));
        assertEquals(View.VISIBLE, cats.findViewById(R.id.no_category_screen).getVisibility());
        ProductsUnderCategory puc = open(ProductsUnderCategory.class,
                new Intent(app, ProductsUnderCategory.class).putExtra("catname", "Toys"));
        // A category with no products hides the grid and shows the not-found layout.
        assertEquals(View.VISIBLE, puc.findViewById(R.id.noProdFoundLayout).getVisibility());
        assertEquals(View.GONE, puc.findViewById(R.id.gridView).getVisibility());
    }

    @Test
    public void gridRowsKeepOneDrawerListenerEach() throws Exception {
        Dashboard home = openHome();
        ProductsUnderCategory puc = open(ProductsUnderCategory.class, tapRow(home, home.findViewById(R.id.shop)));
        DrawerLayout drawer = puc.findViewById(R.id.drawer);
        // mListeners is DrawerLayout's private listener list, read by reflection after each open
        // and close cycle.
        Field listeners = DrawerLayout.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        int[] counts = new int[4];
        for (int i = 0; i < counts.length; i++) {
            // an opened drawer redraws the grid, which binds its rows again
            drawer.openDrawer(Gravity.RIGHT, false);
            // Passing false turns off animation, so the drawer opens and closes at once and the
            // 100 ms idles let the grid rebind its rows.
            idle(100);
            drawer.closeDrawer(Gravity.RIGHT, false);
            idle(100);
            counts[i] = ((List<?>) listeners.get(drawer)).size();
        }
        // Comparing the first and fourth counts, not an absolute number, allows listeners the
        // screen adds once. It fails only if each rebinding adds more, and the message prints all
        // four counts.
        assertEquals(java.util.Arrays.toString(counts), counts[0], counts[3]);
    }
}
