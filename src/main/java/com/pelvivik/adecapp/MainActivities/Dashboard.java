/*
 * Builds the shop's home screen from values cached in shared preferences: stored layout, theme,
 * colors and a section order decide which product sections, banner and welcome text appear, and a
 * background runnable fills the image slider. onCreate sets up colors, toolbar, analytics, ad,
 * drawer and the first-run notice, then starts SetUpCustomSections; that task loads six product
 * lists off the main thread and hands the stored order to applyFilterOrder, which turns each order
 * code into views through addSection. onResume runs the same task again, so the sections are
 * rebuilt whenever the screen returns. Pull-to-refresh asks LoadingActivity to refetch, and its
 * onComplete restarts this activity. Rows share priceViews and heartViews, so a cart or wishlist
 * change reaches every row showing the same product.
 */
package com.pelvivik.adecapp.MainActivities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.widget.IconTextView;
import com.pelvivik.adecapp.Classes.AnalyticsApplication;
import com.pelvivik.adecapp.Classes.DBHelper;
import com.pelvivik.adecapp.Classes.DashBoardSharedPreference;
import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.CartFragment;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the click listener for every slide, as the slider's page listener (whose methods do
 * nothing here) and as the completion callback that LoadingActivity calls after a pull-to-refresh.
 */
public class Dashboard extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, LoadingActivity.OnComplete {
    private DrawerLayout drawerLayout;
    SliderLayout sliderLayout;
    NavigationDrawerFragment navigationDrawerFragment;
    /**
     * Created with new in onCreate rather than started as an activity; it is only used to call
     * fetchAndLoadData, and it reports back through onComplete.
     */
    LoadingActivity loadingActivity;
    TextView titleText;
    ProgressBar progressBar;
    /**
     * Animates progressBar's progress to 100 over one second and hides the bar when it ends; a tap
     * on a product row starts it.
     */
    ObjectAnimator progressAnimator;
    Toolbar toolbar;
    LinearLayout sectionContainer;
    LinearLayout firstTimeLayout;
    LinearLayout closeButtonLayout;
    TextView firstTimeText;
    LinearLayout rootLayout;
    LinearLayout backgroundLayout;
    ArrayList<HashMap<String, String>> featuredList;
    ArrayList<HashMap<String, String>> loadedList;
    ArrayList<HashMap<String, String>> cachedList;
    Calligrapher calligrapher;

    /**
     * These six lists are assigned in SetUpCustomSections.doInBackground and read on the main
     * thread by applyFilterOrder once onPostExecute runs.
     */
    ArrayList<HashMap<String,String>> popularProducts;
    ArrayList<HashMap<String,String>> topSales;
    ArrayList<HashMap<String,String>> latestProducts;
    ArrayList<HashMap<String,String>> sectionOne;
    ArrayList<HashMap<String,String>> sectionTwo;
    ArrayList<HashMap<String,String>> sectionThree;


    /**
     * The theme color at alpha 80 of 255, about 31% opacity, shown for 50 ms on the share and cart
     * icons as press feedback.
     */
    int pressedColor;
    /**
     * accentColor is the opaque theme color; lightTextColor is white, used for icons on the
     * colored headers of layout_3 and layout_4; textColor comes from preferences and also paints
     * the root background.
     */
    int accentColor,lightTextColor,textColor;
    String fontPath;
    private AdView adView;
    SwipeRefreshLayout swipeRefreshLayout;
    boolean loading = false;
    /**
     * Each entry is a one-key map from a product id to that row's cart-count TextView, added per
     * rendered row, so a cart change can update every badge for the same id.
     */
    ArrayList<HashMap<String,TextView>> priceViews = new ArrayList<>();
    /**
     * Same scheme as priceViews, but mapping a product id to that row's favourite icon, so the
     * wishlist toggle can repaint every heart for that product.
     */
    ArrayList<HashMap<String,IconTextView>> heartViews = new ArrayList<>();
    private Tracker tracker;
    /**
     * Starts true, and onSliderClick returns early while it is set; FeatureFetcher clears it once
     * the slides are added.
     */
    boolean sliderLocked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
        backgroundLayout = (LinearLayout) findViewById(R.id.backgroundLayout);
        // Both theme colors are parsed from the same stored string, so that string must be a
        // format Color.parseColor accepts or onCreate throws.
        pressedColor = ColorUtils.setAlphaComponent(Color.parseColor(SharedPreferenceClass.getThemeColor(this)),80);
        accentColor = Color.parseColor(SharedPreferenceClass.getThemeColor(this));
        lightTextColor = Color.parseColor("#ffffff");
        textColor = SharedPreferenceClass.getTextColor(Dashboard.this);
        calligrapher = new Calligrapher(this);
        // Registering this activity as the listener is what makes onComplete run after a refresh
        // started from swipeRefreshLayout.
        loadingActivity = new LoadingActivity();
        loadingActivity.onCompleteListener = this;
        toolbar = SetUpToolbar.setUp("Home",this);
        tracker = ((AnalyticsApplication) getApplication()).getTracker();
        // "&cd" is the Analytics screen-name parameter; it is set before the screen view hit so
        // the hit carries "Home Page".
        tracker.set("&cd","Home Page");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        rootLayout.setBackgroundColor(textColor);
        setSupportActionBar(toolbar);
       adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Registers the FontAwesome module so the "{fa-heart}" style strings and the "fa-times"
        // IconDrawable used below resolve to glyphs; it has to run before those are drawn.
        Iconify.with(new FontAwesomeModule());
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float v) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        loadedList = new ArrayList<>();
        cachedList = new ArrayList<>();
        // Runs before the first-run block, which reads firstTimeLayout, firstTimeText and
        // closeButtonLayout; none of these, nor sectionContainer, progressBar or
        // swipeRefreshLayout, is assigned with findViewById in this class.
        ButterKnife.inject(this);
        // The notice is shown only when the launching intent carries a "firsttime" extra; any
        // other start, including the restart in onComplete, hides it.
        if(getIntent().hasExtra("firsttime")){
            firstTimeLayout.setVisibility(View.VISIBLE);
            String firstTimeContent =  getResources().getString(R.string.first_time_text);
            SpannableString ss = new SpannableString(firstTimeContent);
            // The span starts where the link text is found and covers 39 characters, which is the
            // length of the searched link string, so exactly the link becomes clickable and opens
            // through ACTION_VIEW.
            int startIndexOfLink  = firstTimeContent.indexOf("https://wordpress.example/plugins/shop/");
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://wordpress.example/plugins/shop/"));
                    startActivity(intent);
                }
            }, startIndexOfLink, startIndexOfLink+39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod, so
            // this must be set for the link to work.
            firstTimeText.setMovementMethod(LinkMovementMethod.getInstance());
            firstTimeText.setText(ss);
            // The close button is a black 15dp FontAwesome cross; tapping its container just hides
            // the notice.
            IconDrawable icon = new IconDrawable(this,"fa-times");
            icon.color(Color.parseColor("#000000"));
            icon.sizeDp(15);
            ((ImageView) findViewById(R.id.closebutton)).setImageDrawable(icon);
            closeButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    firstTimeLayout.setVisibility(View.GONE);
                }
            });
        }else {
            firstTimeLayout.setVisibility(View.GONE);
        }

        // This first build is followed at once by the one in onResume, so two tasks can run; each
        // onPostExecute clears sectionContainer first, so the later result replaces the earlier
        // one.
        new SetUpCustomSections().execute();

        sliderLayout = (SliderLayout) findViewById(R.id.slider);
        calligrapher.setFont(sliderLayout, SharedPreferenceClass.getFontPath(getApplicationContext()));

        Log.d("urlmaps","sdf");
        // The stored slider permission is passed to every slide; in onSliderClick a value of 1
        // makes slides open web links, any other value makes them open products by id.
        int linkType = DashBoardSharedPreference.getSliderPermission(this);
        // drop slides left from an earlier load before fetching new ones
        sliderLayout.removeAllSliders();
                // Reading the stored slides happens on this worker thread; FeatureFetcher posts
                // all view work back to the main thread.
                new Thread(new Dashboard.FeatureFetcher(linkType)).start();
        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        navigationDrawerFragment.setUp(drawerLayout, R.id.toolbar);
        // The bar's progress animates to 100 over 1000 ms with a decelerating curve, and
        // onAnimationEnd hides the bar; row taps start it just before opening the details screen.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 100);
        progressAnimator.setDuration(1000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Pulling down only starts the fetch; the spinner is stopped in onComplete, which then
        // restarts this screen with the new data.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingActivity.fetchAndLoadData(getApplicationContext(), 0);
            }
        });
        // The theme check comes first, so that theme gets homebg even when the layout name is
        // layout_2; only other themes with layout_2 get bgitem_2, and everything else a white
        // background.
        if(SharedPreferenceClass.getThemeName(this).equals("diserria")){
            backgroundLayout.setBackgroundResource(R.drawable.homebg);
        }else if(SharedPreferenceClass.getLayoutName(this).equals("layout_2")){
            backgroundLayout.setBackgroundResource(R.drawable.bgitem_2);
        }else {
            backgroundLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Parses the stored order as a JSON array of string codes and adds one block per code in array
     * order: "1" to "3" are built-in lists, "4" to "6" custom sections gated by their permission,
     * "7" the banner, "8" the welcome text. An unknown code such as "9" leaves both names empty,
     * falls to the default case and adds the popular products under an empty title. A repeated
     * code adds its block twice. Malformed JSON is caught after the container was cleared, so
     * blocks added before the bad element stay and later ones are missing.
     */
    private void applyFilterOrder(String filterorder) {
        // Clearing first makes each run, from onCreate, onResume or a later resume, replace the
        // sections instead of appending to them.
        sectionContainer.removeAllViews();
        Log.d("filterorder",filterorder);
       try{
           JSONArray jsonArray = new JSONArray(filterorder);
           for(int i=0;i<jsonArray.length();i++){
               String value = jsonArray.getString(i);
               String arrayListName = "";
               // The first switch gives the key used to pick a list below; the second gives the
               // header text, which for codes 4 to 6 is the stored custom section title rather
               // than a fixed label.
               switch (value){
                   case "1":
                       arrayListName = "Most Popular Products";
                       break;
                   case "2":
                       arrayListName = "Latest Products";
                       break;
                   case "3":
                       arrayListName = "Top Sales";
                       break;
                   case "4":
                       arrayListName = "Section One";
                       break;
                   case "5":
                       arrayListName = "Section Two";
                       break;
                   case "6":
                       arrayListName = "Section Three";
                       break;
                   default:
                       arrayListName = "";
                       break;
               }
               String title = "";
               switch (value){
                   case "1":
                       title = "Most Popular Products";
                       break;
                   case "2":
                       title = "Latest Products";
                       break;
                   case "3":
                       title = "Top Sales";
                       break;
                   case "4":
                       title = DashBoardSharedPreference.getSectionOneTitle(this);
                       break;
                   case "5":
                       title = DashBoardSharedPreference.getSectionTwoTitle(this);
                       break;
                   case "6":
                       title = DashBoardSharedPreference.getSectionThreeTitle(this);
                       break;
                   default:
                       title = "";
                       break;
               }
               // Code "8" adds the stored HTML welcome text only when the welcome permission is 1
               // and the text is not empty; under the "diserria" theme the text is white instead
               // of textColor.
               if(value.equals("8")){
                   if(DashBoardSharedPreference.getWelcomePermission(this)==1){
                       String customContent = DashBoardSharedPreference.getWelcomeText(this);
                       View ourView  = getLayoutInflater().inflate(R.layout.custom_section_layout,null );
                       calligrapher.setFont(ourView, SharedPreferenceClass.getFontPath(getApplicationContext()));
                       TextView customTextView = (TextView) ourView.findViewById(R.id.custom_section_text);
                       customTextView.setText(Html.fromHtml(customContent));
                       customTextView.setTextColor(textColor);
                       if(SharedPreferenceClass.getThemeName(this).equals("diserria")){
                           customTextView.setTextColor(Color.WHITE);
                       }
                       if(!customContent.isEmpty()) {
                           sectionContainer.addView(ourView);
                       }

                   }


               }else if(value.equals("7")){
                   // Code "7" adds the banner only when its permission is 1 and the stored image
                   // address is not empty; Picasso loads it into the view asynchronously.
                   if(DashBoardSharedPreference.getBannerPermission(this)==1){
                       String customContent = DashBoardSharedPreference.getBannerUpload(this);
                       View ourView  = getLayoutInflater().inflate(R.layout.custom_image_layout,null );
                       ImageView customImage = (ImageView) ourView.findViewById(R.id.custom_image_view);
                       if(!customContent.isEmpty()) {
                           Picasso.with(this).load(customContent).into(customImage,null);
                       }
                       if(!customContent.isEmpty()) {
                           sectionContainer.addView(ourView);
                       }

                   }
               }else {
                   ArrayList<HashMap<String,String>> currentList = null;
                   switch (arrayListName){
                       case "Most Popular Products":
                           currentList = popularProducts;
                           break;
                       case "Latest Products":
                           currentList = latestProducts;
                           break;
                       case "Top Sales":
                           currentList = topSales;
                           break;
                       case "Section One":
                           Log.d("permission",DashBoardSharedPreference.getSectionOnePermission(this));
                           // A custom section is shown only when its stored permission string is
                           // exactly "1"; any other value leaves the list null, so neither items
                           // nor header are added.
                           if(DashBoardSharedPreference.getSectionOnePermission(this).equals("1")){
                               currentList = sectionOne;
                           }else {
                               currentList = null;
                           }
                           break;
                       case "Section Two":
                           if(DashBoardSharedPreference.getSectionTwoPermission(this).equals("1")){
                               currentList = sectionTwo;
                           }else {
                               currentList = null;
                           }
                           break;
                       case "Section Three":
                           if(DashBoardSharedPreference.getSectionThreePermission(this).equals("1")){
                               currentList = sectionThree;
                           }else {
                               currentList = null;
                           }
                           break;
                       default:
                           currentList = popularProducts;
                           break;
                   }
                   // A null list, from a disabled custom section or a list that was never stored,
                   // skips the whole block including its header.
                   if(currentList==null){
                       Log.d("nullarraylist","nullarrau");
                   }else {
                       // Reverses a copy, so display order is the reverse of the stored order
                       // however many SetUpCustomSections runs share the lists.
                       currentList = new ArrayList<>(currentList);
                       Collections.reverse(currentList);
                       // The last argument is true only for codes 4 to 6, so custom sections list
                       // every item while built-in lists are capped at six rows.
                       addSection(currentList,title,value.equals("4")||value.equals("5")||value.equals("6"));
                   }

               }

           }

       }catch (JSONException e)
       {

           e.printStackTrace();
       }

    }

    /**
     * Builds one section: a header with the title and a container of product rows, appended to
     * sectionContainer header first, so sections stack in call order. An empty list gets the
     * no-items layout with a centered placeholder. Otherwise each product gets a row inflated from
     * the stored layout name, with unknown names falling back to layout_1, and wired for details,
     * share, wishlist and cart. Unless allProducts is set, only indices 0 to 5 are visited.
     */
    private void addSection(final ArrayList<HashMap<String, String>> loadedList, String title, boolean allProducts) {

        View ourLayout ;
        final String ourPreference = SharedPreferenceClass.getLayoutName(getApplicationContext());
        // The empty-list case is checked first, so it wins over layout_4; layout_4 uses its own
        // grid container and every other layout name uses the plain one.
        if(loadedList.size()==0){
            ourLayout = getLayoutInflater().inflate(R.layout.home_section_without_items,null);
        }else if (ourPreference.equals("layout_4")) {
            ourLayout = getLayoutInflater().inflate(R.layout.home_section_fourxfour, null);
        } else {
            ourLayout = getLayoutInflater().inflate(R.layout.home_section, null);
        }
        final View topSaleHeader = getLayoutInflater().inflate(R.layout.top_sales_header,null);
        calligrapher.setFont(topSaleHeader, SharedPreferenceClass.getFontPath(getApplicationContext()));
        TextView section_title = (TextView) topSaleHeader.findViewById(R.id.section_title);
        section_title.setText(title);
        LinearLayout sectionItemContainer = (LinearLayout) ourLayout.findViewById(R.id.section_item_container);
        if(loadedList.size() == 0){
            View nullProductLayout = getLayoutInflater().inflate(R.layout.null_product_layout,null);
            sectionItemContainer.setGravity(Gravity.CENTER_VERTICAL);
            sectionItemContainer.addView(nullProductLayout);
        }else {
            for(int i=0;i<loadedList.size();i++) {
                if(!allProducts) {
                    // Breaking at index 6 visits indices 0 to 5, at most six rows; a list of 10
                    // shows its first six.
                    if (i == 6) {
                        break;
                    }
                }
                final String layoutType = ourPreference;
                Log.d("productlayoutfromserver",layoutType);
                View relativeLayout;
                switch (layoutType){
                    case "layout_1":
                        relativeLayout = getLayoutInflater().inflate(R.layout.layout_oneitem,null);
                        break;
                    case "layout_2":
                        relativeLayout = getLayoutInflater().inflate(R.layout.layout_twoitem,null);
                        break;
                    case "layout_3":
                        relativeLayout = getLayoutInflater().inflate(R.layout.layout_threeitem,null);
                        break;
                    case "layout_4":
                        relativeLayout = getLayoutInflater().inflate(R.layout.layout_fouritem,null);
                        break;
                    default:
                        relativeLayout = getLayoutInflater().inflate(R.layout.layout_oneitem,null);
                        break;
                }
                Log.d("productlayoutfromserver",relativeLayout.toString());

                // Only layout_1 or an empty layout name gets dividers. The bottom divider is
                // hidden on the last visited row: with the cap, a list of 8 hides it at index 5
                // and a list of 4 at index 3; with allProducts, a list of 8 hides it at index 7.
                // Other unknown names inflate layout_oneitem but skip this block.
                if (layoutType.equals("layout_1")||layoutType.isEmpty()) {
                    if(!allProducts) {
                        if (loadedList.size() >= 6) {
                            if (i == 5) {
                                relativeLayout.findViewById(R.id.bottomdivider).setVisibility(View.GONE);
                            }
                        } else {
                            if (i == loadedList.size() - 1) {
                                relativeLayout.findViewById(R.id.bottomdivider).setVisibility(View.GONE);
                            }
                        }
                    }else {
                        if (i == loadedList.size()-1) {
                            relativeLayout.findViewById(R.id.bottomdivider).setVisibility(View.GONE);
                        }
                    }
                    relativeLayout.findViewById(R.id.topdivider).setBackgroundColor(accentColor);
                    relativeLayout.findViewById(R.id.topdivider2).setBackgroundColor(accentColor);
                }
                // Under the "diserria" theme the item header of every layout is repainted with a
                // fixed color.
                if(SharedPreferenceClass.getThemeName(this).equals("diserria")){
                    View cardContainer = relativeLayout.findViewById(R.id.item_header);
                    cardContainer.setBackgroundColor(Color.parseColor("#eacfa0"));
                }
                calligrapher.setFont(relativeLayout, SharedPreferenceClass.getFontPath(getApplicationContext()));
               final ImageView productImage = (ImageView) relativeLayout.findViewById(R.id.prod_image);
               final CustomizedTextView nameTextView = (CustomizedTextView) relativeLayout.findViewById(R.id.item_name);
                final CustomizedTextView priceTextView = (CustomizedTextView) relativeLayout.findViewById(R.id.item_price);
                final IconTextView favouriteButton = (IconTextView) relativeLayout.findViewById(R.id.prod_favourite);
                final IconTextView shareButton = (IconTextView) relativeLayout.findViewById(R.id.prod_share);
                final IconTextView cart_button = (IconTextView) relativeLayout.findViewById(R.id.cart_button);
                // In layout_4 each LinearLayout child of the item header has its background cast
                // to GradientDrawable and recolored: a fixed color under the "light" theme,
                // otherwise the accent color. Layout_3 below does the same through
                // item_header_three.
                if(layoutType.equals("layout_4")){
                    LinearLayout priceAndNameContainer  = (LinearLayout) relativeLayout.findViewById(R.id.item_header);
                    for(int x=0;x<priceAndNameContainer.getChildCount();x++){
                        View curChild = priceAndNameContainer.getChildAt(x);
                        if(curChild instanceof LinearLayout){
                            GradientDrawable backgroundShape = (GradientDrawable) ((LinearLayout) curChild).getBackground();
                            if(SharedPreferenceClass.getThemeName(this).equals("light")){
                                backgroundShape.setColor(Color.parseColor("#067eb0"));
                            }else {
                                backgroundShape.setColor(accentColor);
                            }

                        }
                    }

                }
                if(layoutType.equals("layout_3")){
                    LinearLayout priceAndNameContainer  = (LinearLayout) relativeLayout.findViewById(R.id.item_header_three);
                    for(int x=0;x<priceAndNameContainer.getChildCount();x++){
                        View curChild = priceAndNameContainer.getChildAt(x);
                        if(curChild instanceof LinearLayout){
                            GradientDrawable backgroundShape = (GradientDrawable) ((LinearLayout) curChild).getBackground();
                            if(SharedPreferenceClass.getThemeName(this).equals("light")){
                                backgroundShape.setColor(Color.parseColor("#067eb0"));
                            }else {
                                backgroundShape.setColor(accentColor);
                            }
                        }
                    }

                }
                // An empty product map adds no row at all, yet it still uses one of the six capped
                // indices; one empty map among the first six leaves five rows shown.
                final HashMap<String, String> product = loadedList.get(i);
                if (!product.isEmpty()) {
                    // The heart icon is registered under the product id before any listener uses
                    // heartViews, so this row takes part in the sync loops below.
                    final HashMap<String, IconTextView> heartEntry = new HashMap<>();
                    heartEntry.put(product.get("id"), favouriteButton);
                    heartViews.add(heartEntry);
                    final Spanned itemName;
                    // Names longer than 15 characters are cut to their first 15 plus "..": a
                    // 20-character name shows as 15 characters and two dots, and a 15-character
                    // name is shown whole.
                    if(product.get("prodName").length()>15){
                        itemName = Html.fromHtml(product.get("prodName").substring(0,15)+"..");
                    }else{

                        itemName = Html.fromHtml(product.get("prodName"));
                    }
                    // The price is re-rendered through Double, so "12" shows as the currency
                    // symbol followed by "12.0". A prodPrice that does not parse as a number
                    // (an empty one, say) is shown as it is stored.
                    String shownPrice = product.get("prodPrice");
                    try {
                        shownPrice = String.valueOf(Double.parseDouble(shownPrice));
                    } catch (NumberFormatException e) {
                        // shownPrice stays as stored
                    }
                    final Spanned itemPrice = Html.fromHtml(SharedPreferenceClass.getCurrencySymbol(getApplicationContext()) + shownPrice);
                    // addSection runs on the main thread, from onPostExecute, so runOnUiThread
                    // runs this block at once rather than queuing it.
                    Dashboard.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // Icons sit on a colored header in layout_3 and layout_4 and so are
                            // white; in the other layouts they use the stored text color.
                            if(layoutType.equals("layout_3") || layoutType.equals("layout_4")){
                                favouriteButton.setTextColor(lightTextColor);
                                shareButton.setTextColor(lightTextColor);
                                cart_button.setTextColor(lightTextColor);
                            }else {
                                favouriteButton.setTextColor(textColor);
                                shareButton.setTextColor(textColor);
                                cart_button.setTextColor(textColor);
                            }
                            // Only the first of the comma-separated image addresses is loaded,
                            // resized to 200 by 200 with no placeholder.
                            Picasso.with(getApplicationContext()).load(product.get("image").split(",")[0]).noPlaceholder().resize(200, 200).into(productImage,null);
                            nameTextView.setText(itemName);
                            nameTextView.setTextColor(textColor);
                            priceTextView.setText(itemPrice);
                        }
                    });
                    // The heart starts filled only if the product id is already in the wishlist.
                    if (SharedPreferenceClass.isInWishList(getApplicationContext(), product.get("id"))) {
                        Dashboard.this.runOnUiThread(new Runnable() {
                            public void run() {
                                favouriteButton.setText("{fa-heart}");
                            }
                        });
                    }
                  // Each tap toggles wishlist membership, then repaints every registered heart
                  // with the same id, so a product shown in several sections changes in all of
                  // them.
                  favouriteButton.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          if (SharedPreferenceClass.isInWishList(Dashboard.this, product.get("id"))) {
                              SharedPreferenceClass.removeFromWishList(Dashboard.this, product.get("id"));
                              Dashboard.this.runOnUiThread(new Runnable() {
                                  public void run() {
                                      favouriteButton.setText("{fa-heart-o}");
                                  }
                              });
                              for(int x=0;x<heartViews.size();x++){
                                  if(heartViews.get(x).keySet().contains(product.get("id"))){
                                      heartViews.get(x).get(product.get("id")).setText("{fa-heart-o}");
                                  }
                              }
                          } else {
                              SharedPreferenceClass.addToWishList((String) product.get("id"), Dashboard.this);

                              favouriteButton.setText("{fa-heart}");
                              for(int x=0;x<heartViews.size();x++){
                                  if(heartViews.get(x).keySet().contains(product.get("id"))){
                                      heartViews.get(x).get(product.get("id")).setText("{fa-heart}");
                                  }
                              }
                          }
                      }
                  });

                    // Handling raw touches, and returning true, keeps the listener receiving the
                    // whole gesture. On ACTION_DOWN the icon takes pressedColor for 50 ms before
                    // its normal color is restored; on ACTION_UP a chooser opens to share the
                    // product's permalink as plain text.
                    shareButton.setOnTouchListener(new View.OnTouchListener() {
                          @Override
                          public boolean onTouch(View v, MotionEvent event) {
                              switch(event.getAction()) {
                                  case MotionEvent.ACTION_DOWN:
                                      shareButton.setTextColor(pressedColor);
                                      new Handler().postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              if(layoutType.equals("layout_3") || layoutType.equals("layout_4")){
                                                  shareButton.setTextColor(lightTextColor);
                                              }else {
                                                  shareButton.setTextColor(textColor);
                                              }

                                          }
                                      }, 50);
                                      break;
                                  case MotionEvent.ACTION_UP:
                                      Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                      shareIntent.setType("text/plain");
                                      shareIntent.putExtra(Intent.EXTRA_TEXT, product.get("permalink"));
                                      startActivity(Intent.createChooser(shareIntent, "Share using"));
                                      break;
                              }
                              return true;

                          }
                      });
                      ((View) relativeLayout).setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              progressBar.setVisibility(View.VISIBLE);
                              progressAnimator.start();
                              HashMap<String, String> clickedItem = product;
                              Intent switchToDetails = new Intent(Dashboard.this, ProductDetails.class);
                              switchToDetails.putExtra("id", (String) clickedItem.get("id"));
                              Bundle b = new Bundle();
                              b.putSerializable("clickedItem", clickedItem);
                              switchToDetails.putExtra("bundle", b);
                              startActivity(switchToDetails);
                          }
                      });
                      // The badge is registered under the product id, then shown with the stored
                      // count only when that count is not "0".
                      final TextView cartTextView = (TextView) relativeLayout.findViewById(R.id.numberincart);
                  HashMap<String,TextView> badgeEntry = new HashMap<>();
                  badgeEntry.put(product.get("id"),cartTextView);
                  priceViews.add(badgeEntry);
                  String totalCount = SharedPreferenceClass.getCartCount(getApplicationContext(),product.get("id"));
                      if (!totalCount.equals("0")) {
                          cartTextView.setVisibility(View.VISIBLE);
                          cartTextView.setText(totalCount);
                      }
                    ((RelativeLayout) relativeLayout.findViewById(R.id.cart_layout)).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            switch(event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    cart_button.setTextColor(pressedColor);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            if(layoutType.equals("layout_3") || layoutType.equals("layout_4")){
                                                cart_button.setTextColor(lightTextColor);
                                            } else {
                                                cart_button.setTextColor(textColor);
                                            }
                                        }
                                    }, 50);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    SharedPreferenceClass.addToCart((String)product.get("id"), (String)product.get("prodPrice"), getApplicationContext());
                                    SetUpToolbar.refresh(Dashboard.this);
                                    String totalCount = SharedPreferenceClass.getCartCount(getApplicationContext(), (String)product.get("id"));
                                    cartTextView.setText(totalCount);
                                    cartTextView.setVisibility(View.VISIBLE);
                                    for(int x=0;x<priceViews.size();x++){
                                        if(priceViews.get(x).keySet().contains(product.get("id"))){
                                            TextView countView = priceViews.get(x).get(product.get("id"));
                                            countView.setText(totalCount);
                                            countView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    ((CartFragment)getSupportFragmentManager().findFragmentById(R.id.cartfragment)).bindDrawer(drawerLayout);
                                    final View cartView = findViewById(R.id.cartfragment);
                                    Snackbar snackbar = Snackbar.make(findViewById(R.id.layout_main), "The product is added to cart", Snackbar.LENGTH_LONG);
                                    // The snackbar's action text is made white and the bar gets a
                                    // fixed background color and the stored font before it is
                                    // shown.
                                    TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_action);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.setAction("See Cart", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            drawerLayout.openDrawer(cartView);
                                        }
                                    });
                                    calligrapher.setFont(snackbar.getView(),SharedPreferenceClass.getFontPath(getApplicationContext()));
                                    snackbar.getView().setBackgroundColor(Color.parseColor("#176b00"));
                                    snackbar.show();
                                    break;
                            }
                            return true;



                        }

                    });

                    View ourItem = ((View) relativeLayout);
                    sectionItemContainer.addView(ourItem);
                }
            }
        }

        sectionContainer.addView(topSaleHeader);
        sectionContainer.addView(ourLayout);
    }
    /**
     * Returning to this screen refreshes the toolbar, rebuilds all sections from the stored lists
     * so cart and wishlist changes made elsewhere show up, and binds the cart drawer again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SetUpToolbar.refresh(this);
        new SetUpCustomSections().execute();
        ((CartFragment)getSupportFragmentManager().findFragmentById(R.id.cartfragment)).bindDrawer(drawerLayout);
    }

    /**
     * Reads the stored slides on a worker thread and posts one runnable to the main thread that
     * adds every slide and then clears sliderLocked; the permission it holds is passed to each
     * DefaultSliderView.
     */
    class FeatureFetcher implements Runnable
    {
        int permission =0;
        public FeatureFetcher(int permission){
            this.permission = permission;
        }

        @Override
        public void run() {

           final ArrayList<HashMap<String,String>> featureList  = DashBoardSharedPreference.getCustomSliderList(Dashboard.this);
            // nothing is stored when the shop sends no custom slides
            if (featureList == null) {
                return;
            }
            Dashboard.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("urlmaps","123");
                    for(int i=0; i<featureList.size(); i++) {
                        HashMap<String, String> url_maps = featureList.get(i);
                        Log.d("urlmaps", url_maps.toString());
                        // Three cases decide the bundle key. A non-empty link that matches the web
                        // address pattern or ends with "/" is kept under "url". Any other
                        // non-empty link, such as a bare product id like 42, is kept under "id".
                        // An empty link stores an empty "url".
                        if(url_maps.get("link_url").length()!=0){

                            if(url_maps.get("link_url").matches("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]") || url_maps.get("link_url").endsWith("/")){
                                DefaultSliderView textSliderView = new DefaultSliderView(Dashboard.this,permission);
                                textSliderView
                                        .image(url_maps.get("image"))
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .setOnSliderClickListener(Dashboard.this);
                                sliderLayout.addSlider(textSliderView);
                                // The bundle is attached in the same main-thread runnable as
                                // addSlider, so no tap can reach onSliderClick before its bundle
                                // exists.
                                textSliderView.bundle(new Bundle());
                                textSliderView.getBundle()
                                        .putString("url", url_maps.get("link_url"));
                            }else {
                                DefaultSliderView textSliderView = new DefaultSliderView(Dashboard.this,permission);
                                textSliderView
                                        .image(url_maps.get("image"))
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .setOnSliderClickListener(Dashboard.this);
                                sliderLayout.addSlider(textSliderView);
                                textSliderView.bundle(new Bundle());
                                textSliderView.getBundle()
                                        .putString("id", url_maps.get("link_url"));
                            }
                        }else {
                            DefaultSliderView textSliderView = new DefaultSliderView(Dashboard.this,permission);
                            textSliderView
                                    .image(url_maps.get("image"))
                                    .setScaleType(BaseSliderView.ScaleType.Fit)
                                    .setOnSliderClickListener(Dashboard.this);
                            sliderLayout.addSlider(textSliderView);
                            textSliderView.bundle(new Bundle());
                            textSliderView.getBundle()
                                    .putString("url", "");
                        }



                    }
                    sliderLocked = false;
                }
            });

        }

    }



    @Override
    public void onSliderClick(BaseSliderView slider) {
        String id =slider.getBundle().getString("id");
        String url = slider.getBundle().getString("url");
        // The bundle is read before this check, but nothing happens while the slides are still
        // being added.
        if(sliderLocked)
            return;
        if(DashBoardSharedPreference.getSliderPermission(this)==1) {
            if(url!=null) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }

                if (url.matches("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]")) {
                    Log.d("clickurl", url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }

        }else {
            if (id == null) {

            } else if (!id.isEmpty()) {
                HashMap<String, String> product;
                DBHelper dbHelper = new DBHelper(getApplicationContext());
                // An id that is not in the local database returns an empty map here, and the click
                // is then ignored.
                product = dbHelper.getProductById(id);
                if (!product.isEmpty()) {
                    Intent switchToFeatureDetail = new Intent(Dashboard.this, ProductDetails.class);
                    switchToFeatureDetail.putExtra("id", id);
                    Bundle b = new Bundle();
                    b.putSerializable("clickedItem", product);
                    switchToFeatureDetail.putExtra("bundle", b);
                    startActivity(switchToFeatureDetail);

                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * The refreshed data is shown by starting a new instance of this screen and finishing this
     * one; the new intent has no "firsttime" extra, so the first-run notice stays hidden.
     */
    @Override
    public void onComplete() {

        swipeRefreshLayout.setRefreshing(false);
        startActivity(new Intent(Dashboard.this,Dashboard.class));
        finish();
    }

    /**
     * Loads the six product lists from preferences in doInBackground and rebuilds toolbar and
     * sections in onPostExecute on the main thread. AsyncTask makes the field writes from
     * doInBackground visible to onPostExecute. Overlapping runs, from onCreate and onResume, read
     * the same stored data.
     */
    class SetUpCustomSections extends AsyncTask{
        @Override
        protected Object doInBackground(Object[] params) {
            // The stored font name becomes an asset path: a name "abc" gives "fonts/abc.ttf".
            fontPath = "fonts/" + SharedPreferenceClass.getFontPath(getApplicationContext()) + ".ttf";
            popularProducts = DashBoardSharedPreference.getMostPopular(getApplicationContext());

            topSales = DashBoardSharedPreference.getTopSales(getApplicationContext());

            latestProducts = DashBoardSharedPreference.getLatest(getApplicationContext());

            sectionOne = DashBoardSharedPreference.getSectionOne(getApplicationContext());

            sectionTwo = DashBoardSharedPreference.getSectionTwo(getApplicationContext());

            sectionThree = DashBoardSharedPreference.getSectionThree(getApplicationContext());


            return "";
        }

        @Override
        protected void onPostExecute(Object results) {
            super.onPostExecute((String) results);
            Log.d("trye","sdf");
            // The toolbar is set up again after every load, so each resume gets a new toolbar
            // before the sections are rebuilt.
            toolbar = SetUpToolbar.setUp("Home",Dashboard.this);
            setSupportActionBar(toolbar);
            String filterorder = DashBoardSharedPreference.getFilterOrder(Dashboard.this);
            // With no stored order, all eight codes are used in numeric order: popular, latest,
            // top sales, the three custom sections, then the banner and the welcome text.
            if(filterorder.isEmpty()){
                filterorder = "[\"1\",\"2\",\"3\",\"4\",\"5\",\"6\",\"7\",\"8\"]";
            }
            applyFilterOrder(filterorder);

        }
    }

}
