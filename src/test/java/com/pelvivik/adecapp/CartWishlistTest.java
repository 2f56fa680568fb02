/*
 * Drives the cart, wish list and share actions on Home's product cards. Each test checks every
 * place a change shows: the toolbar badge, each card's in-cart count, the cart drawer's rows and
 * totals, the WishList screen, and the counts stored through SharedPreferenceClass. Card views are
 * found by walking the section container with all and lined up by index, so the index a name gives
 * also picks that card's cart, heart or share view. Taps use touch, which sends raw down and up
 * events, or tapRow, which idles the main looper around each drawer click so rows and dialogs
 * exist before they are read.
 */
package com.pelvivik.adecapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.MainActivities.Dashboard;
import com.pelvivik.adecapp.MainActivities.WishList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Jobs 3-5 (cart, wishlist, share) from Home and the cart drawer's counts and totals. */
public class CartWishlistTest extends ShopTestBase {

    /** Views with this id under v, in layout order: Home's cards keep one of each per product. */
    static ArrayList<View> all(View v, int id) {
        ArrayList<View> out = new ArrayList<>();
        if (v.getId() == id) out.add(v);
        // The recursion adds v before its children, so indices from two calls match card by card
        // only while no card lacks or repeats one of the ids.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), id));
        return out;
    }

    /**
     * Sends a bare down and then up at (0, 0) with zero times. This reaches touch listeners, which
     * performClick would skip.
     */
    static void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Casts the found view to TextView, so a wrong id fails with ClassCastException or
     * NullPointerException instead of a false assertion.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets the drawer's list redraw, then clicks the button of row i (a remove shows its dialog). */
    static void tapRow(ListView rows, int i, int button) {
        // Without this idle the list may not yet have laid out row i after the last change, and
        // getChildAt would return null.
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(i).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Index of the first Home card showing this name. */
    static int card(View sections, String name) {
        // The loop has no bound: a name that is not shown ends in IndexOutOfBoundsException from
        // names.get, which fails the test. The result is a card index, not a product id.
        ArrayList<View> names = all(sections, R.id.item_name);
        for (int i = 0; ; i++) if (((TextView) names.get(i)).getText().toString().equals(name)) return i;
    }

    /** Home with its sections shown. */
    Dashboard home() {
        Dashboard home = openHome();
        // Home fills its sections after loading, so this polls for the first cart view instead of
        // waiting a fixed time.
        assertTrue(waitFor(() -> !all(home.findViewById(R.id.sectionContainer), R.id.cart_layout).isEmpty()));
        return home;
    }

    @Test
    public void addToCartFromHomeFillsToolbarAndDrawer() {
        Dashboard home = home();
        View sections = home.findViewById(R.id.sectionContainer);
        ArrayList<View> carts = all(sections, R.id.cart_layout);
        int phoneCase = card(sections, "Phone Case"), pan = card(sections, "Cast Iron Pan");
        touch(carts.get(phoneCase));
        touch(carts.get(pan));
        touch(carts.get(pan));
        TextView badge = home.findViewById(R.id.toolbar_cart_count);
        // Three taps give three items: one Phone Case and two Cast Iron Pans, with both pan taps
        // on the same card.
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The in-cart count is per card, so the pan card reads 2 while the badge reads the sum.
        assertEquals("2", ((TextView) all(sections, R.id.numberincart).get(pan)).getText().toString());
        ListView rows = home.findViewById(R.id.drawer_cart_list);
        // There are two rows, not three, because a repeat add raises the row's count instead of
        // adding a row.
        assertEquals(2, rows.getAdapter().getCount());
        // 9.99 + 2 × 34.50 = 78.99. The pan's price follows from its $69.00 row total for two in
        // the next test.
        assertEquals("$78.99", text(home.getWindow().getDecorView(), R.id.total_text));
        // The view with id empty_cart_text carries the drawer's item count here.
        assertEquals("3", text(home.getWindow().getDecorView(), R.id.empty_cart_text));
    }

    /** The drawer's cart rule: +, - (never below 1) and remove change rows, item count and money total. */
    @Test
    public void drawerPlusMinusRemoveKeepCountsAndTotals() {
        Dashboard home = home();
        View sections = home.findViewById(R.id.sectionContainer), screen = home.getWindow().getDecorView();
        ArrayList<View> carts = all(sections, R.id.cart_layout);
        touch(carts.get(card(sections, "Phone Case")));
        touch(carts.get(card(sections, "Cast Iron Pan")));
        ListView rows = home.findViewById(R.id.drawer_cart_list);
        // Rows are drawn after the adapter changes, so the test waits for both. Row 1 is the pan,
        // whose price doubles to $69.00 below.
        assertTrue(waitFor(() -> rows.getChildCount() == 2));
        tapRow(rows, 1, R.id.plusButton);
        // Plus on the pan gives a row total of 2 × 34.50 = 69.00 and a money total of 9.99 + 69.00
        // = 78.99, with the item count and the badge both at 3.
        assertEquals(Arrays.asList("$69.00", "2", "$78.99", "3", "3"), Arrays.asList(text(rows.getChildAt(1), R.id.itemPrice),
                text(rows.getChildAt(1), R.id.prodCount), text(screen, R.id.total_text), text(screen, R.id.empty_cart_text), text(screen, R.id.toolbar_cart_count)));
        // Minus at count 1 does nothing: the Phone Case stays at 1 and the total is unchanged.
        tapRow(rows, 0, R.id.minusButton);
        assertEquals("1", text(rows.getChildAt(0), R.id.prodCount));
        assertEquals("$78.99", text(screen, R.id.total_text));
        // The pan goes 2 → 1 → 2 → 3, so the total becomes 9.99 + 3 × 34.50 = 113.49 and the count
        // 1 + 3 = 4.
        tapRow(rows, 1, R.id.minusButton);
        tapRow(rows, 1, R.id.plusButton);
        tapRow(rows, 1, R.id.plusButton);
        assertEquals(Arrays.asList("$113.49", "4", "4"), Arrays.asList(text(screen, R.id.total_text),
                text(screen, R.id.empty_cart_text), text(screen, R.id.toolbar_cart_count)));

        // Remove opens a confirmation dialog, and No must leave both rows in place.
        tapRow(rows, 1, R.id.Wishlist_removeItem);
        ShadowDialog.getLatestDialog().findViewById(R.id.noButton).performClick();
        assertEquals(2, rows.getAdapter().getCount());
        tapRow(rows, 1, R.id.Wishlist_removeItem);
        // Yes drops the pan row, leaving 9.99 and one item, and the stored count for product 109
        // falls to "0" instead of keeping the old 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        assertEquals(Arrays.asList("$9.99", "1", "1"), Arrays.asList(text(screen, R.id.total_text),
                text(screen, R.id.empty_cart_text), text(screen, R.id.toolbar_cart_count)));
        assertEquals("0", SharedPreferenceClass.getCartCount(app, "109"));
        // Removing the last row empties the cart: the overlay shows, the badge hides, and the
        // stored count and total fall to 0 and "0.00".
        tapRow(rows, 0, R.id.Wishlist_removeItem);
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvOverlayCart).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.toolbar_cart_count).getVisibility());
        // The two getters return different types here, an int-valued count and a string total, and
        // both are compared in one list.
        assertEquals(Arrays.asList(0, "0.00"), Arrays.asList(SharedPreferenceClass.getCartCount(app), SharedPreferenceClass.getCartTotal(app)));

        // Filled again from Home: the rows show again and a tap on Checkout reaches the sign-in prompt.
        touch(carts.get(card(sections, "Phone Case")));
        // One add from Home hides the empty-cart overlay at once, before the list has redrawn.
        assertEquals(View.GONE, home.findViewById(R.id.tvOverlayCart).getVisibility());
        assertTrue(waitFor(() -> rows.getChildCount() == 1));
        ViewGroup checkout = home.findViewById(R.id.checkout_container);
        View label = home.findViewById(R.id.go_to_checkout);
        Dialog before = ShadowDialog.getLatestDialog();
        // The point is the label's centre, taken from its offsets in its parent. The events go to
        // checkout_container, so the container's own touch handling decides what happens.
        float x = label.getLeft() + label.getWidth() / 2f, y = label.getTop() + label.getHeight() / 2f;
        checkout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        checkout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The check is only that a dialog newer than before appears; its content is not read.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before));
    }

    @Test
    public void heartOnHomeFillsWishListWhichMovesToCartAndRemoves() {
        Dashboard home = home();
        View sections = home.findViewById(R.id.sectionContainer);
        ArrayList<View> hearts = all(sections, R.id.prod_favourite);
        ArrayList<View> names = all(sections, R.id.item_name);
        int phoneCase = card(sections, "Phone Case"), pan = card(sections, "Cast Iron Pan");
        String off = ((TextView) hearts.get(phoneCase)).getText().toString();
        // The heart toggles its text. On, off, then on again leaves the Phone Case in the wish
        // list exactly once.
        hearts.get(phoneCase).performClick();
        assertNotEquals(off, ((TextView) hearts.get(phoneCase)).getText().toString());
        hearts.get(phoneCase).performClick();
        assertEquals(off, ((TextView) hearts.get(phoneCase)).getText().toString());
        hearts.get(phoneCase).performClick();
        hearts.get(pan).performClick();
        // Every other card's heart must still read off, with the card name as the failure message.
        // This relies on names and hearts lining up by index.
        for (int i = 0; i < hearts.size(); i++) {
            String name = ((TextView) names.get(i)).getText().toString();
            assertEquals(name, name.equals("Phone Case") || name.equals("Cast Iron Pan"),
                    !((TextView) hearts.get(i)).getText().toString().equals(off));
        }
        assertEquals(2, SharedPreferenceClass.getWishList(app).size());

        touch(home.findViewById(R.id.wishlist));
        // A second of looper time lets any posted start run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WishList.class.getName(), open.getComponent().getClassName());
        // Robolectric records the start but does not launch it, so the WishList screen is built
        // from the same intent.
        WishList wishList = Robolectric.buildActivity(WishList.class, open).setup().get();
        View screen = wishList.getWindow().getDecorView();
        ListView rows = wishList.findViewById(R.id.wishListGridView);
        assertTrue(waitFor(() -> rows.getChildCount() == 2));
        assertEquals("Phone Case", text(rows.getChildAt(0), R.id.HometvProdName));
        // Tapping the product moves it to the cart: the badge and the drawer show one item, and
        // the wish list drops to one entry.
        rows.getChildAt(0).findViewById(R.id.prodFullContainer).performClick();
        assertEquals("1", text(screen, R.id.toolbar_cart_count));
        assertEquals(1, ((ListView) wishList.findViewById(R.id.drawer_cart_list)).getAdapter().getCount());
        assertEquals(1, rows.getAdapter().getCount());
        // The adapter count changes at once but the row views change only after a redraw, hence
        // the wait before tapping row 0.
        assertTrue(waitFor(() -> rows.getChildCount() == 1));
        // Remove here acts at once, with no confirmation dialog as in the cart drawer.
        rows.getChildAt(0).findViewById(R.id.Wishlist_removeItem).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, wishList.findViewById(R.id.wishlistEmptyTv).getVisibility());
        assertTrue(SharedPreferenceClass.getWishList(app).isEmpty());
    }

    @Test
    public void shareOnHomeSendsThePermalink() {
        Dashboard home = home();
        View sections = home.findViewById(R.id.sectionContainer);
        // The share view acts on touch. It starts a chooser that wraps the actual ACTION_SEND
        // intent.
        touch(all(sections, R.id.prod_share).get(card(sections, "Phone Case")));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the shop's base URL with the product's slug as the product query value.
        assertEquals(server.baseUrl() + "?product=phone-case", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
