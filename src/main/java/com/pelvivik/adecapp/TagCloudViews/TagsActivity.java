/*
 * Builds the tag cloud by hand as a flow layout. Each name becomes a clickable tag that is
 * measured and then placed in the current horizontal row, or in a new row when it would overflow
 * the container's inner width. onResume refreshes the toolbar and binds the cart fragment to the
 * drawer again each time the screen returns.
 */
package com.pelvivik.adecapp.TagCloudViews;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.CartFragment;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.MainActivities.ProductsUnderCategory;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

import java.util.ArrayList;

/**
 * The tag cloud the drawer's tags row opens: every stored category name, parents then children,
 * as a tag that opens ProductsUnderCategory for that category. Tags fill rows as wide as the screen.
 */
public class TagsActivity extends AppCompatActivity {
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);
        setSupportActionBar(SetUpToolbar.setUp("Tags", this));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Parent names come first, then each child list in stored order. Duplicates are kept, so a
        // name that appears in both gets two tags.
        ArrayList<String> names = new ArrayList<>(SharedPreferenceClass.getParentCategories(this));
        for (ArrayList<String> children : SharedPreferenceClass.getChildCategories(this)) {
            names.addAll(children);
        }
        LinearLayout container = (LinearLayout) findViewById(R.id.tags_container);
        // The usable width is the screen width minus the container's side padding, e.g. 1080 - 20
        // - 20 = 1040 pixels.
        int width = getResources().getDisplayMetrics().widthPixels - container.getPaddingLeft() - container.getPaddingRight();
        int tagColor = Color.parseColor(SharedPreferenceClass.getThemeColor(this));
        LinearLayout row = null;
        int used = 0;
        for (final String name : names) {
            CustomizedTextView tag = new CustomizedTextView(this);
            // The click sends the raw name as catname, not this rendered text.
            tag.setText(Html.fromHtml(name));
            tag.setPadding(15, 8, 15, 8);
            tag.setTextColor(Color.WHITE);
            tag.setBackgroundColor(tagColor);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            tag.setLayoutParams(params);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(TagsActivity.this, ProductsUnderCategory.class).putExtra("catname", name));
                }
            });
            // measure(0, 0) asks for the natural size with no limit. The 10 added covers the
            // 5-pixel left and right margins set above.
            tag.measure(0, 0);
            int tagWidth = tag.getMeasuredWidth() + 10;
            // With 1040 available and tags 310 wide, three fit (930) and the fourth (1240) opens a
            // new row. A tag wider than the whole width still gets a row to itself.
            if (row == null || used + tagWidth > width) {
                row = new LinearLayout(this);
                container.addView(row);
                used = 0;
            }
            row.addView(tag);
            used += tagWidth;
        }
        // After the tags are added, so that the drawer's font setting reaches them too.
        ((NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer)).setUp(drawerLayout, R.id.tagscloud);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SetUpToolbar.refresh(this);
        ((CartFragment) getSupportFragmentManager().findFragmentById(R.id.cartfragment)).bindDrawer(drawerLayout);
    }
}
