/*
 * Binds post maps with "title", "content", "date", "featuredImage" and "authorid" to list rows,
 * using the alternate layout when viewType is 1. Each bind loads the featured image or a bundled
 * fallback and reformats the date. It requests the author's name over the network and writes in a
 * shortened, HTML-rendered excerpt of the content.
 */
package com.pelvivik.adecapp.Adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Classes.VolleyRequest;
import com.pelvivik.adecapp.R;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PagesAdapter extends BaseAdapter {
    ArrayList<HashMap<String,String>> items;
    Context context;
    /**
     * A value of 1 selects the alternate row layout and a 40-character excerpt; any other value
     * gives the standard layout and 100 characters.
     */
    int viewType;
    public PagesAdapter(ArrayList<HashMap<String,String>> items, Context context, int viewType) {
        this.items=items;
        this.context=context;
        this.viewType = viewType;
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
        final HashMap<String, String> map = items.get(position);
        View listItemView = convertView;
        if (listItemView == null) {
            if(viewType == 1){
                listItemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.blog_item_alternate, parent, false);
            }else {
                listItemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.blog_item, parent, false);
            }
        }
        TextView tvTitle = (TextView) listItemView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) listItemView.findViewById(R.id.tvContent);
        final TextView tvWrittenBy = (TextView) listItemView.findViewById(R.id.tvWrittenBy);
        TextView tvDate = (TextView) listItemView.findViewById(R.id.tvDate);
        ImageView ivLogo = (ImageView) listItemView.findViewById(R.id.ivLogo);


        // An empty featuredImage shows the bundled notfound drawable instead.
        if(!map.get("featuredImage").isEmpty()){
            Picasso.with(context)
                    .load( map.get("featuredImage"))
                    .noPlaceholder().resize(200,200)
                    .into(ivLogo,null);
        }else {
            Picasso.with(context)
                    .load(R.drawable.notfound)
                    .noPlaceholder().resize(200,200)
                    .into(ivLogo,null);
        }


        String yourDate = map.get("date");
        // Replacing 'T' and 'Z' with spaces makes the timestamp fit the pattern below. The
        // trailing space is ignored, because DateFormat.parse reads only as much text as the
        // pattern needs.
        yourDate = yourDate.replace('T',' ');
        yourDate= yourDate.replace('Z', ' ');

// Input
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
// Output
        DateFormat targetFormat = new SimpleDateFormat("MMM dd,yyyy");
        Date date = null;
        // A timestamp that does not fit the pattern is logged and leaves date as null.
        try {
            date = originalFormat.parse(yourDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

         yourDate = targetFormat.format(date);

        String id = map.get("authorid");
        // The author name is fetched from the site's wp-json users endpoint on every bind and
        // written into the byline when the response arrives, unless the row has been bound to
        // another post by then.
        final String userUrl = SharedPreferenceClass.getBaseUrl(context)+ "wp-json/wp/v2/users/" + id ;
        // Clearing the byline keeps a recycled row from showing the previous post's author while
        // the request is pending. The tag holds this post's map, which the callback checks by
        // identity.
        tvWrittenBy.setText("");
        tvWrittenBy.setTag(map);
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        final String[] userName = {""};
        VolleyRequest.jsonObjectRequest(context, userUrl, new VolleyRequest.VolleyCallBackJSONobj() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d("asdf", userUrl + jsonObject.toString());
                try {
                    // A response without "name" throws JSONException, which is logged, and the
                    // byline stays empty.
                    userName[0] = jsonObject.getString("name");
                    if (tvWrittenBy.getTag() == map)
                        tvWrittenBy.setText(userName[0]);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        tvDate.setText(yourDate);

        tvTitle.setText(map.get("title"));

        String description_text = map.get("content");
        int textLength =100;

        if(viewType == 1){textLength = 40;}

        // The cut happens before HTML parsing. For example, with viewType 1 a 50-character content
        // becomes its first 40 characters plus "...", and text of 40 or fewer characters is left
        // whole.
        if (description_text.length() > textLength) { description_text = description_text.substring(0, textLength) + "...";}
        tvContent.setText(Html.fromHtml(description_text));
        return listItemView;
    }
}
