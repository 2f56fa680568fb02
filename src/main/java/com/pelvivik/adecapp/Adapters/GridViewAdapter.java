/*
 * Binds product maps to grid cells and shows each product's image, shortened name, price, wishlist
 * heart, share button and cart-count badge. The cell layout is picked from a stored layout name.
 * Tapping a cell adds the product to the stored cart, refreshes the toolbar, rebinds the cart
 * drawer through CartFragment.bindDrawer and updates the badge. Each binding also registers a
 * listener on the shared DrawerLayout, so opening a drawer rereads the badge from stored counts.
 * The listener is kept in the cell's tag under R.id.badge_textview, so the next binding of the
 * same cell can unregister it first.
 */
package com.pelvivik.adecapp.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.CartFragment;
import com.pelvivik.adecapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import me.anwarshahriar.calligrapher.Calligrapher;

public class GridViewAdapter extends BaseAdapter {
    ArrayList<HashMap<String, String>> items;
    Context context;
    Activity activity;
    CartFragment cartFragment;
    /**
     * Shared by every cell: each binding adds a drawer listener to it, and the cell that binding
     * set up later removes that listener.
     */
    DrawerLayout drawerLayout;

    public GridViewAdapter(Activity activity, ArrayList<HashMap<String, String>> items, CartFragment cartFragment, DrawerLayout drawerLayout) {
        this.activity = activity;
        context = activity.getApplicationContext();
        this.items = items;
        this.cartFragment = cartFragment;
        this.drawerLayout = drawerLayout;


    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HashMap<String,String> item = items.get(position);
        View layout = convertView;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Calligrapher calligrapher = new Calligrapher(context);

        // Read on each bind, so the icon and segment colours below follow the current stored name.
        final String layoutName = SharedPreferenceClass.getLayoutName(context);



        // The layout is chosen only when a cell is first inflated; a recycled cell keeps the
        // layout it was built with. Any name other than the four listed falls back to grid_layout.
        if(convertView == null) {
            switch (layoutName) {
                case "layout_1":
                    layout = inflater.inflate(R.layout.grid_layout, null);
                    break;
                case "layout_2":
                    layout = inflater.inflate(R.layout.grid_layout_2, null);
                    break;
                case "layout_3":
                    layout = inflater.inflate(R.layout.grid_layout_3, null);
                    break;
                case "layout_4":
                    layout = inflater.inflate(R.layout.grid_layout_4, null);
                    break;
                default:
                    layout = inflater.inflate(R.layout.grid_layout, null);
                    break;
            }
        }

        calligrapher.setFont(layout, SharedPreferenceClass.getFontPath(context));
        Display display = activity.getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();

        final ImageView productImage = (ImageView) layout.findViewById(R.id.prodImageIv);
        TextView productNameTv = (TextView) layout.findViewById(R.id.HometvProdName);
        TextView productPriceTv = (TextView) layout.findViewById(R.id.HometvProdPrice);
        final IconTextView wishList = (IconTextView) layout.findViewById(R.id.wishListButton);
        final IconTextView segment = (IconTextView) layout.findViewById(R.id.IconTextViewSegment);
        IconTextView shareSocial = (IconTextView) layout.findViewById(R.id.IconTextViewShare);


        RelativeLayout cartLayout = (RelativeLayout) layout.findViewById(R.id.prodFullContainer);
        final TextView badge = (TextView) layout.findViewById(R.id.badge_textview);

        // In layout_3 and layout_4 the three icons are white; in other layouts they take the
        // stored theme colour.
        if (layoutName.equals("layout_3") || layoutName.equals("layout_4")) {
            wishList.setTextColor(Color.WHITE);
            shareSocial.setTextColor(Color.WHITE);
            segment.setTextColor(Color.WHITE);
        }
        else {
            wishList.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
            shareSocial.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
            segment.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
        }

        int accentColorInt = SharedPreferenceClass.getAccentColor(context);

        // Each LinearLayout child of the segmentation box gets its background recoloured: a fixed
        // colour in the light theme, the accent colour otherwise. The cast needs those backgrounds
        // to be GradientDrawable.
        if (layoutName.equals("layout_4")) {
            LinearLayout segmentationBox = (LinearLayout) layout.findViewById(R.id.segmentationbox_4);
            for (int i = 0;i<segmentationBox.getChildCount();i++) {
                View v1 = segmentationBox.getChildAt(i);
                if (v1 instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) v1;
                    GradientDrawable drawable = (GradientDrawable) ll.getBackground();
                    if (SharedPreferenceClass.getThemeName(context).equals("light")) {
                    drawable.setColor(Color.parseColor("#067eb0"));}
                    else {
                        drawable.setColor(accentColorInt);
                    }

                }
            }
        }
        if (layoutName.equals("layout_3")) {
            LinearLayout segmentationBox = (LinearLayout) layout.findViewById(R.id.segmentationbox_3);
            for (int i = 0;i<segmentationBox.getChildCount();i++) {
                View v1 = segmentationBox.getChildAt(i);
                if (v1 instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) v1;
                    GradientDrawable drawable = (GradientDrawable) ll.getBackground();
                    if (SharedPreferenceClass.getThemeName(context).equals("light")) {
                    drawable.setColor(Color.parseColor("#067eb0"));}

                    else {
                        drawable.setColor(accentColorInt);
                    }

                }
            }
        }

        // The icon strings are Iconify keys: the filled heart marks a product on the stored
        // wishlist, the outline one a product not on it.
        if (SharedPreferenceClass.isInWishList(context, item.get("id"))) {
            wishList.setText("{fa-heart}");
        }
        else {
            wishList.setText("{fa-heart-o}");
        }
        // When a drawer opens, the badge is reread from this product's
        // stored cart count and the grid is redrawn. A row keeps one listener: the one of its
        // last binding is replaced, and a row that the grid has let go of drops its own.
        drawerLayout.removeDrawerListener((DrawerLayout.DrawerListener) layout.getTag(R.id.badge_textview));
        final View row = layout;
        DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (row.getParent() == null) {
                    drawerLayout.removeDrawerListener(this);
                    return;
                }
                // A stored count of "0" hides the badge; any other string is shown as the badge
                // text.
                String thisCount= SharedPreferenceClass.getCartCount(context, item.get("id"));
                if (!thisCount.equals("0")) {
                    badge.setVisibility(View.VISIBLE);
                    badge.setText(thisCount);
                }
                else {
                    badge.setVisibility(View.GONE);
                }
                // This redraws the grid, so every visible cell is rebound and re-registers its
                // listener.
                notifyDataSetChanged();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        };
        drawerLayout.addDrawerListener(drawerListener);
        // The badge view's id serves as the tag key, since setTag with a key needs a resource id.
        layout.setTag(R.id.badge_textview, drawerListener);


        wishList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle checks stored state at tap time, not the icon, so it stays right even
                // if the icon lags behind.
                if (SharedPreferenceClass.isInWishList(context, item.get("id"))) {
                    SharedPreferenceClass.removeFromWishList(context, item.get("id"));
                    wishList.setText("{fa-heart-o}");
                }

                else {
                    SharedPreferenceClass.addToWishList(item.get("id"),context);
                    wishList.setText("{fa-heart}");
                }
            }
        });
        shareSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the product's "permalink" value as plain text through the system chooser.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String shareBody = item.get("permalink");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                activity.startActivity(Intent.createChooser(intent, "Share using"));
            }
        });

        // Sets the badge from the stored count on every bind, so a recycled cell never shows
        // another product's count.
        String thisCount= SharedPreferenceClass.getCartCount(context, item.get("id"));
        Log.d("productnamecart",item.get("prodName") + "," + thisCount);
        if (!thisCount.equals("0")) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(thisCount);
        }
        else {
            badge.setVisibility(View.GONE);
        }


        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the product is stored in the cart with its price, the drawer's cart view
                // is rebound so it lists it. The badge then shows the new stored count, for
                // example "2" after a second tap.
                SharedPreferenceClass.addToCart(item.get("id"),item.get("prodPrice"),context);
                SetUpToolbar.refresh(activity);
                cartFragment.bindDrawer(drawerLayout);
                String thisCount= SharedPreferenceClass.getCartCount(context, item.get("id"));
                badge.setText(thisCount);
                badge.setVisibility(View.VISIBLE);

            }
        });


        // As in the cart, only the first of the comma-separated image URLs is loaded, at 200 by
        // 200.
        Picasso.with(context).load(item.get("image").split(",")[0]).noPlaceholder().resize( 200, 200).into(productImage, null);

        String text = item.get("prodName");
        // Names over 15 characters are cut to 15 and given "..", so a 20-character name shows as
        // 17 characters.
        if (text.length() > 15) { text = text.substring(0, 15) + "..";}
        productNameTv.setText(Html.fromHtml(text));
        productNameTv.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));
        // The price is parsed and printed through the double's string form, so "10" shows as
        // "10.0" and a price that is not a number throws NumberFormatException.
        double product_price = Double.parseDouble(item.get("prodPrice"));
        productPriceTv.setText(Html.fromHtml(SharedPreferenceClass.getCurrencySymbol(context)+  product_price ));


        return layout;
    }
}
