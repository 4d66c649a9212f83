/*
 * Fills the screen with a WebView created in code and loads the URL passed as the "link" string
 * extra of the starting intent.
 */
package com.s8.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page named by the "link" extra.
 */
public class LauncherLoadingWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
