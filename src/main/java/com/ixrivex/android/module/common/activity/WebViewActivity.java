/*
 * Shows a web page whose address comes from the "Url" extra, titled by the "Title" extra. An empty
 * title hides the action bar instead. The Back key walks the page history before leaving the
 * activity, and the WebView is destroyed before the base class tears down.
 */
package com.ixrivex.android.module.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;

import com.ixrivex.awoo.R;
import com.ixrivex.common.base.view.webview.CommonWebView;

public class WebViewActivity extends BaseActionBarActivity {

    @BindView(R.id.common_web_view)
    CommonWebView commonWebView;

    private WebView webView;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("Title");
        // A missing or empty title hides the bar entirely rather than showing a blank one.
        if (TextUtils.isEmpty(title)) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } else {
            setActionBarTitle(title);
        }

        webView = commonWebView.getWebView();
        String url = getIntent().getStringExtra("Url");
        // With no Url extra, nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override public void onDestroy() {
        // The null check covers the case where onCreate did not get as far as assigning webView.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
