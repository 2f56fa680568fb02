/*
 * Opens the URL given in the "targetUrl" extra in a WebView with JavaScript enabled. A loading
 * layout stays visible until the page finishes; then the page is shown and its title goes into the
 * toolbar's title text.
 */
package com.pelvivik.adecapp.MainActivities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvivik.adecapp.R;

public class WebViewActivity extends AppCompatActivity {
    WebView webView;
    Toolbar toolbar;
    TextView title;
    LinearLayout loadingLayout;
    String targetUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        // Injection must come before setSupportActionBar, because toolbar is null until the
        // injector fills it.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        targetUrl = getIntent().getStringExtra("targetUrl");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.canGoBack();

        // onPageFinished can run more than once, for example on redirects; each run hides the
        // loader again and sets the title from the current page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                title.setText(webView.getTitle());
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }
        });
        webView.loadUrl(targetUrl);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
