/*
 * Shows a single web page inside the app; its address comes only from the intent that started the
 * activity.
 */
package com.jaltazo.electionnews.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltazo.electionnews.R;

/**
 * Shows the page given in the "url" extra; links open in the same view.
 */
public class WebviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.webview);
        // Without a client, tapped links would be passed to an outside browser instead of loading
        // here.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
