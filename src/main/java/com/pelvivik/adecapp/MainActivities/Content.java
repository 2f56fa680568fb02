/*
 * Shows one blog post whose title, HTML body, date, image url and author id arrive as Intent
 * extras. onCreate formats the date, loads the header image, requests the author's name as JSON
 * and fills it in when the reply comes, then hands the body to showContent. showContent parses the
 * HTML with Jsoup, strips anchor tags while recording their href and text, and swaps each img for
 * its src as plain text. It then puts ClickableSpans over link text and, as each LoadImage
 * download finishes, an ImageSpan plus an enlarge-on-tap span over that src text. Links under the
 * stored base url reopen this activity for the matching stored post; any other link opens
 * WebViewActivity.
 */
package com.pelvivik.adecapp.MainActivities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Classes.VolleyRequest;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;

public class Content extends AppCompatActivity {
    Toolbar toolbar;
    NavigationDrawerFragment navigationDrawerFragment;

    /**
     * The five view fields are filled by ButterKnife.inject in onCreate and stay null until then.
     */
    TextView blogShortDesc;
    ImageView blogImage;
    TextView blogTitle;
    TextView authorName;
    TextView dateView;
    String title;
    String content;
    String date;
    /**
     * An empty string here selects the bundled ic_team drawable instead of a download.
     */
    String imageUrl;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        // Must come after setContentView, since the injector finds the views in the inflated
        // layout.
        ButterKnife.inject(this);
        Intent intent= getIntent();
        title = intent.getStringExtra("title");
        content= intent.getStringExtra("content");
        imageUrl=intent.getStringExtra("imageurl");
        date = intent.getStringExtra("date");
        // The timestamp has a 'T' between date and time and a trailing 'Z'. Both become spaces so
        // the "yyyy-MM-dd HH:mm:ss" pattern matches; parse stops at the end of the pattern, so the
        // trailing space is ignored.
        String cleanDate=date.replace('T',' ');
        cleanDate=cleanDate.replace('Z',' ');
        SimpleDateFormat formatter =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
        // Output is a short month name, a two-digit day, a comma with no space, and a four-digit
        // year. Unlike the parser, it uses the device's default locale.
        SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd,yyyy");
        Date d = null;
        try {
            d = formatter.parse(cleanDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String newdate=displayFormat.format(d);
        dateView.setText(newdate);
        if(!imageUrl.isEmpty()){
            // Either image is scaled to 200 by 200 pixels with no placeholder shown while loading.
            Picasso.with(this).load(imageUrl).noPlaceholder().resize(200,200).into(blogImage,null);
        }
        else{
            Picasso.with(this).load(R.drawable.ic_team).noPlaceholder().resize(200,200).into(blogImage,null);

        }
        String authorID= intent.getStringExtra("authorid");
        // Final copies let the anonymous callback use the view and the url; the one-slot array
        // lets the callback store the name it reads.
        final TextView authorNameText = authorName;
        Log.d("contentasdf","inhere");
        final String authorUrl = SharedPreferenceClass.getBaseUrl(this)+"wp-json/wp/v2/users/"+authorID;
        Log.d("contentasdf",authorUrl);
        final String[] authorNames = {""};
        // The request is asynchronous, so the author name shows after the rest of the screen is
        // already filled.
        VolleyRequest.jsonObjectRequest(this, authorUrl, new VolleyRequest.VolleyCallBackJSONobj() {
            @Override
            public final void onResponse(JSONObject author) {
                Log.d("contentasdf",authorUrl+author.toString());
                try{
                    // If the reply has no "name" field, the JSONException is caught and the author
                    // label keeps its layout text.
                    authorNames[0] =author.getString("name");
                    authorNameText.setText(authorNames[0]);
                }
                catch(JSONException e){
                    e.printStackTrace();
                }

            }
        });
        showContent(content);

        toolbar = SetUpToolbar.setUp(title, this);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both the drawer layout and the navigation fragment must exist in activity_content, or
        // setUp is called on a null.
        navigationDrawerFragment = (NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation);
        navigationDrawerFragment.setUp(drawerLayout,R.id.blogrow);




    }
    /**
     * The HTML is rewritten before rendering: anchors are removed so links can be placed as
     * ClickableSpans, and images become their src text so ImageSpans can cover that text once the
     * bitmaps arrive.
     */
    private void showContent(String contentvalue) {
        Document document = Jsoup.parse(contentvalue);
        ArrayList<HashMap<String,String> >linkInArray = new ArrayList<HashMap<String ,String >>();
        ArrayList<HashMap<String,String> >imageInArray = new ArrayList<HashMap<String ,String >>();

        for(Element link: document.select("a")){
            HashMap<String,String> linkMap = new HashMap<String, String>();
            String linkHref = link.attr("href");
            String linkValue= link.text();
            linkMap.put("linkHref",linkHref);
            linkMap.put("value",linkValue);
            linkInArray.add(linkMap);
            // unwrap keeps the anchor's children in place and drops only the tag, so Html.fromHtml
            // creates no link span of its own.
            link.unwrap();

        }
        for(Element image:document.select("img")){
            HashMap<String,String> imageInfo = new HashMap<>();
            String imageHref= image.attr("src");
            String height = image.attr("height");
            String width = image.attr("width");
            imageInfo.put("imageHref",imageHref);
            imageInfo.put("height",height);
            imageInfo.put("width",width);
            // Offsets of the img tag within the serialized document, taken before the tag is
            // replaced.
            int startIndex = document.toString().indexOf(image.toString());
            int endIndex = startIndex+image.toString().length();
            imageInfo.put("startIndex",String.valueOf(startIndex));
            imageInfo.put("endIndex",String.valueOf(endIndex));
            // the image tag is replaced by its source url, which later carries the image span
            TextNode node = new TextNode(imageHref);
            image.replaceWith(node);
            imageInArray.add(imageInfo);
        }

        Spanned spanned = Html.fromHtml(document.toString());
        // The Spanned is copied into a SpannableString so spans can be added to it.
        SpannableString spannableString = new SpannableString(spanned);

        for(int i=0;i<linkInArray.size();i++){
            final HashMap<String,String> linkMap = linkInArray.get(i);
            String linkText = linkMap.get("value");
            // Each link is placed at the first occurrence of its text in the rendered string.
            int startIndex = spannableString.toString().indexOf(linkText);
            int endIndex= startIndex +linkText.length();
            // Link text that renders otherwise (a line break in it, for example) is not found and
            // stays plain text.
            if(startIndex==-1){
                continue;
            }
            ClickableSpan span =new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A link under the stored base url is matched by exact url against the stored
                    // posts. On a match this activity starts again with that post's fields, with
                    // featuredImage passed as imageurl, and return skips the web view. Otherwise
                    // WebViewActivity opens the href.
                    if(linkMap.get("linkHref").startsWith(SharedPreferenceClass.getBaseUrl(getApplicationContext()))){
                        ArrayList<HashMap<String,String>>postUrlArray = SharedPreferenceClass.getPosts(getApplicationContext());
                        for(int j=0; j<postUrlArray.size();j++){
                            HashMap<String,String> map = postUrlArray.get(j);
                            if(map.get("url").equals(linkMap.get("linkHref"))){
                                Intent data = new Intent(getApplicationContext(),Content.class);
                                data.putExtra("title",map.get("title"));
                                data.putExtra("content",map.get("content"));
                                data.putExtra("authorid",map.get("authorid"));
                                data.putExtra("id",map.get("id"));
                                data.putExtra("date",map.get("date"));
                                data.putExtra("imageurl",map.get("featuredImage"));
                                data.putExtra("posttype","blog");
                                // authorname and avatar are copied only when the stored post has
                                // them.
                                if(map.containsKey("authorname")){
                                    Log.d("containsyeaaa",(String)map.get("authorname")+"alksdjf");
                                    data.putExtra("authorname",(String)map.get("authorname"));
                                }
                                if(map.containsKey("avatar")){
                                    data.putExtra("avatar",(String)map.get("avatar"));
                                }
                                startActivity(data);
                                return;
                            }
                        }

                    }
                    startActivity(new Intent(Content.this,WebViewActivity.class).putExtra("targetUrl",linkMap.get("linkHref")));
                    widget.setBackgroundColor(Color.TRANSPARENT);
                }
                @Override
                public  void updateDrawState(TextPaint ds) {
                    // Link text is drawn blue with no underline and anti-aliasing off.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.BLUE);       // and change the text color to blue
                    ds.setAntiAlias(false);
                }
            };
            spannableString.setSpan(span,startIndex,endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for(int i=0;i<imageInArray.size();i++){
            // The array gives the callback a slot it can assign; onPostExecute uses index 0.
            ImageSpan[] spans = new ImageSpan[imageInArray.size()];
            final HashMap<String,String>imageMap = imageInArray.get(i);
            // The images download one by one in document order, off the UI thread. Each one is
            // placed when it arrives, and its bitmap then sizes the dialog.
            new LoadImage() {
                @Override
                protected void onPostExecute(final Bitmap bitmap) {
                    Log.d("url",imageMap.get("imageHref"));
                    spans[0] = new ImageSpan(getApplicationContext(),bitmap);
                    String imageSrc = imageMap.get("imageHref");
                    int startIndex = spannableString.toString().indexOf(imageSrc);
                    int endIndex= startIndex +imageSrc.length();
                    spannableString.setSpan(spans[0],startIndex,endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            final View dialoglayout =getLayoutInflater().inflate(R.layout.dialog_layout,null);
                            final AlertDialog dialog = new AlertDialog.Builder(Content.this)
                                    .setView(dialoglayout)
                                    .create();
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    ImageView imageView = (ImageView) dialoglayout.findViewById(R.id.dialog_imageView);

                                    // When the download failed, bitmap is null and the dialog
                                    // stays empty; otherwise Picasso reloads the url at the
                                    // bitmap's pixel size.
                                    if (bitmap != null) {
                                        Picasso.with(Content.this).load(imageMap.get("imageHref")).resize(bitmap.getWidth(),bitmap.getHeight()).into(imageView,null);
                                    }
                                }
                            });

                            dialog.show();
                        }
                    },startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Setting the text again makes the spans added in this callback visible.
                    blogShortDesc.setText(spannableString);
                }
            }.execute(imageMap.get("imageHref"));
            // The text is set once the last download has started, and again as each image
            // arrives. The branch below covers posts with no images.
            if(i==imageInArray.size()-1){
                blogShortDesc.setText(spannableString);
                blogShortDesc.setTextColor(Color.parseColor("#000000"));
                // LinkMovementMethod routes taps to the ClickableSpans; without it links and
                // images do not react to touches.
                blogShortDesc.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }
        if(imageInArray.size()==0){
            blogShortDesc.setText(spannableString);
            blogShortDesc.setTextColor(Color.parseColor("#000000"));
            blogShortDesc.setMovementMethod(LinkMovementMethod.getInstance());

        }

    }
    /**
     * Reads only the first url argument. A malformed url or an IOException gives null, as does a
     * stream BitmapFactory cannot decode. It opens a network stream, so it must run off the UI
     * thread, as doInBackground does.
     */
    private static Bitmap downloadBitmap(String... url)  {
        Bitmap bitmap = null;
        URL bitmapUrl = null;
        try {
            bitmapUrl = new URL(url[0]);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (bitmapUrl == null) {
            return null;
        }
        try {
            InputStream stream = bitmapUrl.openStream();
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }
    /**
     * showContent overrides onPostExecute to place each downloaded image.
     */
    private class LoadImage extends AsyncTask<String,Void,Bitmap> {

        private LoadImage() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... url) {
            // Runs on a worker thread; the result is passed to onPostExecute on the UI thread.
            return downloadBitmap(url);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
        }


    }

}
