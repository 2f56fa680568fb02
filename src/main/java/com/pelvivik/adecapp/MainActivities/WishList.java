/*
 * Lists wish-listed products: their ids come from SharedPreferenceClass, DBHelper looks each one
 * up, and the resulting maps feed a GridViewAdapterForWishList shown in a ListView. An empty id
 * list hides the list and shows a no-items view instead. Tapping a row opens ProductDetails with
 * that product's map and id. onResume refreshes the toolbar and rebinds the cart fragment to the
 * drawer each time the screen returns.
 */
package com.pelvivik.adecapp.MainActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.pelvivik.adecapp.Adapters.GridViewAdapterForWishList;
import com.pelvivik.adecapp.Classes.DBHelper;
import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.CartFragment;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WishList extends AppCompatActivity {
    ListView gridView;
    Toolbar toolbar;
    DBHelper dbHelper;
    ArrayList<HashMap<String, String>> wishListItems;
    ArrayList<String> wishListIds;
    private DrawerLayout drawerLayout;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wishlist);
        ButterKnife.inject(this);
        dbHelper = new DBHelper(this);
        toolbar = SetUpToolbar.setUp("Wish List",WishList.this);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer);
        ((NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_drawer)).setUp(drawerLayout,R.id.wishList);
        wishListItems = new ArrayList<>();
        wishListIds = SharedPreferenceClass.getWishList(this);
        Log.d("wishlist", "size = " + wishListIds.size() + " all = " + new Gson().toJson(wishListIds));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        // Visibility depends only on the id count, not on what the database lookups later return.
        if (wishListIds.size() == 0) {
            gridView.setVisibility(View.GONE);
            findViewById(R.id.noItemsWishList).setVisibility(View.VISIBLE);

        } else {
            gridView.setVisibility(View.VISIBLE);
            findViewById(R.id.noItemsWishList).setVisibility(View.GONE);
        }
        // wishListItems keeps the id order, so a row position indexes both lists; the list is
        // built once here and onResume does not rebuild it.
        for (int i = 0; i < wishListIds.size(); i++) {
            HashMap<String, String> product = dbHelper.getProductById(wishListIds.get(i));
            wishListItems.add(product);
        }
        // The adapter receives the cart fragment and the drawer, so drawerLayout must already be
        // assigned above.
        CartFragment cartFragment = (CartFragment)getSupportFragmentManager().findFragmentById(R.id.cartFragment);
        GridViewAdapterForWishList adapter = new GridViewAdapterForWishList(this,wishListItems,cartFragment,drawerLayout);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> item = wishListItems.get(position);
                Intent intent = new Intent(WishList.this,ProductDetails.class);
                Bundle bundle = new Bundle();
                // HashMap is Serializable, so the whole product map travels in a bundle under
                // clickedItem, and its id is also sent as a separate extra.
                bundle.putSerializable("clickedItem", item);
                intent.putExtra("bundle", bundle);
                intent.putExtra("id", item.get("id"));
                startActivity(intent);
            }
        });

    }

    /**
     * Runs on every return to this screen, keeping the toolbar and the cart's drawer binding
     * current; it relies on the drawerLayout set in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SetUpToolbar.refresh(WishList.this);
        ((CartFragment)getSupportFragmentManager().findFragmentById(R.id.cartFragment)).bindDrawer(drawerLayout);
    }
}
