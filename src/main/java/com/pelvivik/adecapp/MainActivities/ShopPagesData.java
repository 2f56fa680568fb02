/*
 * Shows one shop page as styled text with tappable links and inline images, chosen by the "title"
 * intent extra from the pages SharedPreferenceClass returns. The page HTML is parsed with Jsoup:
 * each anchor is recorded and unwrapped, and each img is recorded and replaced by a text node
 * holding its src URL. The rendered text then gets a ClickableSpan over each link's text that
 * opens WebViewActivity. LoadImage downloads each image, and its overridden onPostExecute puts an
 * ImageSpan and a tap-to-enlarge ClickableSpan over that image's URL text, then sets the text
 * again. The toolbar and navigation drawer are set up after the content.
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

import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;

public class ShopPagesData extends AppCompatActivity {
    /**
     * Filled by the generated injector during ButterKnife.inject, so it is null before that call.
     */
    TextView contentText;
    Toolbar toolbar;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_pages_data);
        // Must follow setContentView, because the injector looks up contentText in the layout that
        // call just set.
        ButterKnife.inject(this);

        String clickedTitle = getIntent().getStringExtra("title");
        ArrayList<HashMap<String, String>> allPages = SharedPreferenceClass.getShopPages(getApplicationContext());
        // Titles are matched exactly and the loop breaks on the first match, so with duplicate
        // titles only the earliest page is shown; with no match contentText is left unchanged.
        for (int i = 0; i < allPages.size(); i++) {
            HashMap<String, String> page = allPages.get(i);
            if (page.get("title").equals(clickedTitle)) {
                String contents = page.get("content");
                final Document doc = Jsoup.parse(contents);
                ArrayList<HashMap<String, String>> allLinks = new ArrayList<>();
                ArrayList<HashMap<String, String>> allImages = new ArrayList<>();
                for (Element link : doc.select("a")) {
                    final HashMap<String, String> links = new HashMap<>();
                    String linkHref = link.attr("href");
                    String linkText = link.text();
                    links.put("linkHref", linkHref);
                    links.put("value", linkText);
                    allLinks.add(links);
                    // unwrap drops the a tag but keeps its text, so the rendered string has no
                    // link markup and the ClickableSpan added later is the only link; each map
                    // keeps the href under linkHref and the text under value.
                    link.unwrap();
                }
                for (final Element image : doc.select("img")) {
                    final HashMap<String, String> images = new HashMap<>();
                    String imageHref = image.attr("src");
                    String imageHeight = image.attr("height");
                    String imageWidth = image.attr("width");
                    images.put("imageHref", imageHref);
                    images.put("height", imageHeight);
                    images.put("width", imageWidth);
                    String allStringContents = doc.toString();
                    int startIndex = allStringContents.indexOf(image.toString());
                    int endIndex = startIndex + image.toString().length();
                    images.put("startIndex", String.valueOf(startIndex));
                    images.put("endIndex", String.valueOf(endIndex));
                    // Putting the src URL in as plain text leaves that URL in the rendered string,
                    // which gives the later ImageSpan a range to cover.
                    TextNode imageSrc = new TextNode(imageHref);
                    image.replaceWith(imageSrc);
                    allImages.add(images);
                }

                // Spans are placed where the link text and the image URL appear in the rendered text
                SpannableString str = new SpannableString(Html.fromHtml(doc.toString()));
                for (int j = 0; j < allLinks.size(); j++) {
                    final HashMap<String, String> link = allLinks.get(j);
                    String linkText = link.get("value");
                    // indexOf finds the first occurrence, so two links with the same text both get
                    // spans on that first occurrence; text "Shop" found at 10 gives a span from 10
                    // to 14.
                    int startIndex = str.toString().indexOf(linkText);
                    int endIndex = startIndex + linkText.length();
                    // Link text that renders otherwise (a line break in it, for example) is not
                    // found and stays plain text.
                    if (startIndex == -1) {
                        continue;
                    }
                    // Opens WebViewActivity with this link's href as the targetUrl extra, then
                    // clears the tapped view's background.
                    ClickableSpan cs = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(ShopPagesData.this, WebViewActivity.class).putExtra("targetUrl", link.get("linkHref")));
                            view.setBackgroundColor(Color.TRANSPARENT);

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(Color.BLUE);
                            ds.setAntiAlias(false);
                        }
                    };
                    str.setSpan(cs, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                }

                // The images download one by one off the UI thread, and each is placed in the text
                // when it arrives.
                for (int k = 0; k < allImages.size(); k++) {
                    ImageSpan[] imagespan = new ImageSpan[allImages.size()];
                    final HashMap<String, String> image = allImages.get(k);
                    // Each image gets its own task; onPostExecute runs on the UI thread, so it can
                    // change str and contentText directly.
                    new LoadImage() {
                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            Log.d("url", image.get("imageHref"));
                            imagespan[0] = new ImageSpan(getApplicationContext(), bitmap);
                            String href = image.get("imageHref");
                            int startIndex = str.toString().indexOf(href);
                            int endIndex = startIndex + href.length();
                            str.setSpan(imagespan[0], startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Tapping the image opens a dialog, and once it shows, Picasso loads
                            // the same URL into the dialog's ImageView with no callback.
                            ClickableSpan cs = new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    final View dialogView = getLayoutInflater().inflate(R.layout.custom_dialog_image, null);
                                    AlertDialog imageDialog = new AlertDialog.Builder(ShopPagesData.this).setView(dialogView).create();
                                    imageDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface dialog) {
                                            ImageView imageView = (ImageView) dialogView.findViewById(R.id.dialogImageView);
                                            Picasso.with(ShopPagesData.this).load(image.get("imageHref")).into(imageView, null);
                                        }
                                    });
                                    imageDialog.show();
                                }
                            };
                            str.setSpan(cs, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Setting str again brings in the spans added since the last setText;
                            // the color and movement method set earlier stay on the TextView.
                            contentText.setText(str);
                        }
                    }.execute(image.get("imageHref"));
                    // The text is applied once the last download has started, and again as each
                    // image arrives. The zero-image case below covers pages with no images.
                    if (k == allImages.size() - 1) {
                        // LinkMovementMethod makes the ClickableSpans respond to taps; the same
                        // three settings are applied in the zero-image branch.
                        contentText.setText(str);
                        contentText.setTextColor(Color.parseColor("#000000"));
                        contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
                if (allImages.size() == 0) {
                    contentText.setText(str);
                    contentText.setTextColor(Color.parseColor("#000000"));
                    contentText.setMovementMethod(LinkMovementMethod.getInstance());
                }
                break;
            }
        }

        // Toolbar and drawer setup runs whether or not a page matched.
        toolbar = SetUpToolbar.setUp("Categories", ShopPagesData.this);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        ((NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_drawer)).setUp(drawerLayout, R.id.personalDetails);
    }


    /**
     * Its own onPostExecute does nothing beyond super, so callers override it to use the bitmap,
     * as onCreate does.
     */
    private class LoadImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            URL imagesUrl = null;
            Bitmap imageToReturn = null;
            String imageSrc = urls[0];

            try {
                imagesUrl = new URL(imageSrc);
            } catch (MalformedURLException e) {
                e.printStackTrace();

            }
            // A malformed URL leaves imagesUrl null, and null is returned without opening a
            // stream.
            if (imagesUrl == null) {
                return null;
            }
            try {
                InputStream stream = imagesUrl.openStream();
                imageToReturn = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return imageToReturn;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

        }
    }
}
