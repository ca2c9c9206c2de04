/*
 * Sets up a WebView for the recharge page the same way from either constructor: scripts, DOM
 * storage and wide-viewport layout on, mixed content never allowed, and a PlatformWebViewClient
 * given no progress bar.
 */
package epd.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView of the recharge (store) page: scripts and DOM storage on, pay-app schemes handed to the
 * apps that handle them.
 */
public class RechargeWebView extends WebView {

    public RechargeWebView(Context context) {
        super(context);
        init();
    }

    public RechargeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this right after super, so the settings hold whether the view is
     * built in code or inflated from a layout.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        setWebViewClient(new PlatformWebViewClient(null));
        setWebChromeClient(new WebChromeClient());
    }
}
