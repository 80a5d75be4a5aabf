package com.evdenor.manager.iam.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.evdenor.manager.iam.EvdeNorMessageViewType;

/**
 * Shows an in-app message full screen: the page at the "url" extra for a URL message, otherwise
 * the HTML of the "content" extra.
 */
public class EvdeNorMessageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);

        Intent intent = getIntent();
        // valueOf throws when the "type" extra is missing or is not a constant name, so every
        // launching intent must set it.
        EvdeNorMessageViewType type = EvdeNorMessageViewType.valueOf(intent.getStringExtra("type"));
        if (type == EvdeNorMessageViewType.URL) {
            webView.loadUrl(intent.getStringExtra("url"));
        } else {
            // With a null base URL, relative links in the content resolve against about:blank.
            webView.loadDataWithBaseURL(null, intent.getStringExtra("content"), "text/html", "UTF-8", null);
        }
    }
}
