/*
 * Shows one of six shop information texts, chosen by comparing the "content" intent extra with
 * string resources, and renders the stored HTML with Html.fromHtml. The same extra becomes the
 * toolbar title, and the navigation drawer is set up afterwards.
 */
package com.pelvivik.adecapp.MainActivities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;

import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

public class SpecificPages extends AppCompatActivity {

    Toolbar toolbar;
    CustomizedTextView contentView;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specific_pages);
        contentView = (CustomizedTextView)findViewById(R.id.contentView);
        // The extra holds a display title that is matched exactly against the resource strings; a
        // title that matches none leaves content empty, so the view shows nothing.
        String title = getIntent().getStringExtra("content");
        String content = "";
        if (title.equals(loadString(R.string.returnNRefund))) {
            content = SharedPreferenceClass.getReturnAndRefund(this);
        } else if(title.equals(loadString(R.string.termsnCond))){
            content = SharedPreferenceClass.getTermsAndConditions(this);
        }else if(title.equals(loadString(R.string.shipnDelievery))){
            content = SharedPreferenceClass.getShippingAndDelivery(this);
        }else if(title.equals(loadString(R.string.paymntMethods))){
            content = SharedPreferenceClass.getPaymentMethods(this);
        }else if(title.equals(loadString(R.string.hwToOrder))){
            content = SharedPreferenceClass.getHowToOrder(this);
        }else if(title.equals(loadString(R.string.privacyStatement))){
            content = SharedPreferenceClass.getPrivacyStatement(this);
        }

        contentView.setText(Html.fromHtml(content));

        // The toolbar shows the same title text that selected the content.
        toolbar = SetUpToolbar.setUp(title,SpecificPages.this);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        ((NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_drawer)).setUp(drawerLayout, 0);

    }

    /**
     * Resolves against the current configuration, so a match needs the extra to hold the resource
     * text for the active locale.
     */
    private String loadString(int resId) {
         return getResources().getString(resId);
    }
}
