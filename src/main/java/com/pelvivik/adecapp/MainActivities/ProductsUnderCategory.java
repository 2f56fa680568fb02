/*
 * Shows a grid of products read from the local SQLite database, either every product or those
 * whose categories text contains a given name, and lets the user sort them, narrow them to a price
 * range and page through them. onCreate picks the source from the intent extras, loads it into
 * filteredProducts and derives the seek bar's bounds from the cheapest and dearest price. Every
 * sort or filter rewrites filteredProducts and calls showProducts, which builds a new adapter
 * starting from the first page. A pull-to-refresh hands off to LoadingActivity, and onComplete
 * then relaunches this screen with the same extras.
 */
package com.pelvivik.adecapp.MainActivities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.pelvivik.adecapp.Adapters.GridViewAdapter;
import com.pelvivik.adecapp.Classes.DBHelper;
import com.pelvivik.adecapp.Classes.RangeSeekBar;
import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.CartFragment;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ProductsUnderCategory extends AppCompatActivity implements LoadingActivity.OnComplete {
    /**
     * Toolbar title, chosen in onCreate from the intent extras before SetUpToolbar uses it.
     */
    String title;
    /**
     * Source list for the price filter. loadCategoryProducts fills it; loadAllProducts leaves it
     * empty, so in that case the range listener adopts filteredProducts.
     */
    ArrayList<HashMap<String,String>> allProducts;
    /**
     * The list currently shown and paged; sorts reorder it in place and the price filter replaces
     * it. In the category path it is the same list object as allProducts until the first range
     * change, so a sort there reorders both.
     */
    ArrayList<HashMap<String,String>> filteredProducts;
    Comparator<HashMap<String, String>> priceComparator;
    DBHelper dbHelper;

    NavigationDrawerFragment drawerFragment;

    private DrawerLayout drawerLayout;

    private AdView adView;

    Toolbar toolbar;

    GridView gridView;

    LinearLayout filterLayout;

    LinearLayout categorySearchMainBack;

    LinearLayout filterByLayout;

    RelativeLayout rangeLayout;

    CustomizedTextView priceFilter;

    CustomizedTextView topSalesFilter;

    CustomizedTextView dateFilter;

    CustomizedTextView sortByHeading;

    LinearLayout filterBy;

    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayout filterMainLayout;

    RangeSeekBar<Integer> rangeSeekBar;

    ProgressBar progressBar;

    TextView rangeText;

    TextView showingProduct;

    TextView totalProduct;

    LinearLayout loadItem;

    LinearLayout loadingLayoutMain;

    LinearLayout refreshIcon;

    LinearLayout noProdFoundLayout;

    LoadingActivity loadingActivity;

    TextView filterByText;

    RelativeLayout mainLayout;

    /**
     * 1 while the sort panel (filterLayout) is shown and 0 while it is hidden; each sort option
     * closes the panel and sets this back to 0, so the next filterBy tap opens it.
     */
    public int filterOpen=0;

    /**
     * Seek bar bounds. They start at 0 and 100 and stay there when no product loads; otherwise the
     * loaders replace them with the floor of the lowest price and the ceiling of the highest.
     */
    int maxPrice=100,minPrice=0;
    public static long animationDuration=800;

    /**
     * Fills progressBar to 100 over 1500 ms when a product is opened; ProgressHideListener hides
     * the bar when the animation ends.
     */
    ObjectAnimator progressAnimator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_under_category);
        // Must run right after setContentView and before any bound field is touched, because the
        // lines below use loadingLayoutMain, filterByLayout and others straight away.
        ButterKnife.inject(this);
        dbHelper=new DBHelper(this);
        allProducts=new ArrayList<>();
        filteredProducts=new ArrayList<>();

        drawerLayout = (android.support.v4.widget.DrawerLayout) findViewById(R.id.drawer);

        //color
        int actionBarColor = Color.parseColor(SharedPreferenceClass.getThemeColor(this));
        // Alpha out of 255, so for themes other than "light" the theme colour is drawn at about
        // 90% opacity.
        int transparencyFactor = 230;

        loadingLayoutMain.setBackgroundColor(SharedPreferenceClass.getAccentColor(this));
        int transpActionBar= ColorUtils.setAlphaComponent(actionBarColor, transparencyFactor);
        if(SharedPreferenceClass.getThemeName(this).equals("light")){
            filterByLayout.setBackgroundColor(Color.parseColor("#067eb0"));
        }
        else{
            filterByLayout.setBackgroundColor(transpActionBar);
        }

        if(SharedPreferenceClass.getThemeName(this).equals("diserria"))
            categorySearchMainBack.setBackgroundResource(R.drawable.grey_back);
        else
            categorySearchMainBack.setBackgroundColor(Color.WHITE);

        filterMainLayout.setBackgroundColor(SharedPreferenceClass.getAccentColor(this));
        adView=(AdView)findViewById(R.id.adView);
        AdRequest request=new AdRequest.Builder().build();
        adView.loadAd(request);
        // Gives the bar the initial 0 to 100 bounds before loading; the loaders below reset them
        // from the data, except when nothing loads.
        rangeSeekBar.setRangeValues(minPrice, maxPrice);


        updateRangeText(minPrice,maxPrice);
        priceComparator=new PriceComparator(this);

        // The extras are checked in this order, so an intent carrying both "result" and "shop"
        // loads as Most Popular; with neither, "catname" names the category to search. Loading
        // runs before the toolbar is built because each branch also sets the title.
        if(getIntent().hasExtra("result")){
            getIntent().getStringExtra("result");
            loadAllProducts();
            title="Most Popular";
        }
        else if(getIntent().hasExtra("shop")) {
            getIntent().getStringExtra("result");
            loadAllProducts();
            title="All Products";
        }
        else{
            title=getIntent().getStringExtra("catname");
            loadCategoryProducts(title);
        }

        toolbar=SetUpToolbar.setUp(title, this);
        setSupportActionBar(toolbar);

        //init NavigationDrawer
        drawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(drawerLayout, R.id.toolbar);

        // With a single value, ofInt animates from the bar's current progress up to 100.
        progressAnimator=ObjectAnimator.ofInt(progressBar, "progress", 100);
        progressAnimator.setDuration(1500);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addListener(new ProgressHideListener(this));

        // The activity registers itself as the completion listener so that LoadingActivity can
        // call back onComplete below.
        loadingActivity=new LoadingActivity();
        loadingActivity.onCompleteListener=this;

        //swipe refresh listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingActivity.fetchAndLoadData(getApplicationContext(),0);
            }
        });

        // An empty listener still makes the panel clickable, so taps on its blank areas are
        // consumed instead of reaching views underneath.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        filterBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // filterOpen decides the direction: at 0 the panel slides in and is marked open;
                // at 1 it slides out and is marked closed.
                if(filterOpen==0){
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swipe_up);
                    filterLayout.startAnimation(animation);
                    filterLayout.setVisibility(View.VISIBLE);
                    filterLayout.animate();
                    filterOpen=1;
                }
                else {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swipe_down);
                    filterLayout.startAnimation(animation);
                    filterLayout.setVisibility(View.GONE);
                    filterLayout.animate();
                    filterOpen=0;
                }


            }
        });

        priceFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each sort option first closes the panel the same way the filterBy toggle does,
                // resetting filterOpen so the toggle stays in step.
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swipe_down);
                filterLayout.startAnimation(animation);
                filterLayout.setVisibility(View.GONE);
                filterLayout.animate();
                filterOpen=0;



                switch("Price"){
                    case "Price":
                        // Sorts the shown list in place, ascending by price; showProducts then
                        // restarts paging from the first page of the new order.
                        Collections.sort(filteredProducts,priceComparator);
                        showProducts();
                        break;
                    case "Top Sales":
                        TotalSalesComparator totalSalesComparator=new TotalSalesComparator(ProductsUnderCategory.this);
                        Collections.sort(filteredProducts,totalSalesComparator);
                        Collections.reverse(filteredProducts);
                        showProducts();
                        break;
                    case "Date":
                        UpdatedAtComparator updatedAtComparator=new UpdatedAtComparator(ProductsUnderCategory.this);
                        Collections.sort(filteredProducts,updatedAtComparator);
                        showProducts();
                        break;
                }
                filterByText.setText("Price");

            }
        });

        topSalesFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swipe_down);
                filterLayout.startAnimation(animation);
                filterLayout.setVisibility(View.GONE);
                filterLayout.animate();
                filterOpen=0;

                switch("Top Sales"){
                    case "Price":
                        Collections.sort(filteredProducts,priceComparator);
                        showProducts();
                        break;
                    case "Top Sales":
                        TotalSalesComparator totalSalesComparator=new TotalSalesComparator(ProductsUnderCategory.this);
                        // Sorted ascending by total_sales and then reversed, so the best sellers
                        // come first.
                        Collections.sort(filteredProducts,totalSalesComparator);
                        Collections.reverse(filteredProducts);
                        showProducts();
                        break;
                    case "Date":
                        UpdatedAtComparator updatedAtComparator=new UpdatedAtComparator(ProductsUnderCategory.this);
                        Collections.sort(filteredProducts,updatedAtComparator);
                        showProducts();
                        break;
                }
                filterByText.setText("Top Sales");

            }
        });

        dateFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swipe_down);
                filterLayout.startAnimation(animation);
                filterLayout.setVisibility(View.GONE);
                filterLayout.animate();
                filterOpen=0;

                switch("Date"){
                    case "Price":
                        Collections.sort(filteredProducts,priceComparator);
                        showProducts();
                        break;
                    case "Top Sales":
                        TotalSalesComparator totalSalesComparator=new TotalSalesComparator(ProductsUnderCategory.this);
                        Collections.sort(filteredProducts,totalSalesComparator);
                        Collections.reverse(filteredProducts);
                        showProducts();
                        break;
                    case "Date":
                        UpdatedAtComparator updatedAtComparator=new UpdatedAtComparator(ProductsUnderCategory.this);
                        // Oldest update first, since UpdatedAtComparator compares in ascending
                        // order.
                        Collections.sort(filteredProducts,updatedAtComparator);
                        showProducts();
                        break;
                }
                filterByText.setText("Date");

            }
        });


        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(Number minValue, Number maxValue) {
                // The bar is set up with int bounds, so the reported values are Integers. These
                // locals shadow the activity's minPrice and maxPrice fields, which keep the bounds
                // of the full data.
                Integer minPrice=(Integer)minValue;
                Integer maxPrice=(Integer) maxValue;

                String minText = "<font color='#00b4ff'>" + Math.ceil(minPrice) +
                        "</font>";
                String maxText = "<font color='#00b4ff'>" + maxPrice + "</font>";
                String range="Min: "+minText+" Max: "+maxText;
                rangeText.setText(Html.fromHtml(range));

                updateRangeText(minPrice,maxPrice);

                // loadAllProducts fills only filteredProducts, so on the first change after it
                // allProducts takes that full list. Later changes filter from it while
                // filteredProducts is replaced, which lets a wider range bring products back.
                if(allProducts.size()==0&&filteredProducts.size()!=0){
                    allProducts = filteredProducts;
                }

                ArrayList<HashMap<String,String>> filteredList=new ArrayList<>();
                for(int i=0;i<allProducts.size();i++){
                    HashMap<String,String> map=allProducts.get(i);
                    Float prodPrice=Float.parseFloat(map.get("prodPrice"));
                    // Both ends are inclusive: with a range of 10 to 50, prices 10.0 and 50.0 stay
                    // and 50.5 is dropped.
                    if(prodPrice<=maxPrice&&prodPrice>=minPrice){

                        filteredList.add(map);
                    }
                }
                filteredProducts=filteredList;
                showProducts();


            }
        });

    }

    /**
     * Renders both bounds in a coloured font through Html.fromHtml; Math.ceil turns an int into a
     * double, so 12 is shown as 12.0.
     */
    private void updateRangeText(int min,int max){
        String minText = "<font color='#00b4ff'>" + Math.ceil(min) +
                "</font>";
        String maxText = "<font color='#00b4ff'>" + Math.ceil(max) + "</font>";
        String range="Min: "+minText+" Max: "+maxText;
        rangeText.setText(Html.fromHtml(range));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the toolbar and the cart fragment's drawer
        // binding are refreshed after coming back from another screen such as ProductDetails.
        SetUpToolbar.refresh(this);
        CartFragment cartFragment= (CartFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_cart);
        cartFragment.bindDrawer(drawerLayout);
    }

    private void loadAllProducts(){
        SQLiteDatabase database=dbHelper.getReadableDatabase();
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        String query="Select * from productinfo";
        Cursor c = database.rawQuery(query, null);
        // moveToFirst is false on an empty table, so the do-while runs only when there is at least
        // one row; without this check it would read from an empty cursor.
        if (c.moveToFirst())
        do{
            HashMap<String,String> map=new HashMap<>();
            // Each row becomes a map with one string entry per name in dbHelper.columns; the
            // comparators later read prodPrice, total_sales and updated_at from these maps, so
            // those keys must be present.
            for(int i=0;i<dbHelper.columns.length;i++) {
                String text=c.getString(c.getColumnIndex(dbHelper.columns[i]));
                map.put(dbHelper.columns[i],text);
            }
            arrayList.add(map);
        }while(c.moveToNext());
        c.close();
        // allProducts is left untouched here; the range listener adopts this list the first time
        // the range changes.
        filteredProducts=arrayList;
        // The ascending sort puts the cheapest product at index 0 and the dearest at the last
        // index. The bounds are the whole numbers around them, so 12.6 to 40.2 becomes 12 to 41.
        Collections.sort(filteredProducts,priceComparator);
        if(filteredProducts.size()>0) {
            minPrice=(int)Math.floor(Float.parseFloat(filteredProducts.get(0).get("prodPrice")));
            maxPrice=(int)Math.ceil(Float.parseFloat(filteredProducts.get(filteredProducts.size() - 1).get("prodPrice")));
            updateRangeText(minPrice,maxPrice);
            showProducts();
        }
        // Runs even when the table is empty, leaving the bar at its 0 to 100 bounds; showProducts
        // then shows the no-product layout.
        rangeSeekBar.setRangeValues(minPrice,maxPrice);
        showProducts();


    }

    /**
     * After a refresh, starts a fresh instance of this screen so it reloads from the database. For
     * "result", "shop" and "catname" the extra is copied, so the new instance takes the same
     * branch in onCreate.
     */
    @Override
    public void onComplete() {
        Intent intent=new Intent(this,ProductsUnderCategory.class);
        if(getIntent().hasExtra("result")){
            getIntent().getStringExtra("result");
            loadAllProducts();
            title="Most Popular";
            intent.putExtra("result",getIntent().getStringExtra("result"));
        }
        else if(getIntent().hasExtra("shop")) {
            String title=getIntent().getStringExtra("shop");
            intent.putExtra("shop",title);
        }
        else{
            title=getIntent().getStringExtra("catname");
            intent.putExtra("catname",title);
        }
        // finish() after startActivity removes this instance, so Back does not return to the list
        // from before the refresh.
        startActivity(intent);
        finish();
    }

    private void loadCategoryProducts(String categoryName){
        DBHelper d=dbHelper;
        ArrayList<String> productIds=new ArrayList<>();

        SQLiteDatabase database=d.getReadableDatabase();
        // LIKE with % on both sides matches the name anywhere in the categories text, so "Shoe"
        // also matches a product listed under "Shoes". The name is bound as a parameter, so quotes
        // in it cannot alter the query.
        String select="Select id from productinfo where categories LIKE ?";
        Cursor c = database.rawQuery(select, new String[]{"%"+categoryName+"%"});
        if(c.moveToFirst()){
            do{
                // Only ids are collected here; the full rows come from dbHelper.getProductById in
                // the loop below, one lookup per id.
                productIds.add(c.getString(0));
            }while(c.moveToNext());
        }
        c.close();


        // Logs the matched ids as a JSON array under the categorysearch tag.
        Log.d("categorysearch",new Gson().toJson(productIds));
        for(int i=0;i<productIds.size();i++){
            allProducts.add(d.getProductById(productIds.get(i)));
        }
        // filteredProducts and allProducts become the same list object, so the sort below also
        // orders allProducts by price, and the last element of either is the dearest product.
        filteredProducts=allProducts;
        Collections.sort(filteredProducts, priceComparator);
        if(filteredProducts.size()>0) {
            minPrice = (int) Math.floor(Float.parseFloat(filteredProducts.get(0).get("prodPrice")));
            maxPrice = (int) Math.ceil(Float.parseFloat(allProducts.get(allProducts.size() - 1).get("prodPrice")));
            rangeSeekBar.setRangeValues(minPrice,maxPrice);
            showProducts();
        }
        else{
            // With no match, the filter bar and grid are hidden and the no-product layout is
            // shown; the seek bar keeps its 0 to 100 bounds.
            filterByLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            loadingLayoutMain.setVisibility(View.GONE);
            noProdFoundLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showProducts(){
        final CartFragment cartFragment = (CartFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_cart);

        final ArrayList<HashMap<String, String>> mList = new ArrayList<>();
        final int productLength = filteredProducts.size();
        // An empty list, for example from a price range that holds no product, swaps the grid for
        // the no-product layout and leaves the previous adapter and listeners in place.
        if (productLength == 0) {

            filterByLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            loadingLayoutMain.setVisibility(View.GONE);
            noProdFoundLayout.setVisibility(View.VISIBLE);
        }
        else{
            // A price range that left no product hid these; a wider one shows them again.
            filterByLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            loadingLayoutMain.setVisibility(View.VISIBLE);
            noProdFoundLayout.setVisibility(View.GONE);
            totalProduct.setText("Total: "+productLength);
            // Products per page come from the saved preference, parsed with 20 passed as the
            // fallback.
            final int pageSize = SharedPreferenceClass.parseInt(SharedPreferenceClass.getPageSize(getApplicationContext()), 20);

            // One entry per page: every full page holds pageSize and the last holds the remainder.
            // With 45 products and 20 per page this gives 3 pages of 20, 20 and 5; with 7 products
            // it gives one page of 7.
            final int pages[] = new int[productLength / pageSize+1];
            for (int i = 0; i < pages.length; i++) {
                if (i != pages.length - 1)
                    pages[i] = pageSize;
                else
                    pages[i] = productLength % pageSize;
            }

            //setting number of products shown
            showingProduct.setText("Showing: " + pages[0]);

            // mList backs the adapter and only ever grows by appending the next slice of
            // filteredProducts, so position n in the grid is index n in filteredProducts.
            for (int i = 0; i < pages[0]; i++) {
                mList.add(filteredProducts.get(i));
            }
            // Index of the next page to load. It is kept in a one-element array because the
            // anonymous listener below can capture only effectively final locals, yet it must
            // advance this value.
            final int iter[] = {1};
            final GridViewAdapter adapter = new GridViewAdapter(ProductsUnderCategory.this, mList, cartFragment, drawerLayout);
            gridView.setAdapter(adapter);
            // There is nothing more to page through when the first page holds every product;
            // otherwise the button shows again, as a sort or filter restarts the paging.
            loadItem.setVisibility(pages[0] == productLength ? View.GONE : View.VISIBLE);

            //to show full product info on click
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressAnimator.start();


                    // This works because the grid shows a prefix of filteredProducts in the same
                    // order. The whole map goes to ProductDetails in a Bundle as a Serializable,
                    // with its id also passed as a separate extra.
                    HashMap<String, String> clickedItem= filteredProducts.get(position);
                    Intent productDetail = new Intent(ProductsUnderCategory.this, ProductDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("clickedItem", clickedItem);
                    productDetail.putExtra("bundle",bundle);
                    productDetail.putExtra("id",clickedItem.get("id"));
                    startActivity(productDetail);

                }
            });

            //enable swipe refresh only when the grid is scrolled to the top
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Top of the first visible child relative to the grid. It turns negative once
                    // that row is partly scrolled off, which keeps refresh disabled; with no
                    // children it counts as 0.
                    int topRowVerticalPosition =
                            (gridView == null || gridView.getChildCount() == 0) ?
                                    0 : gridView.getChildAt(0).getTop();
                    swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);

                }
            });

            //Loading Items
            loadItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshIcon.setVisibility(View.VISIBLE);
                    // Blocks further taps during the 2000 ms delay so one page cannot be queued
                    // twice; the button is made clickable again after the page has been added.
                    loadItem.setClickable(false);
                    // The delayed runnable runs on the UI thread, so it can touch the views and
                    // mList directly.
                    refreshIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshIcon.setVisibility(View.GONE);
                            // A sort or filter since the tap has shown another list from its
                            // first page; these pages are not its own.
                            if (gridView.getAdapter() != adapter) {
                                return;
                            }
                            // The next slice starts after the pages already shown: with 45
                            // products and 20 per page, the first tap adds indices 20 to 39 and
                            // the second adds 40 to 44.
                            int totalP = pageSize * iter[0];
                            final int startIndex = totalP;
                            final int endIndex = totalP + pages[iter[0]];
                            iter[0] = iter[0] + 1;
                            for (int i = startIndex; i < endIndex; i++) {
                                mList.add(filteredProducts.get(i));
                            }

                            adapter.notifyDataSetChanged();
                            //number of products shown
                            showingProduct.setText("Showing: " + endIndex);
                            // Once iter reaches pages.length (3 in the 45-product example) every
                            // page is shown and the button is hidden.
                            if (iter[0] == pages.length)
                                loadItem.setVisibility(View.GONE);
                            loadItem.setClickable(true);

                        }
                    }, 2000);
                }
            });
        }
    }
}
