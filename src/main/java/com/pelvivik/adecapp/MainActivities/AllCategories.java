/*
 * Lists the categories stored in preferences as tappable rows, each parent followed by its
 * children, with a product count from the local database beside each name. onCreate binds the
 * views, applies the theme colour and font, loads a banner ad, wires the navigation drawer and
 * prepares a progress animation. It then starts a background thread that reads the category lists
 * from the "CategoryPref" preferences, inflates one row per name and posts each row to the UI
 * thread to be added. Releasing a row opens ProductsUnderCategory with that name as "catname", and
 * onResume binds the cart fragment to the drawer that onCreate set.
 */
package com.pelvivik.adecapp.MainActivities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvivik.adecapp.Classes.DBHelper;
import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.CartFragment;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import me.anwarshahriar.calligrapher.Calligrapher;

public class AllCategories extends AppCompatActivity {

    HashMap<Integer,String>categoryIdMap=new HashMap<>();
    /**
     * Parent names; the entry at the same index in childCategoryNames is that parent's list of
     * child names.
     */
    ArrayList<String>parentCategoryNames =new ArrayList<>();

    /**
     * The loop reads childCategoryNames.get(i) for every parent index i, so this list needs at
     * least as many entries as parentCategoryNames.
     */
    ArrayList<ArrayList<String>> childCategoryNames =new ArrayList<>();
    Calligrapher calligrapher;
    DBHelper dbHelper;
    /**
     * Animates progressBar's "progress" property up to 100 when a parent row is released, then
     * hides the bar.
     */
    ObjectAnimator progressAnimator;

    /**
     * Container that receives every category row; the view injector fills it, as it does
     * frameLayout and progressBar.
     */
    LinearLayout categoryLayout;
    private DrawerLayout drawerLayout;

    FrameLayout frameLayout;
    ProgressBar progressBar;

    Toolbar toolbar;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories);

        // Must run right after setContentView, because the next lines dereference categoryLayout,
        // frameLayout and progressBar, which this call fills.
        ButterKnife.inject(this);
        dbHelper=new DBHelper(this);
        // Color.parseColor throws IllegalArgumentException if the stored theme colour is not a
        // parseable colour string.
        frameLayout.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(this)));
        // White with an alpha of 40 out of 255, about 16% opacity, so the themed background behind
        // the card shows through.
        int overlayColor=ColorUtils.setAlphaComponent(Color.parseColor("#ffffff"),40);
        findViewById(R.id.category_bottom_card).setBackgroundColor(overlayColor);

        toolbar= SetUpToolbar.setUp("Categories",this);
        setSupportActionBar(toolbar);
        calligrapher=new Calligrapher(this);
        // Sets the font on the rows already in the container; rows added later by the thread get
        // their font one by one.
        calligrapher.setFont(categoryLayout,SharedPreferenceClass.getFontPath(getApplicationContext()));
        adView= (AdView) findViewById(R.id.all_category_ad_view);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        drawerLayout = (DrawerLayout) findViewById(R.id.allcategoryDrawer);
        NavigationDrawerFragment navdrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer);
        // Passes this screen's drawer item id, navdrawerCategories, along with the drawer layout.
        navdrawerFragment.setUp(drawerLayout,R.id.navdrawerCategories);

        // With a single value, ofInt animates from the bar's current progress to 100.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 100);
        progressAnimator.setDuration(1500);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        // Only the end callback acts; the other three are required by the interface and do
        // nothing.
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the bar once the animated fill has reached 100.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        // Builds the category list off the main thread; views are added on the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences=getApplicationContext().getSharedPreferences("CategoryPref", Context.MODE_PRIVATE);
                // The stored lists replace the empty defaults only when all three keys exist; if
                // any key is missing, both lists stay empty and the "No category found" screen is
                // shown.
                if(sharedPreferences.contains("parentcatname") && sharedPreferences.contains("childcatname") && sharedPreferences.contains("idcatmap")){
                    parentCategoryNames =SharedPreferenceClass.getParentCategories(getApplicationContext());
                    childCategoryNames =SharedPreferenceClass.getChildCategories(getApplicationContext());
                    categoryIdMap=SharedPreferenceClass.getCategoryIdMap(getApplicationContext());
                }

                // The empty screen needs both lists empty. If parents are empty but children are
                // not, the else branch loops zero times and adds no rows.
                if(parentCategoryNames.size()==0&& childCategoryNames.size()==0){
                    // Views may only be changed on the UI thread, so even this one-off update is
                    // posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.no_category_screen).setVisibility(View.VISIBLE);
                            ((TextView)findViewById(R.id.no_category_text)).setText("No category found");
                        }
                    });
                }else{
                    for(int i = 0; i< parentCategoryNames.size(); i++){
                        final String categoryName= parentCategoryNames.get(i);
                        final View categoryView;
                        // The "light" theme inflates the _dark row layouts; any other theme name
                        // gets the plain ones.
                        if(SharedPreferenceClass.getThemeName(AllCategories.this).equals("light")){
                            categoryView =getLayoutInflater().inflate(R.layout.category_screen_single_item_dark,null);
                        }else{
                            categoryView =getLayoutInflater().inflate(R.layout.category_screen_single_item,null);
                        }

                        calligrapher.setFont(categoryView,SharedPreferenceClass.getFontPath(getApplicationContext()));
                        ((TextView)categoryView.findViewById(R.id.category_name)).setText(Html.fromHtml(categoryName));
                        int overlayColor=ColorUtils.setAlphaComponent(Color.parseColor("#ffffff"),40);
                        categoryView.setBackgroundColor(overlayColor);
                        // Only non-light themes paint the count panel in the theme colour.
                        if(!SharedPreferenceClass.getThemeName(AllCategories.this).equals("light")){
                            categoryView.findViewById(R.id.parent_count_right_part).setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(AllCategories.this)));
                        }
                        ((TextView)categoryView.findViewById(R.id.parent_product_count)).setText(""+dbHelper.countByCategory(categoryName));
                        // Acts only on ACTION_UP and returns true for every event, so the row
                        // takes the whole gesture. A parent row shows and starts the progress bar
                        // before launching, which child rows do not do.
                        categoryView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()){
                                    case MotionEvent.ACTION_UP:
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressAnimator.start();
                                        startActivity(new Intent(AllCategories.this,ProductsUnderCategory.class).putExtra("catname",categoryName));

                                        break;
                                }


                                return true;
                            }
                        });
                        // Each row is inflated here but attached only on the UI thread. Posted
                        // runnables run in the order they are posted, so the screen shows each
                        // parent followed by its children, in list order.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                categoryLayout.addView(categoryView);
                            }
                        });
                        // Throws IndexOutOfBoundsException if there are fewer child lists than
                        // parents.
                        ArrayList<String>innerCategories= childCategoryNames.get(i);
                        for(int k=0;k<innerCategories.size();k++){
                            final String childName= innerCategories.get(k);
                            final View childView;
                            if(SharedPreferenceClass.getThemeName(AllCategories.this).equals("light")) {
                                childView =getLayoutInflater().inflate(R.layout.inner_category_product_single_item_dark,null);
                            }else{
                                childView =getLayoutInflater().inflate(R.layout.inner_category_product_single_item,null);
                            }

                            // Reuses the parent pass's overlayColor, the same white at alpha 40.
                            childView.setBackgroundColor(overlayColor);
                            if(!SharedPreferenceClass.getThemeName(AllCategories.this).equals("light")){
                                childView.findViewById(R.id.parent_count_right_part).setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(AllCategories.this)));
                            }
                            calligrapher.setFont(childView,SharedPreferenceClass.getFontPath(getApplicationContext()));
                            ((TextView)childView.findViewById(R.id.product_name)).setText(Html.fromHtml(childName));
                            ((TextView)childView.findViewById(R.id.parent_product_count)).setText(""+dbHelper.countByCategory(childName));
                            // Child rows open the same product screen, keyed by the child's own
                            // name.
                            childView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()){
                                        case MotionEvent.ACTION_UP:
                                            startActivity(new Intent(AllCategories.this,ProductsUnderCategory.class).putExtra("catname",childName));
                                            break;
                                    }

                                    return true;
                                }
                            });
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    categoryLayout.addView(childView);
                                }
                            });
                        }

                    }
                }

            }
        }).start();


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the toolbar every time the screen comes back to the front, not only when it is
        // first created.
        SetUpToolbar.refresh(this);
        // Relies on drawerLayout, which onCreate always assigns before onResume runs.
        CartFragment cartFragment= (CartFragment) getSupportFragmentManager().findFragmentById(R.id.cart_fragment);
        cartFragment.bindDrawer(drawerLayout);

    }
}
