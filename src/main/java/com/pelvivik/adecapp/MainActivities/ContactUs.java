/*
 * Shows the contact page. onCreate sets the layout and toolbar, attaches the navigation drawer and
 * renders the stored contact HTML into the content view. onResume refreshes the toolbar and
 * rebinds the cart drawer fragment to the DrawerLayout that onCreate found.
 */
package com.pelvivik.adecapp.MainActivities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;

import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.CartFragment;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

public class ContactUs extends AppCompatActivity {
    Toolbar toolbar;
    CustomizedTextView contentText;
    private DrawerLayout drawerLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        contentText = (CustomizedTextView) findViewById(R.id.content);
        toolbar = SetUpToolbar.setUp("Contact", this);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ((NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer)).setUp(
                drawerLayout, R.id.toolbar);
        // Removes the literal text backslash-u-00a0 from the stored content before HTML parsing,
        // so that sequence never appears on screen.
        Spanned content = Html.fromHtml(SharedPreferenceClass.getContactContent(this).replace("\\u00a0", ""));
        contentText.setText(content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SetUpToolbar.refresh(this);
        ((CartFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_cart)).bindDrawer(drawerLayout);
    }
}
