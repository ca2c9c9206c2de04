/*
 * Full-screen web page base. onCreate builds a single WebView, turns on JavaScript and DOM
 * storage, and makes it the whole content view. Subclasses reach the view through getWebView to
 * load their pages. The back key and onDestroy work on the same field, which is null before
 * onCreate and after onDestroy.
 */
package com.talnora.googlepay.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 全屏网页的基类：页面内的跳转留在本页，返回键先回上一页，没有上一页就关闭。
 * SSL 错误的页面一律不加载。
 */
public class BaseWebActivity extends Activity {

    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps the navigation out of any
                // external browser app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel aborts the load on every SSL error, whatever its kind; no error is ever
                // let through with proceed.
                handler.cancel();
            }
        });
        setContentView(mWebView);
    }

    /**
     * Returns null if called before onCreate or after onDestroy, so subclasses should load pages
     * only in between.
     */
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            // Nulling the field makes onKeyDown and any repeated destroy skip the already
            // destroyed view.
            mWebView = null;
        }
        super.onDestroy();
    }
}
