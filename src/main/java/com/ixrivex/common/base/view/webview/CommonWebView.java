/*
 * Wraps an inflated WebView with a progress bar and a retry view. A chrome client drives the bar
 * and reveals the page once loading is far enough along. A web client hides the page, shows the
 * retry view and sets loadError when a load fails. That flag keeps progress updates from showing
 * the page again until the retry view is clicked, which clears the flag and reloads.
 */
package com.ixrivex.common.base.view.webview;

import com.ixrivex.awoo.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;


/**
 * 一个普通的网页浏览器，包括下面几个特征：
 * 1.打开页面有一个进度条 progressBar
 * 2.错误信息监听
 * 3.真正的浏览器 webView
 */
public class CommonWebView extends RelativeLayout {
    private WebView webView;
    private ProgressBar progressBar;
    private TextView retryView;
    /**
     * Set by a load error and cleared only by a retry click.
     */
    private boolean loadError;

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WebView getWebView() {
        return webView;
    }

    private void initViews() {
        inflate(getContext(), R.layout.common_webview, this);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        retryView = findViewById(R.id.retryView);
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ErrorAwareWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retryView.setVisibility(GONE);
                loadError = false;
                webView.reload();
            }
        });
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The page is shown once progress reaches 25, unless an error has been reported.
            if (!loadError && newProgress >= 25) {
                webView.setVisibility(VISIBLE);
            }

            // At 90 or more the bar is hidden; below that it shows at least 10, so progress 4
            // draws as 10 and progress 60 draws as 60.
            if (newProgress >= 90) {
                progressBar.setVisibility(GONE);
            } else {
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress < 10 ? 10 : newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class ErrorAwareWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            retryView.setVisibility(VISIBLE);
            webView.setVisibility(GONE);
            loadError = true;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links starting with http, which covers https, load inside this view and are reported
            // as handled; any other link returns false, and the WebView handles it itself.
            if (url != null && url.startsWith("http")) {
                view.loadUrl(url);
                return true;
            }
            return false;
        }
    }
}
