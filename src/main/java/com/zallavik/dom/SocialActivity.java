package com.zallavik.dom;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the address in the "SocialMediaName" extra.
 */
public class SocialActivity extends MainHomeActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActionEnabled = true;
        // The WebView is built in code and becomes the whole content view.
        webView = new WebView(this);
        // Links stay in this view instead of opening the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // The extra holds a full page address with its scheme, not just a name.
        webView.loadUrl(getIntent().getStringExtra("SocialMediaName"));
    }
}
