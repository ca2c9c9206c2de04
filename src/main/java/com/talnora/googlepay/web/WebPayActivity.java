/*
 * Shows a payment page in a web view. pay keeps the caller's callback in a static field and starts
 * this activity with the page address as an intent extra. onCreate reads the extra, exposes a
 * JavaScript bridge and loads the page, or finishes at once when the address is empty. Any finish,
 * including one from the page's script, leads to onDestroy, which reports onFinish to the stored
 * callback.
 */
package com.talnora.googlepay.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.callback.PayCallBack;

public class WebPayActivity extends BaseWebActivity {
    public static final String FLAG_URL = "url";
    private static final String EFUN_ANDROID_OBJECT = "EFUNANDROIDOBJECT";

    private static final String TAG = WebPayActivity.class.getSimpleName();
    /**
     * Static so that pay can hand the callback over before the activity exists; each pay call
     * replaces the previous one.
     */
    private static PayCallBack mPayCallBack;

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EfunLogUtil.logI(TAG, "onCreate: Called!");
        mUrl = getIntent().getStringExtra(FLAG_URL);
        EfunLogUtil.logI(TAG, "mUrl: " + mUrl);
        if (!TextUtils.isEmpty(mUrl)) {
            // The bridge is added before loadUrl so that the page's script can reach it under
            // EFUN_ANDROID_OBJECT.
            getWebView().addJavascriptInterface(new WebPayJS(), EFUN_ANDROID_OBJECT);
            getWebView().loadUrl(mUrl);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPayCallBack != null) {
            mPayCallBack.onFinish();
        }
    }


    /**
     * 打开网页支付页面 直接传支付地址
     *
     * @param activity     activity
     * @param url          url
     * @param mPayCallBack mPayCallBack
     */
    public static void pay(Activity activity, String url, PayCallBack mPayCallBack) {
        WebPayActivity.mPayCallBack = mPayCallBack;
        Intent intent = new Intent(activity, WebPayActivity.class);
        intent.putExtra(WebPayActivity.FLAG_URL, url);
        activity.startActivity(intent);
    }

    /**
     * The page's script calls finishActivity through the bridge name to close this activity.
     */
    public final class WebPayJS {
        @JavascriptInterface
        public void finishActivity() {
            finish();
        }
    }
}
