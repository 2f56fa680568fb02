/*
 * Shows the shop screen: it loads its layout, installs a toolbar titled "Shop" as the action bar,
 * and hooks the navigation drawer fragment to the drawer layout with the shop entry marked.
 */
package com.pelvivik.adecapp.MainActivities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;

public class Shop extends AppCompatActivity {

    GridView gridView;
    Toolbar toolbar;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        toolbar = SetUpToolbar.setUp("Shop", this);
        setSupportActionBar(toolbar);
        // findViewById works only after setContentView above, so this order of steps must stay.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        drawerFragment.setUp(drawerLayout, R.id.shop_page);

    }
}
