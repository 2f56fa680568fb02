/*
 * Checks the content screens reached from Home's drawer: the blog list and posts with their links,
 * the shop's pages and policies, contact details with the shop's map, and the category tag cloud.
 * Screens are opened as a user would, by tapping a drawer row or a link and building the activity
 * from the intent it started, with start asserting that the intent names the expected class. HTML
 * bodies are read back as Spanned text, counting ImageSpans and following ClickableSpans.
 * slowImage holds one image back on a local socket, so a test can show that a screen renders its
 * text before its images arrive and places them later.
 */
package com.pelvivik.adecapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.MainActivities.BlogActivity;
import com.pelvivik.adecapp.MainActivities.ContactUs;
import com.pelvivik.adecapp.MainActivities.Content;
import com.pelvivik.adecapp.MainActivities.Dashboard;
import com.pelvivik.adecapp.MainActivities.ProductsUnderCategory;
import com.pelvivik.adecapp.MainActivities.ShopLocation;
import com.pelvivik.adecapp.MainActivities.ShopPagesData;
import com.pelvivik.adecapp.MainActivities.SpecificPages;
import com.pelvivik.adecapp.MainActivities.WebViewActivity;
import com.pelvivik.adecapp.TagCloudViews.TagsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Blog, shop pages, contact and tag cloud (jobs 14-17), and the fonts Calligrapher sets on them. */
public class PagesTest extends ShopTestBase {

    /** Taps a drawer row as a finger does (down, up) and returns the screen it opens. */
    private static Intent tapRow(Activity a, int id) {
        View row = a.findViewById(id);
        // A hidden row would still take dispatched events, so visibility is checked to match what
        // a user could tap.
        assertEquals(View.VISIBLE, row.getVisibility());
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        // 400 ms of looper time lets the row's start of the next screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return nextStarted(a);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Fails early with both class names if the tap opened a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the link whose text is linkText in a TextView, and returns the screen it opens. */
    private static Intent tapLink(Activity a, int id, String linkText) {
        TextView view = a.findViewById(id);
        Spanned text = (Spanned) view.getText();
        // The match is on the exact text the span covers. The first match's onClick runs directly,
        // with no touch involved.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(linkText)) {
                span.onClick(view);
                return nextStarted(a);
            }
        }
        // The message includes the full text, so a renamed link shows up plainly.
        throw new AssertionError("no link " + linkText + " in " + text);
    }

    private static View row(AdapterView<?> list, int position) {
        // Returns a fresh row from the adapter with no view to reuse; it is not attached to the
        // list.
        return list.getAdapter().getView(position, null, list);
    }

    /** An image host that answers one request with a shop image once release is counted down (5 s at most). */
    private static String slowImage(CountDownLatch release, AtomicBoolean answered) throws IOException {
        // Port 0 picks a free port, with a backlog of 1, bound to loopback only.
        ServerSocket host = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            // try-with-resources closes the listening socket along with the connection, so only
            // one request is ever served.
            try (ServerSocket s = host; Socket c = s.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
                // Reads and drops header lines up to the blank line that ends them.
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    // the request's head
                }
                // Holds the answer until the test counts down. After 5 s await returns and the
                // answer goes out anyway, so the thread never hangs.
                release.await(5, TimeUnit.SECONDS);
                // Set before any byte is written, so false right after the screen starts proves
                // nothing had been sent.
                answered.set(true);
                // The path is relative to the working directory.
                byte[] png = Files.readAllBytes(Paths.get("stubs/server/images/post1.png"));
                OutputStream out = c.getOutputStream();
                // The Content-Length lets the client know where the image ends.
                out.write(("HTTP/1.0 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(png);
            } catch (IOException | InterruptedException e) {
                // the test is over
            }
        });
        // The thread is a daemon, so one still waiting on its latch does not keep the JVM running.
        t.setDaemon(true);
        t.start();
        return "http://127.0.0.1:" + host.getLocalPort() + "/slow.png";
    }

    private static int imageSpans(TextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), ImageSpan.class).length;
    }

    @Test
    public void blogListsTheShopsPostsAndOpensThemAndTheirLinks() {
        Dashboard home = openHome();
        // Home stores the posts in preferences and the blog screen reads them from there, so the
        // test waits for all three.
        assertTrue(waitFor(() -> SharedPreferenceClass.getPosts(app).size() == 3));
        BlogActivity blog = start(BlogActivity.class, tapRow(home, R.id.blogrow));
        AdapterView<?> grid = blog.findViewById(R.id.blog_list_view);
        AdapterView<?> list = blog.findViewById(R.id.blog_last_two);
        // The three posts split, two into the grid and one into the list below it.
        assertEquals(2, grid.getCount());
        assertEquals(1, list.getCount());
        View first = row(grid, 0);
        assertEquals("Spring collection is here", text(first, R.id.tvTitle));
        assertEquals("Apr 15,2024", text(first, R.id.tvDate));
        // The author name arrives after the row is bound, so it is polled.
        assertTrue(waitFor(() -> text(first, R.id.tvWrittenBy).equals("Nadia Rahman")));
        // the same row view bound to the next post drops the first post's author
        View reused = grid.getAdapter().getView(1, first, grid);
        // reused is the first row's view rebound to post 2. Its old author must be cleared at
        // once, and the new one filled in later.
        assertEquals("Earbuds review", text(reused, R.id.tvTitle));
        assertEquals("", text(reused, R.id.tvWrittenBy));
        assertTrue(waitFor(() -> text(reused, R.id.tvWrittenBy).equals("Omar Hossain")));
        assertEquals("Caring for cast iron", text(row(list, 0), R.id.tvTitle));

        // The item click opens the Content screen with the post's title, date and author.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Content post = start(Content.class, nextStarted(blog));
        assertEquals("Spring collection is here", text(post, R.id.toolbar_title));
        assertEquals("Apr 15,2024", text(post, R.id.date));
        assertTrue(waitFor(() -> text(post, R.id.authorName).equals("Nadia Rahman")));
        ImageView image = post.findViewById(R.id.blogImage);
        // The header image loads asynchronously, so it is polled until set.
        assertTrue(waitFor(() -> image.getDrawable() != null));
        Spanned body = (Spanned) ((TextView) post.findViewById(R.id.blogShortDesc)).getText();
        assertTrue(body.toString().startsWith("New shirts and sneakers arrived this week."));
        // The body's one inline image becomes one ImageSpan.
        assertEquals(1, body.getSpans(0, body.length(), ImageSpan.class).length);
        // the shop's font (page_data "font") is on the screen's text
        assertEquals(Typeface.createFromAsset(app.getAssets(), "fonts/Slabo27Regular.ttf"),
                ((TextView) post.findViewById(R.id.date)).getTypeface());

        // a link to another post opens that post, any other link the web view
        Intent other = tapLink(post, R.id.blogShortDesc, "our earbuds review");
        // A link to another post starts Content with that post's title. A link to an outside page
        // starts WebViewActivity with "targetUrl".
        assertEquals("Earbuds review", other.getStringExtra("title"));
        Content second = start(Content.class, other);
        assertTrue(waitFor(() -> text(second, R.id.authorName).equals("Omar Hossain")));
        Intent web = tapLink(second, R.id.blogShortDesc, "the maker's page");
        assertEquals("https://maker.example/earbuds", web.getStringExtra("targetUrl"));
        WebViewActivity page = start(WebViewActivity.class, web);
        // The web screen has an action bar, and its WebView has loaded the target URL.
        assertNotNull(page.getSupportActionBar());
        assertEquals("https://maker.example/earbuds", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void blogShowsOnlyTheNamedPostsInTheirOrder() {
        loadShop();
        assertTrue(waitFor(() -> SharedPreferenceClass.getPosts(app).size() == 3));
        // The named ids pick posts in the given order, 3 then 1, and the unknown 9 is skipped.
        SharedPreferenceClass.setPostIds(app, new ArrayList<>(Arrays.asList("3", "9", "1")));
        BlogActivity blog = Robolectric.buildActivity(BlogActivity.class).setup().get();
        AdapterView<?> grid = blog.findViewById(R.id.blog_list_view);
        assertEquals(2, grid.getCount());
        assertEquals("Caring for cast iron", text(row(grid, 0), R.id.tvTitle));
        assertEquals("Spring collection is here", text(row(grid, 1), R.id.tvTitle));
        // With every named post in the grid, the list below gets no adapter at all.
        assertNull(((AdapterView<?>) blog.findViewById(R.id.blog_last_two)).getAdapter());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void blogListUnderTheGridIsAsTallAsItsRowsAtTheWidthShown() {
        // NATIVE graphics mode gives real text measurement, so row heights come from measured
        // content.
        loadShop();
        assertTrue(waitFor(() -> SharedPreferenceClass.getPosts(app).size() == 3));
        BlogActivity blog = Robolectric.buildActivity(BlogActivity.class).setup().get();
        ListView list = blog.findViewById(R.id.blog_last_two);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        // The list's height must equal its one row plus its top and bottom padding.
        assertEquals(list.getChildAt(0).getHeight() + list.getPaddingTop() + list.getPaddingBottom(), list.getHeight());
    }

    @Test
    public void postShowsAtOnceAndPlacesItsImagesAsTheyArrive() throws Exception {
        loadShop();
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        // The URL of the held-back image on the local host.
        String slow = slowImage(release, answered);
        // a link broken over two lines, an image with a path of the site only, and one from a slow host
        Content post = Robolectric.buildActivity(Content.class, new Intent(app, Content.class)
                .putExtra("title", "Care notes").putExtra("date", "2024-05-02T09:00:00").putExtra("authorid", "1")
                .putExtra("imageurl", "").putExtra("content", "<p>Read <a href=\"https://maker.example/care\">the care<br>guide</a>.</p>"
                        + "<p><img src=\"/images/p101.png\"><img src=\"" + slow + "\"></p>")).setup().get();
        // Setup has returned while the host is still held, so the body was set without waiting for
        // any image.
        assertFalse("the screen waited for an image", answered.get());
        TextView body = post.findViewById(R.id.blogShortDesc);
        // The <br> inside the link becomes a newline in the shown text, and the message prints the
        // text on failure.
        assertTrue(body.getText().toString(), body.getText().toString().startsWith("Read the care\nguide."));
        release.countDown();
        // After release, both the site-path image and the slow one end up as ImageSpans.
        assertTrue(waitFor(() -> imageSpans(body) == 2));
    }

    @Test
    public void drawerPageRowsOpenTheShopsPagesAndPoliciesShowByTitle() {
        Dashboard home = openHome();
        ViewGroup pages = home.findViewById(R.id.pagescontainer);
        // Six page rows, the first labelled with its page's title.
        assertEquals(6, pages.getChildCount());
        TextView label = pages.getChildAt(0).findViewById(R.id.dashboard_row_label);
        assertEquals("Return and Refund", label.getText().toString());
        label.performClick();
        // The page row's start is read from the application's shadow.
        Intent opened = shadowOf(app).getNextStartedActivity();
        ShopPagesData page = start(ShopPagesData.class, opened);
        // The page opened by that title shows its content, trimmed of surrounding whitespace.
        assertEquals("Return any unused item within 14 days for a full refund.", text(page, R.id.contentText).trim());

        // SpecificPages shows whatever string it gets in "content", here the privacy statement
        // resource.
        SpecificPages policy = start(SpecificPages.class, new Intent(app, SpecificPages.class)
                .putExtra("content", app.getString(R.string.privacyStatement)));
        assertEquals("We keep your address only to deliver your orders.", text(policy, R.id.contentView).trim());
    }

    @Test
    public void shopPageShowsAtOnceAndPlacesItsImageWhenItArrives() throws Exception {
        loadShop();
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        String slow = slowImage(release, answered);
        // One page as a JSON array entry with a title and HTML content. ShopPagesData looks it up
        // by its "title" extra.
        SharedPreferenceClass.setPageIds(app, "[{\"title\":\"Care\",\"content\":\"<p>Read <a href='https://maker.example/care'>the care<br>guide</a>.</p>"
                + "<p><img src='" + slow + "'></p>\"}]");
        ShopPagesData page = start(ShopPagesData.class, new Intent(app, ShopPagesData.class).putExtra("title", "Care"));
        // As with posts, the text comes first and the image only after release.
        assertFalse("the screen waited for an image", answered.get());
        TextView content = page.findViewById(R.id.contentText);
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("Read the care\nguide."));
        release.countDown();
        assertTrue(waitFor(() -> imageSpans(content) == 1));
    }

    @Test
    public void contactShowsTheShopAndItsLocationOnTheMap() {
        Dashboard home = openHome();
        ShopLocation location = start(ShopLocation.class, tapRow(home, R.id.shoplocation));
        String info = text(location, R.id.shopinfotextview);
        // The info text holds both the shop's description and its address.
        assertTrue(info, info.contains("A small family shop") && info.contains("12 Market Road, Dhaka 1205"));
        GoogleMap map = mapOf(location);
        assertEquals(1, map.getMarkers().size());
        LatLng at = map.getMarkers().get(0).getPosition();
        // The marker position is checked to four decimal places.
        assertEquals(23.8103, at.latitude, 1e-4);
        assertEquals(90.4125, at.longitude, 1e-4);
        CameraPosition camera = map.getCameraPosition();
        // The camera centres on the marker at zoom 13.
        assertEquals(at, camera.target);
        assertEquals(13f, camera.zoom, 0);

        // ContactUs is built directly, and its content includes the shop's email line.
        ContactUs contact = Robolectric.buildActivity(ContactUs.class).setup().get();
        assertTrue(text(contact, R.id.content).contains("Email: hello@shop.example"));
    }

    private static GoogleMap mapOf(FragmentActivity a) {
        // A one-element array lets the callback lambda store the map.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // getMapAsync calls back later, so the map is polled for.
        assertTrue(waitFor(() -> map[0] != null));
        return map[0];
    }

    @Test
    public void shopLocationWithoutCoordinatesSaysSoAndPlacesNoMarker() {
        loadShop();
        // Coordinates of 0, 0 count as not set.
        SharedPreferenceClass.setLocation(app, 0, 0);
        ShopLocation location = Robolectric.buildActivity(ShopLocation.class).setup().get();
        GoogleMap map = mapOf(location);
        // The screen warns with a toast and leaves the map with no marker and no camera position.
        assertEquals("Shop coordinates is not set yet by the shop owner", ShadowToast.getTextOfLatestToast());
        assertTrue(map.getMarkers().isEmpty());
        assertNull(map.getCameraPosition());
    }

    @Test
    public void tagCloudShowsTheCategoriesAndOpensTheirProducts() {
        Dashboard home = openHome();
        // The tags row sits in the expandable section, and tapRow asserts it is visible, so More
        // is opened first.
        home.findViewById(R.id.expandrow).performClick(); // "More"
        assertEquals(View.VISIBLE, home.findViewById(R.id.categoryexpand).getVisibility());
        TagsActivity tags = start(TagsActivity.class, tapRow(home, R.id.tagscloud));
        ViewGroup cloud = tags.findViewById(R.id.tags_container);
        TextView phones = null;
        int count = 0;
        // The cloud is made of LinearLayout rows holding tag TextViews, and count totals the tags
        // across all rows.
        for (int r = 0; r < cloud.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) cloud.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++, count++) {
                TextView tag = (TextView) row.getChildAt(i);
                if (tag.getText().toString().equals("Phones")) phones = tag;
            }
        }
        // Eleven tags, the same number of categories that AllCategories lists in CatalogueTest.
        assertEquals(11, count);
        assertNotNull(phones);
        // Tapping a tag opens the product grid for that category name.
        phones.performClick();
        Intent grid = nextStarted(tags);
        assertEquals(ProductsUnderCategory.class.getName(), grid.getComponent().getClassName());
        assertEquals("Phones", grid.getStringExtra("catname"));
    }
}
