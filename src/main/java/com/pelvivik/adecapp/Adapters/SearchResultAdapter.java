/*
 * Binds search result rows, each a string map, to the search_list_item layout for a list view.
 * getView reuses or inflates a row, applies the stored font, loads the first URL of the
 * comma-separated "image" value through Picasso at 200 by 200, and tints the name and the
 * add-to-cart strip with the stored theme color. Tapping the strip adds the row's "id" and
 * "prodPrice" to the cart through SharedPreferenceClass and shows a Snackbar on the activity's
 * frame view.
 */
package com.pelvivik.adecapp.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import me.anwarshahriar.calligrapher.Calligrapher;

public class SearchResultAdapter extends BaseAdapter {
    ArrayList<HashMap<String, String>> results;
    Context context;
    Activity activity;


    public SearchResultAdapter(ArrayList<HashMap<String, String>> results, Activity activity) {
        this.results = results;
        this.activity = activity;
        // The application context serves inflation, fonts and preferences; the activity is kept
        // only to find the Snackbar's anchor view.
        context = activity.getApplicationContext();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HashMap<String, String> item = results.get(position);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as is; every field and the click listener are set again below,
        // so nothing from an earlier position stays on it.
        if (convertView == null) {
            convertView = li.inflate(R.layout.search_list_item, null);
        }

        Calligrapher calligrapher = new Calligrapher(context);
        calligrapher.setFont(convertView, SharedPreferenceClass.getFontPath(context));

        ImageView imageView = (ImageView) convertView.findViewById(R.id.search_thumbnail);

        // Every row needs an "image" key. For "a.png,b.png" only "a.png" is loaded; the length
        // check matters for a value such as ",", which splits to an empty array.
        String[] images = item.get("image").split(",");

        if (images.length > 0) {
            Picasso.with(context)
                    .load(images[0])
                    .noPlaceholder()
                    .resize(200, 200)
                    .into(imageView, null);
        }

        CustomizedTextView prodName = (CustomizedTextView) convertView.findViewById(R.id.search_prod_name);
        prodName.setText(item.get("prodName"));

        prodName.setTextColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));

        CustomizedTextView prodPrice = (CustomizedTextView) convertView.findViewById(R.id.search_prod_price);

        // Html.fromHtml decodes the stored currency symbol, which may be an HTML entity, and its
        // text is joined straight to the raw price string with no space.
        prodPrice.setText(Html.fromHtml(SharedPreferenceClass.getCurrencySymbol(context)) + item.get("prodPrice"));


        LinearLayout addToCart = (LinearLayout) convertView.findViewById(R.id.addtocart_layout);
        addToCart.setBackgroundColor(Color.parseColor(SharedPreferenceClass.getThemeColor(context)));

        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferenceClass.addToCart(item.get("id"), item.get("prodPrice"), context);

                Snackbar.make(activity.findViewById(R.id.frame), "The product is added to cart", Snackbar.LENGTH_LONG).show();
            }
        });

        return convertView;
    }
}
