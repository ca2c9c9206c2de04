/*
 * Wraps a WebView with a thin horizontal progress bar pinned to the top of the visible area.
 * JavaScript is enabled, and mixed content is blocked on newer platforms. The constructor runs
 * init, which attaches the bar and installs two clients: a WebViewClient that decides where each
 * navigated link opens, and a WebChromeClient that drives the bar from load progress.
 * onScrollChanged keeps the bar at the scrolled origin, and onKeyDown lets the back key step
 * through page history. The context must be an Activity, since link handling casts it to one.
 */
package com.talnora.appcomment.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.talnora.core.base.BaseWebView;
import com.talnora.core.tools.EfunLogUtil;

/**
 * 自定义WebView
 */
public class CustomWebView extends BaseWebView{

    private Context mContext;
    private ProgressBar progressbar;
    public CustomWebView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        //初始化进度条，设置加载进度（水平进度条），并添加到WebView上
        progressbar = new ProgressBar(mContext, null,
                android.R.attr.progressBarStyleHorizontal);
        // The bar is 5 px high at position 0,0, and AbsoluteLayout params let onScrollChanged move
        // it by x and y.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5, 0, 0));
        addView(progressbar);
        WebSettings webSettings = getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, an HTTPS page never loads HTTP resources.
            int flag = WebSettings.MIXED_CONTENT_NEVER_ALLOW;
            webSettings.setMixedContentMode(flag);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图
        webSettings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch below returns true, so the WebView never loads a URL on its own,
                // and failures in the launching branches are only logged.
                Activity activity = (Activity) mContext;

                EfunLogUtil.logI("efun", "shouldOverrideUrlLoading url : " + url);
                //WebView加载的都是Html等的网络资源
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                //打开非浏览器应用
                else if (url.startsWith("intent://")) {
                    try {
                        Intent intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        // Adding BROWSABLE and clearing the component and selector limit the
                        // launch to activities that accept browsable links.
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // startActivityIfNeeded with request code -1 starts nothing when this
                        // activity would itself be the best match.
                        activity.startActivityIfNeeded(intent, -1);

                    } catch (Exception e) {
                        EfunLogUtil.logD("open intent failed!");
                    }
                    return true;

                }
                //  处理自定义scheme协议   自定义 scheme://
                else if (url.contains("://")) {
                    try {
                        EfunLogUtil.logD("处理自定义scheme-->" + url);
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(url));
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);

                    } catch (Exception e) {
                        EfunLogUtil.logD("open scheme failed!");
                    }
                    return true;
                }
                //无法打开   打开默认浏览器
                else {
                    try {
                        // Remaining URLs without "://", such as tel:123, are handed to whatever
                        // activity views that URI.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent("android.intent.action.VIEW",
                                uri);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);

                    } catch (Exception e) {
                        EfunLogUtil.logD("open url in browsable failed!");

                    }
                    return true;
                }

            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows the bar again if it is hidden and
                // sets its level, so a new load brings it back.
                if (newProgress == 100) {
                    progressbar.setVisibility(GONE);
                } else {
                    if (progressbar.getVisibility() == GONE)
                        progressbar.setVisibility(VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }

        });


    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moving the bar to the scroll offset keeps it at the top of the visible part of the page
        // rather than at the content origin.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar
                .getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//返回上一页
        // The back key goes to the previous page while history remains; otherwise the default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
