/*
 * Launches the app's launcher activity under Robolectric, then the activity named by the intent
 * nextStarted returns for it, and writes PNG snapshots of both. launch polls by moving the main
 * looper's clock 100 ms at a time until loaded finds a drawable in every shown ImageView and at
 * least min product images. save then runs the clock 2 s more, lays the decor view out at the
 * display size and draws it into a bitmap. The home screen is saved a second time after a scroll.
 */
package com.pelvivik.adecapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/** Starts the app through its launcher activity against the shop server and saves each screen it shows as a PNG. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShopTestBase {

    @Test
    public void start() throws Exception {
        // Both activities are built and loaded before either is saved; the splash asks for no
        // product images, home for at least one.
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 0);
        Activity home = launch(nextStarted(splash), 1);
        save(splash, "1-splash");
        save(home, "2-home");
        View sections = home.findViewById(R.id.sectionContainer); // Home scrolled down to its sections
        ((View) sections.getParent().getParent()).scrollTo(0, sections.getTop());
        save(home, "3-home-sections");
    }

    /** Starts the intent's activity and waits (bounded) until its pictures, and min product images, have arrived. */
    private static Activity launch(Intent intent, int min) throws ClassNotFoundException {
        // The intent must name its component: an implicit intent has none and fails here with a
        // NullPointerException.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        // Picasso batches its results on a delayed message, so the clock must move, not only the looper.
        waitFor(() -> {
            idle(100);
            // A one-element array lets the recursion add to a count, and a fresh one each poll
            // keeps earlier polls' counts out.
            int[] products = {0};
            return loaded(a.getWindow().getDecorView(), products) && products[0] >= min;
        });
        return a;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether every shown ImageView has its picture; counts the product images in products[0]. */
    private static boolean loaded(View v, int[] products) {
        // Hidden views are skipped. For example, two shown product images and one hidden, empty
        // ImageView give true with products[0] = 2.
        if (v instanceof ImageView && v.isShown()) {
            if (((ImageView) v).getDrawable() == null) return false;
            if (v.getId() == R.id.prod_image) products[0]++;
        }
        // The instanceof test in the condition gives leaves no iterations; the first missing
        // picture ends the whole walk.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (!loaded(((ViewGroup) v).getChildAt(i), products)) return false;
        }
        return true;
    }

    /** Draws the activity's decor view at the display's size into the screens dir (target/screens). */
    private static void save(Activity a, String name) throws IOException {
        idle(2000); // lets Picasso's fade-in and the slider's scroll end
        View decor = a.getWindow().getDecorView();
        int w = a.getResources().getDisplayMetrics().widthPixels;
        int h = a.getResources().getDisplayMetrics().heightPixels;
        // The config's 360x640dp at xxhdpi (density 3) makes the display 1080x1920 px, and EXACTLY
        // forces that size whatever the views ask for.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The screens.dir system property overrides the folder; a relative path resolves against
        // the working directory.
        File file = new File(System.getProperty("screens.dir", "target/screens"), name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
