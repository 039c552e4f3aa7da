/*
 * Reads the title and link extras from the starting intent, shows the title in the toolbar and
 * loads the link into a WebView with JavaScript enabled.
 */
package com.free.food.productdetails;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.free.food.ToolbarActivity;
import com.secondlisting.freestuff.R;

/**
 * Shows the page of the "link" extra under the "title" extra.
 */
public class ProductDetailActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        setupToolbar(R.id.product_detail_toolbar, getIntent().getStringExtra("title"));

        WebView webView = findViewById(R.id.product_web_view);
        // JavaScript is enabled before loadUrl, so the page's scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
