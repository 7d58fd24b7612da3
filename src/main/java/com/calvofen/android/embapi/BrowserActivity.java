/*
 * Loads the intent's data URI in a WebView with JavaScript on, sending every entry of an optional
 * header bundle as an HTTP header of that first load. Without an intent or a data URI the screen
 * stays empty.
 */
package com.calvofen.android.embapi;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvofen.android.R;
import com.calvofen.android.session.ui.SessionFragmentActivity;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.ViewId;

import java.util.HashMap;
import java.util.Map;

/**
 * A web page screen: loads the intent's data in a WebView, sending the entries of the
 * "additional_http_headers" bundle as HTTP headers.
 */
@LayoutId(value = R.layout.activity_task_browser)
public class BrowserActivity extends SessionFragmentActivity {

    @ViewId(value = R.id.web_view)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = this.getIntent();
        // Without a URI the screen shows an empty WebView; nothing is set up or loaded.
        if (null == intent || null == intent.getData()) {
            return;
        }

        final Map<String, String> headers = new HashMap<String, String>();
        final Bundle bundle = intent.getBundleExtra("additional_http_headers");
        if (null != bundle) {
            // Bundle.getString gives null for an entry that is not a String, so such an entry is
            // sent with a null value.
            for (final String name : bundle.keySet()) {
                headers.put(name, bundle.getString(name));
            }
        }

        this.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the user follows inside this WebView instead of
        // passing them to another app.
        this.webView.setWebViewClient(new WebViewClient());
        // The extra headers go only with this first request, not with the pages the user navigates
        // to afterwards.
        this.webView.loadUrl(intent.getData().toString(), headers);
    }
}
