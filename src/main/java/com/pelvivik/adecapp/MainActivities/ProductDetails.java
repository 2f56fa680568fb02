/*
 * Shows one product passed in by the starting intent: its name, price, description, category tags,
 * image slider, related products and cart and wishlist controls, styled from the
 * SharedPreferenceClass theme and layout settings. onCreate reads the product map and fills the
 * bound views. It then wires the click, drawer, scroll and refresh listeners and builds the slider
 * and the related-product rows. Cart counts and wishlist state live in SharedPreferenceClass and
 * are read again in onResume and whenever a drawer closes. relatedViews keeps each related row's
 * count view for that refresh. A pull-to-refresh runs LoadingActivity, and onComplete relaunches
 * this screen with the same bundle.
 */
package com.pelvivik.adecapp.MainActivities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.joanzapata.iconify.widget.IconTextView;
import com.pelvivik.adecapp.Classes.DBHelper;
import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.CartFragment;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import me.anwarshahriar.calligrapher.Calligrapher;

public class ProductDetails extends AppCompatActivity implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener, LoadingActivity.OnComplete {
    /**
     * The fields from addToCartLayout to swipeRefreshLayout are package-private so
     * ProductDetails$$ViewInjector can assign them; they are null until ButterKnife.inject runs in
     * onCreate.
     */
    LinearLayout addToCartLayout;
    LinearLayout wishListLayout;
    LinearLayout shareLayout;
    TextView prodName;
    TextView prodPrice;
    TextView prodDescription;
    TextView title;
    TextView cartIndivProdCount;
    LinearLayout mainProductDetails;
    LinearLayout relatedProductContainer;
    LinearLayout lowerLayout;
    LinearLayout layoutBetweenHorizontal;
    ImageView inWishList;
    LinearLayout tagsContainer;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Image URLs keyed by their position as a string ("0", "1", ...), filled by setupSlider.
     */
    HashMap<String, String> sliderItems = new HashMap<String, String>();
    /**
     * The product on show, read from the intent; this class reads its keys id, prodName,
     * prodPrice, description, categories, image, related_ids and permalink.
     */
    HashMap<String, String> clickedItem;
    /**
     * Holds one single-entry map per related product row, from that product's id to its cart count
     * view, so that closing a drawer can refresh every row's badge.
     */
    ArrayList<HashMap<String, TextView>> relatedViews = new ArrayList<HashMap<String, TextView>>();
    ArrayList<HashMap<String, String>> productList;
    ScrollView scrollView;
    /**
     * Animates progressBar up to 100 while a tapped category or related product opens; its end
     * listener hides the bar again.
     */
    ObjectAnimator progressAnimator;
    LoadingActivity loadingActivity;
    Toolbar toolbar;
    NavigationDrawerFragment navigationDrawerFragment;
    private SliderLayout sliderLayout;
    private DrawerLayout drawerLayout;
    private AdView adView;
    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewers);
        // Must follow setContentView, because the bound ids are looked up in that layout; every
        // bound field used below depends on this call.
        ButterKnife.inject(this);
        final Intent intent = getIntent();
        productList = new ArrayList<HashMap<String, String>>();
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // The activity registers itself as the LoadingActivity.OnComplete listener, which is used
        // by the pull-to-refresh set up below.
        loadingActivity = new LoadingActivity();
        loadingActivity.onCompleteListener = this;

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The starting intent must carry a Bundle extra named "bundle" that holds the product map
        // under "clickedItem"; the related-product rows below build their intents in this same
        // shape.
        clickedItem = (HashMap<String, String>) intent.getBundleExtra("bundle").getSerializable("clickedItem");
        prodName.setText(clickedItem.get("prodName"));
        prodName.setTextColor(SharedPreferenceClass.getTextColor(this));
        String price = clickedItem.get("prodPrice");
        // The price is parsed and re-stringified, so "25" shows as the symbol followed by "25.0".
        // A non-numeric price (an empty one, say) is shown as stored. The result goes through
        // Html.fromHtml, so markup in the symbol is rendered.
        try {
            String formatedPrice = SharedPreferenceClass.getCurrencySymbol(this) + Double.parseDouble(price);
            prodPrice.setText(Html.fromHtml(formatedPrice));
        } catch (NumberFormatException e) {
            prodPrice.setText(Html.fromHtml(SharedPreferenceClass.getCurrencySymbol(this) + price));
        }
        // An empty description hides the view rather than leaving a blank gap.
        if (clickedItem.get("description").isEmpty()) {
            prodDescription.setVisibility(View.GONE);
        } else {
            prodDescription.setText(Html.fromHtml(clickedItem.get("description")));
        }
        toolbar = SetUpToolbar.setUp(clickedItem.get("prodName"), this);
        setSupportActionBar(toolbar);
        // The light theme recolors the icons and labels inside lowerLayout. Other themes paint its
        // background with the theme color instead, which must be a string Color.parseColor
        // accepts.
        if (SharedPreferenceClass.getThemeName(this).equals("light")) {
            tintLinearLayout(lowerLayout);
        } else {
            lowerLayout.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(this)));
        }

        // Each comma-separated category becomes its own tappable tag. With "Shoes,Sale" the tags
        // read "Shoes," and "Sale", because a comma is appended to every tag but the last.
        final String[] categories = clickedItem.get("categories").split(",");
        for (int i = 0; i < categories.length; i++) {

            CustomizedTextView keywords = new CustomizedTextView(this);
            keywords.setText(new SpannableString(Html.fromHtml(categories[i])));
            keywords.setPadding(5, 5, 5, 5);
            // index is a final copy of i, so each listener opens the category it was made for.
            final int index = i;
            keywords.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows and animates the progress bar while ProductsUnderCategory starts,
                    // passing the category text as "catname".
                    progressBar.setVisibility(View.VISIBLE);
                    progressAnimator.start();
                    startActivity(new Intent(ProductDetails.this, ProductsUnderCategory.class).putExtra("catname", categories[index]));
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            keywords.setLayoutParams(params);
            keywords.setTextColor(SharedPreferenceClass.getTextColor(this));
            keywords.setTextSize(12);
            if (i != categories.length - 1) {
                keywords.append(",");
            }
            tagsContainer.addView(keywords);
        }
        // The diserria theme takes priority. Otherwise layout_2 gets a tiled background and every
        // other layout gets plain white.
        if (SharedPreferenceClass.getThemeName(this).equals("diserria")) {
            mainProductDetails.setBackgroundResource(R.drawable.abstract_latte);
        } else {
            if (SharedPreferenceClass.getLayoutName(this).equals("layout_2"))
                mainProductDetails.setBackgroundResource(R.drawable.all_white_tiles);
            else
                mainProductDetails.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The count comes back as a string and is shown as it is; the add-to-cart handler later
        // parses this text as an integer.
        String countinCart = SharedPreferenceClass.getCartCount(this, clickedItem.get("id"));
        cartIndivProdCount.setText(countinCart);
        // Only shows the marker here; onResume also hides it when the item is no longer on the
        // wishlist.
        if (SharedPreferenceClass.isInWishList(this, clickedItem.get("id"))) {
            inWishList.setVisibility(View.VISIBLE);
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button. Its onDrawerClosed reads
        // this product's cart count again, since the cart drawer may have changed it.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0) {
            @Override
            public final void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                String countText = SharedPreferenceClass.getCartCount(getApplicationContext(), clickedItem.get("id"));
                cartIndivProdCount.setText(countText);

            }
        };
        // A second listener on the same drawer events refreshes the related rows, so both
        // listeners run when a drawer closes.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public final void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public final void onDrawerClosed(View view) {
                // refresh the cart counts shown on the related products
                for (int i = 0; i < relatedViews.size(); i++) {
                    HashMap<String, TextView> countHash = relatedViews.get(i);
                    for (String key : countHash.keySet()) {
                        String countText = SharedPreferenceClass.getCartCount(getApplicationContext(), key);
                        TextView countView = countHash.get(key);
                        countView.setText(countText);
                        // A count of 0 hides the badge and any other count shows it; the stored
                        // count must parse as an integer.
                        if (Integer.parseInt(countText) == 0) {
                            countView.setVisibility(View.GONE);
                        } else {
                            countView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public final void onDrawerStateChanged(int newState) {
            }

            @Override
            public final void onDrawerOpened(View view) {
            }
        });

        // The navigation fragment is set up only after both drawer listeners have been added.
        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        navigationDrawerFragment.setUp(drawerLayout, 0);

        // With a single target value, progress animates from the bar's current value to 100 over
        // 1500 ms, slowing toward the end.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 100);
        progressAnimator.setDuration(1500);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the bar once the fill finishes; the start, cancel and repeat callbacks do
                // nothing.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // Pull-to-refresh is enabled only while the scroll view sits at its top, so scrolling back
        // up inside the page is not taken as a refresh gesture.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = scrollView.getScrollY(); // For ScrollView
                if (scrollY == 0) //scrollView has reached the top
                {
                    swipeRefreshLayout.setEnabled(true);
                } else
                    swipeRefreshLayout.setEnabled(false);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Starts a reload through loadingActivity; onComplete is the callback that stops
                // the spinner and relaunches the screen.
                loadingActivity.fetchAndLoadData(getApplicationContext(), 0);
            }
        });

        addToCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores one more of this product at its current price, then refreshes the
                // toolbar.
                SharedPreferenceClass.addToCart(clickedItem.get("id"), clickedItem.get("prodPrice"), ProductDetails.this.getApplicationContext());
                SetUpToolbar.refresh(ProductDetails.this);
                // The badge is bumped from its own text instead of being read from storage again,
                // so "2" becomes "3". This relies on the text set in onCreate, onResume or on
                // drawer close being an integer.
                String countText = cartIndivProdCount.getText().toString();
                int count = Integer.parseInt(countText);
                countText = String.valueOf(count + 1);
                cartIndivProdCount.setText(countText);
                // The snackbar's See Cart action opens the drawer whose view id is
                // cartSlidingDrawer, and the cart fragment is bound to drawerLayout again after
                // every add.
                final View sliderView = findViewById(R.id.cartSlidingDrawer);
                Snackbar.make(findViewById(R.id.coordinatorLayout), "The product is added to cart", Snackbar.LENGTH_LONG)
                        .setAction("See Cart", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                drawerLayout.openDrawer(sliderView);
                            }
                        })
                        .show();

                ((CartFragment) getSupportFragmentManager().findFragmentById(R.id.cartSlidingDrawer)).bindDrawer(drawerLayout);
            }
        });

        wishListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored state, not the marker's visibility, decides which way the toggle
                // goes; the snackbar text reports the result.
                String prompt;
                if (SharedPreferenceClass.isInWishList(ProductDetails.this, clickedItem.get("id"))) {
                    SharedPreferenceClass.removeFromWishList(ProductDetails.this, clickedItem.get("id"));
                    inWishList.setVisibility(View.GONE);
                    prompt = "Removed from wishlist";
                } else {
                    SharedPreferenceClass.addToWishList(clickedItem.get("id"), ProductDetails.this.getApplicationContext());
                    inWishList.setVisibility(View.VISIBLE);
                    prompt = "Added to wishlist";
                }
                Snackbar.make(findViewById(R.id.coordinatorLayout), prompt, Snackbar.LENGTH_LONG)
                        .setAction("See Wish List", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getApplicationContext(), WishList.class));
                            }
                        })
                        .show();

            }
        });

        // Shares the product's permalink as plain text through the system chooser.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, clickedItem.get("permalink"));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        });

        // The image value is a comma-separated list of URLs, and each URL becomes one slide.
        setupSlider(clickedItem.get("image"));
        View v = null;
        // layout_2 uses the list-style related header, while layout_1 and any other name use the
        // grid one.
        switch (SharedPreferenceClass.getLayoutName(this)) {
            case "layout_1":
                v = getLayoutInflater().inflate(R.layout.row_related_grid_view, null);
                break;
            case "layout_2":
                v = getLayoutInflater().inflate(R.layout.row_related_list_view, null);
                break;
            default:
                v = getLayoutInflater().inflate(R.layout.row_related_grid_view, null);
                break;
        }
        TextView relatedText = (TextView) v.findViewById(R.id.relatedText);
        relatedText.setText("Related Products");
        layoutBetweenHorizontal.addView(v);
        // With no related ids, both the header and the container are hidden and no rows are built.
        if (clickedItem.get("related_ids").isEmpty()) {
            relatedText.setVisibility(View.GONE);
            relatedProductContainer.setVisibility(View.GONE);
        } else {
            showRelatedProducts(clickedItem.get("related_ids"));
        }

        // The client is built here but is connected only in onStart and disconnected in onStop.
        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    /**
     * Walks the container's children and recurses into nested LinearLayout and RelativeLayout
     * views, tinting images with a MULTIPLY color filter and text with the same color. The
     * inWishList marker and the cartIndivProdCount badge are skipped so they keep their own
     * colors.
     */
    private void tintLinearLayout(LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof ImageView) {
                ImageView image = (ImageView) view;
                if (image.getId() != R.id.inWishList) {
                    image.setColorFilter(Color.parseColor("#067eb0"), PorterDuff.Mode.MULTIPLY);
                }
            } else if (view instanceof TextView) {
                TextView text = (TextView) view;
                if (text.getId() != R.id.cartIndivProdCount) {
                    text.setTextColor(Color.parseColor("#067eb0"));
                }
            } else if (view instanceof LinearLayout) {
                tintLinearLayout((LinearLayout) view);
            } else if (view instanceof RelativeLayout) {
                tintRelativeLayout((RelativeLayout) view);
            }
        }
    }

    /**
     * Does the same walk as tintLinearLayout, but for a RelativeLayout; the two methods call each
     * other to handle mixed nesting.
     */
    private void tintRelativeLayout(RelativeLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof ImageView) {
                ImageView image = (ImageView) view;
                if (image.getId() != R.id.inWishList) {
                    image.setColorFilter(Color.parseColor("#067eb0"), PorterDuff.Mode.MULTIPLY);
                }
            } else {
                if (view instanceof TextView) {
                    TextView text = (TextView) view;
                    if (text.getId() != R.id.cartIndivProdCount) {
                        text.setTextColor(Color.parseColor("#067eb0"));
                    }
                } else {
                    if (view instanceof LinearLayout) {
                        tintLinearLayout((LinearLayout) view);
                    } else {
                        if (view instanceof RelativeLayout) {
                            tintRelativeLayout((RelativeLayout) view);
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Only logs the call, then passes it on to the default handling.
        Log.d("trimming memory", "trimming memory");
        super.onTrimMemory(level);
    }

    @Override
    protected void onResume() {
        // Re-syncs the state that other screens can change while this one is paused: the cart
        // fragment's drawer binding, the wishlist marker and this product's cart count.
        super.onResume();
        SetUpToolbar.refresh(this);
        ((CartFragment) getSupportFragmentManager().findFragmentById(R.id.cartSlidingDrawer)).bindDrawer(drawerLayout);
        if (SharedPreferenceClass.isInWishList(ProductDetails.this, clickedItem.get("id"))) {
            inWishList.setVisibility(View.VISIBLE);

        } else {
            inWishList.setVisibility(View.GONE);

        }

        String countinCart = SharedPreferenceClass.getCartCount(this, clickedItem.get("id"));
        cartIndivProdCount.setText(countinCart);

    }

    /**
     * Splits the comma-separated URLs into sliderItems and adds one TextSliderView per entry, each
     * centered inside its frame without cropping and with an empty description. Slides are added
     * in the map's iteration order.
     */
    private void setupSlider(String images) {
        sliderLayout = (SliderLayout) findViewById(R.id.slider);
        String[] items = images.split(",");
        for (int i = 0; i < items.length; i++) {
            sliderItems.put(String.valueOf(i), items[i]);
        }
        for (String key : sliderItems.keySet()) {
            TextSliderView sliderView = new TextSliderView(this);
            sliderView.description("");
            sliderView
                    .image(sliderItems.get(key))
                    .setScaleType(BaseSliderView.ScaleType.CenterInside);

            sliderView.setOnSliderClickListener(ProductDetails.this);

            sliderView.bundle(new Bundle());

            sliderLayout.addSlider(sliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Slides change every 4000 ms; the activity also registers as a page-change listener,
        // though its page callbacks are empty.
        sliderLayout.setDuration(4000);
        sliderLayout.addOnPageChangeListener(ProductDetails.this);

    }

    //called when a slide is clicked
    @Override
    public final void onSliderClick(BaseSliderView baseSliderView) {

    }

    //abstract method implementations of viewpager
    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Builds one row for each related id found through DBHelper and puts the rows in a red or blue
     * list container chosen by layout name, then adds that container to relatedProductContainer.
     * Ids with no stored product are skipped, and if none match, a see-more row is added instead.
     */
    private void showRelatedProducts(String relatedids) {
        String[] ids = relatedids.split(",");
        DBHelper dbHelper = new DBHelper(this);
        View mainLayout;
        final String currentLayout = SharedPreferenceClass.getLayoutName(this);
        if (currentLayout.equals("layout_4")) {
            mainLayout = getLayoutInflater().inflate(R.layout.row_related_list_view_red, null);
        } else {
            mainLayout = getLayoutInflater().inflate(R.layout.row_related_list_view_blue, null);

        }
        LinearLayout containerLayout = (LinearLayout) mainLayout.findViewById(R.id.container);
        Log.d("relatedidarrays", relatedids + "," + relatedids.length());
        // noSeeLayoutRequired ends true when the see-more row is needed: either split yields no
        // ids, as it does for ",", or no id finds a product.
        boolean noSeeLayoutRequired = false;
        if (ids.length == 0) {
            noSeeLayoutRequired = true;

        }
        if (noSeeLayoutRequired) {
            final View productView = getLayoutInflater().inflate(R.layout.row_related_product_see_more_layout, null);
            containerLayout.addView(productView);

        } else {
            // Starts as true here and is cleared by the first product found.
            noSeeLayoutRequired = true;
            for (int i = 0; i < ids.length; i++) {
                final HashMap<String, String> product = dbHelper.getProductById(ids[i]);
                // An empty map means the id has no stored product, so that id adds no row.
                if (!product.isEmpty()) {
                    noSeeLayoutRequired = false;
                    View productView;
                    // Maps layout names to row layouts: layout_3 uses the layout_4 row and
                    // layout_4 uses the layout_5 row. layout_1 and unknown names get the layout_1
                    // row, with its side margins painted in the theme color.
                    switch (currentLayout) {
                        case "layout_1":
                            productView = getLayoutInflater().inflate(R.layout.row_products_list_view_layout_1, null);
                            productView.findViewById(R.id.leftMargin).setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(getApplicationContext())));
                            productView.findViewById(R.id.rightMargin).setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(getApplicationContext())));
                            break;
                        case "layout_2":
                            productView = getLayoutInflater().inflate(R.layout.row_products_list_view_layout_2, null);
                            break;
                        case "layout_3":
                            productView = getLayoutInflater().inflate(R.layout.row_products_list_view_layout_4, null);
                            break;
                        case "layout_4":
                            productView = getLayoutInflater().inflate(R.layout.row_products_list_view_layout_5, null);
                            break;
                        default:
                            productView = getLayoutInflater().inflate(R.layout.row_products_list_view_layout_1, null);
                            productView.findViewById(R.id.leftMargin).setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(getApplicationContext())));
                            productView.findViewById(R.id.rightMargin).setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(getApplicationContext())));
                            break;
                    }
                    if (SharedPreferenceClass.getThemeName(getApplicationContext()).equals("diserria"))
                        productView.findViewById(R.id.border).setBackgroundColor(Color.parseColor("#eacfa0"));
                    // Applies the configured font to the whole inflated row.
                    Calligrapher ProdNameCalligrapher = new Calligrapher(this);
                    ProdNameCalligrapher.setFont(productView, SharedPreferenceClass.getFontPath(this));

                    ImageView productImage = (ImageView) productView.findViewById(R.id.prodImage);
                    CustomizedTextView productName = (CustomizedTextView) productView.findViewById(R.id.prodName);
                    CustomizedTextView productPrice = (CustomizedTextView) productView.findViewById(R.id.prodPrice);
                    final IconTextView addToWishlist = (IconTextView) productView.findViewById(R.id.addToWishlist);
                    final IconTextView sendFb = (IconTextView) productView.findViewById(R.id.sendfb);
                    final TextView cartCountForThisItem = (TextView) productView.findViewById(R.id.cartCountForthisItem);
                    final RelativeLayout addToCartLayout = (RelativeLayout) productView.findViewById(R.id.addtocart);
                    final IconTextView addToCart = (IconTextView) productView.findViewById(R.id.addToCart);
                    // Loads only the first URL of the product's comma-separated images, resized to
                    // 200 by 200 pixels with no placeholder.
                    Picasso.with(this).load(product.get("image").split(",")[0]).noPlaceholder().resize(200, 200).into(productImage, null);
                    String prodTitle = null;
                    // Names longer than 15 characters are cut to 15 and given "..", so "Wireless
                    // Headphones Pro" shows as "Wireless Headph..". The cut happens before
                    // Html.fromHtml, so any markup characters count toward the 15.
                    if (product.get("prodName").length() > 15) {
                        prodTitle = product.get("prodName").substring(0, 15) + "..";

                    } else {
                        prodTitle = product.get("prodName");
                    }

                    productName.setText(Html.fromHtml(prodTitle));
                    productName.setTextColor(SharedPreferenceClass.getTextColor(getApplicationContext()));
                    // The price is parsed to a Double and appended to the currency symbol, so "20"
                    // shows as the symbol followed by "20.0".
                    Double price = Double.parseDouble(product.get("prodPrice"));
                    String formatedPrice = SharedPreferenceClass.getCurrencySymbol(this) + price;
                    productPrice.setText(Html.fromHtml(formatedPrice));

                    // layout_3 and layout_4 rows get white action icons; other layouts use the
                    // configured text color.
                    if (currentLayout.equals("layout_3") || currentLayout.equals("layout_4")) {
                        addToWishlist.setTextColor(Color.WHITE);
                        sendFb.setTextColor(Color.WHITE);
                        addToCart.setTextColor(Color.WHITE);
                    } else {
                        addToWishlist.setTextColor(SharedPreferenceClass.getTextColor(this));
                        sendFb.setTextColor(SharedPreferenceClass.getTextColor(this));
                        addToCart.setTextColor(SharedPreferenceClass.getTextColor(this));
                    }
                    final LinearLayout addToWishListLayout = (LinearLayout) productView.findViewById(R.id.addToWishListLayout);
                    HashMap<String, TextView> cartCountHash = new HashMap<String, TextView>();

                    // Registered so that the drawer-close listener can refresh this row's badge by
                    // product id.
                    cartCountHash.put(product.get("id"), cartCountForThisItem);
                    relatedViews.add(cartCountHash);
                    // {fa-heart} and {fa-heart-o} are Iconify icon tokens for a filled heart and
                    // an outline heart.
                    if (SharedPreferenceClass.isInWishList(ProductDetails.this, product.get("id"))) {
                        addToWishlist.setText("{fa-heart}");
                    }

                    final ProductDetails thisClass = ProductDetails.this;
                    addToWishListLayout.setOnClickListener(new View.OnClickListener() {
                                                               @Override
                                                               public void onClick(View v) {
                                                                   // Each tap toggles from the stored state and flips
                                                                   // the icon to match.
                                                                   if (SharedPreferenceClass.isInWishList(thisClass, product.get("id"))) {
                                                                       SharedPreferenceClass.removeFromWishList(thisClass, product.get("id"));
                                                                       addToWishlist.setText("{fa-heart-o}");
                                                                   } else {
                                                                       SharedPreferenceClass.addToWishList(product.get("id"), thisClass);
                                                                       addToWishlist.setText("{fa-heart}");
                                                                   }
                                                               }
                                                           }
                    );
                    sendFb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, product.get("permalink"));
                            sendIntent.setType("text/plain");
                            thisClass.startActivity(Intent.createChooser(sendIntent, "Share using"));

                        }
                    });
                    // A count of "0" leaves the badge with whatever visibility the row layout
                    // gives it; any other count shows the badge with that number.
                    String countText = SharedPreferenceClass.getCartCount(this, product.get("id"));
                    if (!countText.equals("0")) {
                        cartCountForThisItem.setVisibility(View.VISIBLE);
                        cartCountForThisItem.setText(countText);
                    }
                    final ProductDetails activity = this;
                    addToCartLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After adding, this handler reads the stored count again, so the
                            // badge matches storage; it also refreshes the toolbar and binds the
                            // cart fragment to the drawer again.
                            SharedPreferenceClass.addToCart(product.get("id"), product.get("prodPrice"), activity);
                            SetUpToolbar.refresh(activity);
                            String countText = SharedPreferenceClass.getCartCount(activity, product.get("id"));
                            cartCountForThisItem.setText(countText);
                            cartCountForThisItem.setVisibility(View.VISIBLE);
                            ((CartFragment) getSupportFragmentManager().findFragmentById(R.id.cartSlidingDrawer)).bindDrawer(drawerLayout);

                        }
                    });
                    // Tapping the row opens a new ProductDetails for that product, passing its map
                    // in the bundle shape that onCreate expects; the progress bar runs meanwhile.
                    productView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressAnimator.start();
                            Intent intent = new Intent(getApplicationContext(), ProductDetails.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("clickedItem", product);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });
                    containerLayout.addView(productView);
                }
            }

            // Reached when every id missed the database, so the container would otherwise be
            // empty.
            if (noSeeLayoutRequired) {
                final View productView = getLayoutInflater().inflate(R.layout.row_related_product_see_more_layout, null);
                containerLayout.addView(productView);
            }
        }
        relatedProductContainer.addView(mainLayout);

    }

    /**
     * Stops the refresh spinner, then starts this screen again with the original bundle and
     * finishes this instance, so onCreate runs again and rebuilds every view.
     */
    @Override
    public final void onComplete() {
        swipeRefreshLayout.setRefreshing(false);
        startActivity(new Intent(this, ProductDetails.class).putExtra("bundle", getIntent().getBundleExtra("bundle")));
        finish();
    }

    /**
     * Describes this page as a view action for app indexing; onStart and onStop each build a fresh
     * action through this method.
     */
    private static Action getAppIndexAction() {
        Thing object = new Thing.Builder()
                .setName("ProductDetails Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }

    @Override
    public void onStart() {
        // The client is connected before the indexing start call, and onStop makes the end call
        // before disconnecting, so both calls run while the client is connected.
        super.onStart();
        googleApiClient.connect();
        AppIndex.AppIndexApi.start(googleApiClient, getAppIndexAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(googleApiClient, getAppIndexAction());
        googleApiClient.disconnect();
    }
}
