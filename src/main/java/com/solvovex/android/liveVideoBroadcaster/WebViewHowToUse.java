/*
 * Activity that shows a how-to-sell help page in a WebView loaded from a fixed remote address.
 */
package com.solvovex.android.liveVideoBroadcaster;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.solvovex.R;

public class WebViewHowToUse extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_sell);
        WebView webview = (WebView) findViewById(R.id.webview_how_to_sell);
        // JavaScript stays off, so the page is rendered as static content only.
        webview.getSettings().setJavaScriptEnabled(false);
        webview.loadUrl("https://shopdocs.example/app/docs/como_vender.html");
    }

}
