/*
 * Binds wishlisted products to grid cells that each have a move-to-cart button and a remove
 * button. Both buttons take the product out of the held list and out of the stored wishlist,
 * redraw the grid and show a snackbar. When no items remain, they also reveal the activity's
 * empty-wishlist text. The cart button first adds the product to the stored cart, refreshes the
 * toolbar and rebinds the cart drawer through CartFragment.bindDrawer.
 */
package com.pelvivik.adecapp.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.CartFragment;
import com.pelvivik.adecapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import me.anwarshahriar.calligrapher.Calligrapher;

public class GridViewAdapterForWishList extends BaseAdapter {
    ArrayList<HashMap<String, String>> items;
    Context context;
    Activity activity;
    CartFragment cartFragment;
    DrawerLayout drawerLayout;



    public GridViewAdapterForWishList(Activity activity, ArrayList<HashMap<String, String>> items, CartFragment cartFragment, DrawerLayout drawerLayout) {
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
        Log.d("gridviewposition",String.valueOf(position));
        // This colours the name and the remove
        // button, and the cart button gets a variant of it.
        int primaryColor = Color.parseColor(SharedPreferenceClass.getThemeColor(context));
        final HashMap<String,String> item = items.get(position);
        View layout = convertView;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(convertView == null) {
            // One layout serves every cell, so a recycled view needs no layout check, only
            // rebinding.
            layout = inflater.inflate(R.layout.grid_layout_for_wishlist, null);
        }
        final Calligrapher calligrapher = new Calligrapher(context);
        calligrapher.setFont( layout,SharedPreferenceClass.getFontPath(context));
        ImageView productImage = (ImageView) layout.findViewById(R.id.Wishlist_prodImageIv);
        TextView productNameTv = (TextView) layout.findViewById(R.id.HometvProdName);
        TextView productPriceTv = (TextView) layout.findViewById(R.id.HometvProdPrice);
        Picasso.with(context).load(item.get("image").split(",")[0]).noPlaceholder().resize( 200, 200).into(productImage, null);
        productNameTv.setText(Html.fromHtml(item.get("prodName")));
        productNameTv.setTextColor(primaryColor);
        productPriceTv.setText(Html.fromHtml(SharedPreferenceClass.getCurrencySymbol(context)+  item.get("prodPrice")));
        LinearLayout cartLayoutButton = (LinearLayout) layout.findViewById(R.id.prodFullContainer);
        LinearLayout remove = (LinearLayout) layout.findViewById(R.id.Wishlist_removeItem);
        // Alpha 200 of 255 makes the cart button a slightly see-through shade of the theme colour.
        cartLayoutButton.setBackgroundColor(ColorUtils.setAlphaComponent(primaryColor,200));
        remove.setBackgroundColor(primaryColor);

        // Kept so the click handlers can reach this cell's snackbar anchor view.
        final View anchorView = layout;
        cartLayoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product goes into the cart before it leaves the wishlist, so a failure in
                // between leaves it in both places, not in neither.
                SharedPreferenceClass.addToCart(item.get("id"),item.get("prodPrice"),context);
                SetUpToolbar.refresh(activity);
                cartFragment.bindDrawer(drawerLayout);
                // ArrayList.remove(Object) drops the first map equal to this one, and HashMap
                // equality compares contents, so the match is by value.
                items.remove(item);
                SharedPreferenceClass.removeFromWishList(context, item.get("id"));
                notifyDataSetChanged();
                Snackbar snackbar = Snackbar
                        .make(anchorView.findViewById(R.id.wishlistSnack), "The product is added to cart", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(Color.parseColor("#176b00"));
                calligrapher.setFont(snackbar.getView(),SharedPreferenceClass.getFontPath(context));

                snackbar.show();
                // The empty-wishlist text is only ever shown here; nothing in this adapter hides
                // it again.
                if (items.size() == 0) {
                    activity.findViewById(R.id.wishlistEmptyTv).setVisibility(View.VISIBLE);
                }

            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.remove(item);
                SharedPreferenceClass.removeFromWishList(context,item.get("id"));
                notifyDataSetChanged();
                Snackbar snackbar = Snackbar
                        .make(anchorView.findViewById(R.id.wishlistSnack), "Removed from wishlist", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(Color.parseColor("#176b00"));
                calligrapher.setFont(snackbar.getView(),SharedPreferenceClass.getFontPath(context));
                snackbar.show();
                if (items.size() == 0) {
                    activity.findViewById(R.id.wishlistEmptyTv).setVisibility(View.VISIBLE);
                }
            }
        });
        return layout;
    }
}
