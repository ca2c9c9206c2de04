/*
 * Shows a checkout page in a WebView and tells the SDK where the user was when they leave.
 * onCreate copies the token and URLs from the intent extras, and initView sets up the WebView and
 * loads the checkout URL. Each page that starts loading is recorded in mCurrentUrl. The Back key
 * passes that URL and the token to the close listener held by EvlaVioSdk.
 */
package com.vn.evlavio.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.vn.evlavio.EvlaVioSdk;

public class CheckOutActivity extends Activity {

    private WebView webData;
    public static final String TOKEN_CODE = "token_code";
    private String mTokenCode = "";

    public static final String CHECKOUT_URL = "checkout_url";
    private String mCheckoutUrl = "";

    public static final String RETURN_URL = "RETURN_URL";
    private String mReturnUrl = "";


    public static final String CANCEL_URL = "CANCEL_URL";
    private String mCancelUrl = "";

    /**
     * Holds the last URL seen by onPageStarted. It stays empty until the first page starts, and
     * the empty value is what the listener gets if Back comes first.
     */
    private String mCurrentUrl = "";
    /**
     * Static switch read by onReceivedSslError. While it is false, which is its starting value,
     * every certificate error cancels the load.
     */
    private static boolean DISABLE_SSL_CHECK_FOR_TESTING = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(EfunResourceUtil.findLayoutIdByName(this, "egn_activity_checkout"));

        // Each field keeps an empty string, never null, when the extras or a key are missing,
        // because getString is given an empty default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTokenCode = bundle.getString(TOKEN_CODE, "");
            mCheckoutUrl = bundle.getString(CHECKOUT_URL, "");
            mReturnUrl = bundle.getString(RETURN_URL, "");
        }

        initView();
    }

    private void initView() {
        webData = (WebView) findViewById(EfunResourceUtil.findViewIdByName(this, "egn_activity_checkout_webView"));

        WebSettings webSettings = webData.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webData.setWebChromeClient(new WebChromeClient());
        webData.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                EfunLogUtil.logD("url: " + url);
                mCurrentUrl = url;

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (DISABLE_SSL_CHECK_FOR_TESTING) {
                    // proceed() lets the page load despite the error. cancel() stops the load and
                    // leaves the WebView on what it showed before.
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }

        });

        // With no checkout URL the WebView stays blank, since nothing else here loads a page.
        if (!TextUtils.isEmpty(mCheckoutUrl)) {
            webData.loadUrl(mCheckoutUrl);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The listener is fetched when the key is pressed, so one registered after the
            // activity opened still gets the call.
            EvlaVioSdk.OnCheckOutCloseListener closeListener = EvlaVioSdk.getInstance().getOnCheckOutCloseListener();
            if (closeListener != null) {
                closeListener.onClose(mTokenCode, mCurrentUrl);
            }
        }
        // The listener is told before the default Back handling runs.
        return super.onKeyDown(keyCode, event);
    }
}
