/*
 * A product search screen. Each edit of the search box that leaves two or more characters queries
 * the local database through DBHelper, sorts the hits by price and shows them in a list. The price
 * range bar, the sort choices and row clicks all work on shared lists. searchResults holds the
 * latest query's hits, displayedResults is what the list shows after price filtering, and
 * sortResults then showResults reorder and redraw it. Theme colours and the font come from
 * SharedPreferenceClass, and tapping a row opens ProductDetails with that row's map.
 */
package com.pelvivik.adecapp.MainActivities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.joanzapata.iconify.IconDrawable;
import com.pelvivik.adecapp.Adapters.SearchResultAdapter;
import com.pelvivik.adecapp.Classes.DBHelper;
import com.pelvivik.adecapp.Classes.RangeSeekBar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import me.anwarshahriar.calligrapher.Calligrapher;

public class SearchActivities extends AppCompatActivity {
    /**
     * The list object from the previous query, which the text watcher compares by reference to
     * decide whether to rebuild the list.
     */
    ArrayList<HashMap<String, String>> lastResults = new ArrayList<HashMap<String, String>>();
    /**
     * What the list view shows now. After a query it is the same object as searchResults, the
     * price bar replaces it with a filtered copy, and sortResults sorts it in place.
     */
    ArrayList<HashMap<String, String>> displayedResults = new ArrayList<HashMap<String, String>>();

    /**
     * 1 while the sort-choice panel filterLayout is open and 0 while it is closed. filterBy
     * toggles it, and each sort choice sets it back to 0.
     */
    int filterState = 0;
    View horiBar;
    /**
     * The full hit list of the latest query of two or more characters, sorted by price ascending;
     * the price bar filters from it. It is null until the first such query.
     */
    ArrayList<HashMap<String, String>> searchResults;
    /**
     * Whole-number bounds for the price bar, taken from the cheapest and the dearest hit of the
     * latest query that found something.
     */
    int minPrice = 0, maxPrice = 100;
    Toolbar toolbar;

    EditText searchEditText;

    ImageView clearEditText;

    ListView listViewSearchResult;

    LinearLayout filterLayout;

    CustomizedTextView priceFilter;

    CustomizedTextView topSalesFilter;

    CustomizedTextView dateFilter;

    LinearLayout filterBy;

    LinearLayout filterByLayout;

    RangeSeekBar<Integer> rangeSeekBar;

    LinearLayout emptySearchLayout;

    TextView noSearchResult;

    LinearLayout  filterMainLayout;

    TextView filterByText;

    /**
     * Binds and themes the views, then registers every listener; all later behaviour of the screen
     * comes from those listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_layout);
        // Fills the view fields from the layout set just above, so it must follow setContentView
        // and come before any view field is used.
        ButterKnife.inject(SearchActivities.this);

        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(SearchActivities.this, SharedPreferenceClass.getFontPath(SearchActivities.this), true);

        toolbar = (Toolbar) findViewById(R.id.toolbarSearch);
        setSupportActionBar(toolbar);
        // The clear button stays hidden until the box holds text.
        clearEditText.setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        // tint the toolbar buttons for the light theme
        if(SharedPreferenceClass.getThemeName(SearchActivities.this).equals("light")) {
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View view = toolbar.getChildAt(i);
                if (view instanceof ImageButton) {
                    //image buttons
                    ImageButton imageBtn = (ImageButton) view;
                    // MULTIPLY scales each icon pixel by the blue, so a white icon turns blue;
                    // only the exact theme name "light" gets this tint.
                    imageBtn.setColorFilter(Color.parseColor("#067eb0"),
                            android.graphics.PorterDuff.Mode.MULTIPLY);
                }
            }
        }

        toolbar.setContentInsetsAbsolute(0,0);
        // getThemeColor gives a colour string that parseColor turns into an int, while
        // getAccentColor is used directly as an int.
        toolbar.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(SearchActivities.this)));
        filterMainLayout.setBackgroundColor(SharedPreferenceClass.getAccentColor(SearchActivities.this));
        if(SharedPreferenceClass.getThemeName(SearchActivities.this).equals("light")) {
            searchEditText.setTextColor(SharedPreferenceClass.getAccentColor(SearchActivities.this));
            searchEditText.setHintTextColor(SharedPreferenceClass.getAccentColor(SearchActivities.this));
        }

        final String theme = SharedPreferenceClass.getThemeName(getApplicationContext());
        IconDrawable  cancel= new IconDrawable(SearchActivities.this, "fa-times");
        // Unlike the checks above, this one also treats an empty theme name as light, giving the
        // clear icon blue instead of white.
        if (theme.equals("light") || theme.equals("")) {
            int font_color=Color.parseColor("#067eb0");
            cancel.color(font_color);
        }else{
            cancel.color(Color.WHITE);
        }
        cancel.sizeDp(15);
        clearEditText.setImageDrawable(cancel);

        // Setting empty text also fires the text watcher, which hides these views too and shows
        // the empty list.
        clearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               searchEditText.setText("");
                clearEditText.setVisibility(View.GONE);
                filterByLayout.setVisibility(View.GONE);
            }
        });

        // Returning true for the keyboard's search action consumes it; any other action returns
        // false and keeps its default handling. The search itself already runs as the text
        // changes.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handled = true;
                }
                return handled;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search = searchEditText.getText().toString();
                if(search.isEmpty()){
                    clearEditText.setVisibility(View.GONE);
                    filterByLayout.setVisibility(View.GONE);
                }
                else{
                    clearEditText.setVisibility(View.VISIBLE);
                }
                // The length is measured before spaces are removed, so " a" passes this check but
                // queries just "a".
                if(search.length() >=2) {
                    String searchLetters = search.replaceAll("\\s+","");
                    searchResults = new ArrayList<>();
                    DBHelper mydb = new DBHelper(SearchActivities.this);
                    searchResults = mydb.searchProducts(searchLetters);
                    // This compares list objects, not contents, so the list is rebuilt whenever
                    // searchProducts returns a different list object from last time.
                    if( searchResults != lastResults) {
                        // Sorting by price ascending puts the cheapest hit first and the dearest
                        // last, which the min and max below rely on.
                        Collections.sort(searchResults, new Comparator<HashMap<String,String>>() {
                            @Override
                            public int compare(HashMap<String, String> o1, HashMap<String, String> o2) {
                                return Float.compare(Float.parseFloat(o1.get("prodPrice")), Float.parseFloat(o2.get("prodPrice")));
                            }
                        });
                        SearchResultAdapter searchResultAdapter = new SearchResultAdapter(searchResults, SearchActivities.this);
                        listViewSearchResult.setAdapter(searchResultAdapter);
                        if (searchResults.size() > 0) {
                            filterByLayout.setVisibility(View.VISIBLE);
                            listViewSearchResult.setVisibility(View.VISIBLE);
                            emptySearchLayout.setVisibility(View.GONE);
                            // This shares the object with searchResults, so later in-place sorts
                            // in sortResults also reorder searchResults.
                            displayedResults = searchResults;
                            // Rounded down and up to whole numbers for the Integer seek bar, e.g.
                            // 12.3 to 149.99 becomes 12 to 150.
                            minPrice = (int) Math.floor(Float.parseFloat(searchResults.get(0).get("prodPrice")));
                            maxPrice = (int) Math.ceil(Float.parseFloat(searchResults.get(searchResults.size() - 1).get("prodPrice")));
                            // Putting both thumbs at the ends selects the full range, so each new
                            // query starts unfiltered.
                            rangeSeekBar.setRangeValues(minPrice, maxPrice);
                            rangeSeekBar.setSelectedMinValue(minPrice);
                            rangeSeekBar.setSelectedMaxValue(maxPrice);
                        }else{
                            filterByLayout.setVisibility(View.GONE);
                            listViewSearchResult.setVisibility(View.GONE);
                            emptySearchLayout.setVisibility(View.VISIBLE);
                            noSearchResult.setText("No Product Found");
                        }
                        searchResultAdapter.notifyDataSetChanged();
                        // Kept for the reference check above on the next edit.
                        lastResults = searchResults;

                        // Registered again on each rebuilt query. The clicked map goes into a
                        // Bundle under "clickedItem", which is itself put under the extra
                        // "bundle".
                        listViewSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // the list shows displayedResults, which may be filtered by price
                                HashMap<String, String> clickedItem = displayedResults.get(position);
                                Intent intent = new Intent(SearchActivities.this, ProductDetails.class);
                                Bundle args = new Bundle();
                                args.putSerializable("clickedItem", (Serializable) clickedItem);
                                intent.putExtra("bundle", args);
                                startActivity(intent);

                            }

                        });
                    }
                }
                else{
                    // With fewer than two characters, an empty adapter clears the list and the
                    // empty layout shows a blank message instead of "No Product Found".
                    // searchResults and displayedResults keep the previous query's hits.
                    ArrayList<HashMap<String, String>> newResults = new ArrayList<>();
                    SearchResultAdapter searchResultAdapter = new SearchResultAdapter(newResults, SearchActivities.this);
                    listViewSearchResult.setAdapter(searchResultAdapter);
                    searchResultAdapter.notifyDataSetChanged();
                    listViewSearchResult.setVisibility(View.GONE);
                    emptySearchLayout.setVisibility(View.VISIBLE);
                    noSearchResult.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        filterBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Because filterState tracks the panel, successive taps alternate between
                    // opening it with a slide down and closing it with a slide up.
                    if(filterState == 0){
                        Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                        filterLayout.startAnimation(slideDown);
                        filterLayout.setVisibility(View.VISIBLE);
                        filterLayout.animate();
                        filterState = 1;
                    }else{
                        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                        filterLayout.startAnimation(slideUp);
                        filterLayout.setVisibility(View.GONE);
                        filterLayout.animate();
                        filterState = 0;
                    }

            }
        });
        // Each sort choice closes the panel, sorts the shown list and stores its name in
        // filterByText. The price bar reads that name back to reapply the sort.
        priceFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                filterLayout.startAnimation(slideUp);
                filterLayout.setVisibility(View.GONE);
                filterLayout.animate();
                filterState = 0;
                sortResults("Price");
                filterByText.setText("Price");
            }
        });

        // Same flow as the price choice, but it sorts by sales with the highest first.
        topSalesFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                filterLayout.startAnimation(slideUp);
                filterLayout.setVisibility(View.GONE);
                filterLayout.animate();
                filterState = 0;
                sortResults("Top Sales");
                filterByText.setText("Top Sales");
            }
        });

        // Same flow as the price choice, but it sorts by the updated_at time.
        dateFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                filterLayout.startAnimation(slideUp);
                filterLayout.setVisibility(View.GONE);
                filterLayout.animate();
                filterState = 0;
                sortResults("Date");
                filterByText.setText("Date");
            }
        });

        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(Number minValue, Number maxValue) {
                // This filters from the full searchResults, not displayedResults, so widening the
                // range brings hidden hits back. Both bounds are inclusive: with 12 to 150
                // selected, prices of 12.0 and 150.0 stay, and 11.99 is dropped.
                ArrayList<HashMap<String, String>> filteredResults = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < searchResults.size(); i++) {
                    HashMap<String, String> product = searchResults.get(i);
                    Float productPrice = Float.parseFloat(product.get("prodPrice"));
                    if( productPrice <= (Integer) maxValue &&  productPrice >= (Integer) minValue){
                        filteredResults.add(product);
                    }
                }
                displayedResults = filteredResults;
                // sortResults only redraws for the three sort names, so the filtered list shows
                // only when the label holds one of them.
                String sortedBy = filterByText.getText().toString();
                sortResults(sortedBy);
            }
        });

        filterByLayout.setBackgroundColor(SharedPreferenceClass.getAccentColor(SearchActivities.this));
        int color=Color.parseColor(SharedPreferenceClass.getThemeColor(SearchActivities.this));
        // An alpha of 200 out of 255 makes the divider about 78% opaque in the theme colour.
        color = ColorUtils.setAlphaComponent(color, 200);
        horiBar.setBackgroundColor(color);
    }

    /**
     * Sorts displayedResults in place and passes that same list to showResults. A name outside the
     * three cases leaves both the list and the adapter untouched.
     */
    private void sortResults(String sortedBy){
        ArrayList<HashMap<String, String>> resultsTime = displayedResults;
        switch(sortedBy){
            case "Price":
                Collections.sort(resultsTime, new Comparator<HashMap<String,String>>() {
                    @Override
                    public int compare(HashMap<String, String> o1, HashMap<String, String> o2) {
                        return Float.compare(Float.parseFloat(o1.get("prodPrice")), Float.parseFloat(o2.get("prodPrice")));
                    }
                });
                showResults(resultsTime);
                break;
            case "Top Sales":
                Collections.sort(resultsTime, new Comparator<HashMap<String,String>>() {
                    @Override
                    public int compare(HashMap<String, String> o1, HashMap<String, String> o2) {
                        return Float.compare(Float.parseFloat(o1.get("total_sales")), Float.parseFloat(o2.get("total_sales")));
                    }
                });
                // Sorting ascending and then reversing puts the highest total_sales first.
                Collections.reverse(resultsTime);
                showResults(resultsTime);
                break;
            case "Date":
                Collections.sort(resultsTime, new Comparator<HashMap<String,String>>()
                {
                    // One formatter is created per comparator and reused for every comparison in
                    // this sort.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    @Override
                    public int compare(HashMap<String, String> o1, HashMap<String, String> o2) {
                        return compareDates(o1, o2);
                    }

                    private int compareDates(HashMap<String, String> o1, HashMap<String, String> o2)
                    {
                        // T and Z become spaces so the stamp matches the pattern; parse reads from
                        // the start of the string and ignores the trailing space.
                        String i1Date = o1.get("updated_at").replace ('T',' ');
                        i1Date = i1Date.replace('Z',' ');
                        String i2Date = o2.get("updated_at").replace ('T',' ');
                        i2Date = i2Date.replace('Z',' ');
                        // If either stamp fails to parse, result stays 0, so that pair counts as
                        // equal and the sort goes on.
                        int result = 0;
                        try {

                            Date date1 = format.parse(i1Date);
                            Date date2 = format.parse(i2Date);
                            result = date1.compareTo(date2);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        return result;
                    }

                });
                showResults(resultsTime);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId())
        {
            // The toolbar's up arrow acts like the back key, and the item is still passed to the
            // superclass afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new adapter over the given list and swaps it in, so the list view shows that list
     * in its current order.
     */
    private void showResults(ArrayList<HashMap<String, String>> sortedResults){
        SearchResultAdapter searchResultAdapter = new SearchResultAdapter(sortedResults, SearchActivities.this);
        listViewSearchResult.setAdapter(searchResultAdapter);
        searchResultAdapter.notifyDataSetChanged();
    }

}
