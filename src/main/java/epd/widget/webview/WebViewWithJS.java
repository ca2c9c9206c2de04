/*
 * Sets up a web view for SDK pages in init(), which both constructors call. It creates a
 * SeaPlatformNative2JS bound to itself and registers it twice: as the base class's bridge and as
 * the page-visible JavaScript object "ESDK". It adds a thin horizontal progress bar that both the
 * web view client and the chrome client's progress callback drive. It enables JavaScript and DOM
 * storage, and it hands download links to an external ACTION_VIEW intent.
 */
package epd.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talnora.core.component.EfunWebView;
import com.talnora.core.js.PlatNative2JS;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * 带有JS交互的WebView页面
 */
public class WebViewWithJS extends EfunWebView {

    /**
     * Shared by PlatformWebViewClient and the chrome client below, both of which update it during
     * page loads.
     */
    private ProgressBar mLoading;
    protected boolean DISABLE_SSL_CHECK_FOR_TESTING = false;

    public WebViewWithJS(Context context) {
        super(context);

        init();
    }

    public WebViewWithJS(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void init() {

        //设置seawebviewjs交互类
        SeaPlatformNative2JS webviewjs = new SeaPlatformNative2JS(getContext(),this);

        // The same instance is exposed to the page at addJavascriptInterface below, so calls from
        // script and from the base class reach one object.
        this.setPlatNative2JS(webviewjs);


        //初始化loading
        mLoading = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);

        // Height is 5 raw pixels, not dp, so the bar looks thinner on dense screens.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 5);
        mLoading.setLayoutParams(params);
        mLoading.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_progress_web_loading_horizontal"));
        mLoading.setIndeterminate(false);
        // The same named drawable serves as both the background and the progress drawable. A
        // missing resource id would fail here at construction.
        mLoading.setProgressDrawable(getContext().getResources().getDrawable(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_progress_web_loading_horizontal")));

        addView(mLoading);
        WebSettings webSettings = getSettings();
        // 设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultFontSize(20);
        webSettings.setLoadsImagesAutomatically(true);

        this.requestFocusFromTouch();
        //WebViewClient帮助WebView处理各种通知、请求事件
        this.setWebViewClient(new PlatformWebViewClient(mLoading));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // From API 21 on, https pages cannot load http subresources. Below 21 this branch is
            // skipped and the platform default applies.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            //下面设置之后，才可以在html中加载另外一个域名的cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }


        //程序处理html的android类，用于处理JavaScript的对话框、网站图标、网站title、加载进度等
        this.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs 0–100, which matches ProgressBar's default max of 100, so the
                // bar is full when the page finishes.
                mLoading.setProgress(newProgress);

            }

        });

        // Page script reaches the bridge as window.ESDK, e.g. ESDK.getInfoByKey("all"). On API 17+
        // only @JavascriptInterface methods are callable.
        this.addJavascriptInterface(webviewjs, "ESDK");//添加与js交互的类


        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {// 监听下载功能，当用户点击下载链接的时候，直接调用系统浏览器来下载
                try {
                    EfunLogUtil.logD("url: " + url);
                    EfunLogUtil.logD("userAgent: " + userAgent);
                    EfunLogUtil.logD("contentDisposition: " + contentDisposition);
                    EfunLogUtil.logD("mimetype: " + mimetype);
                    EfunLogUtil.logD("contentLength: " + contentLength);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // If no app can handle the URI, or the context cannot start the activity, the
                    // exception is caught and only "download failed!" is logged.
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    EfunLogUtil.logD("download failed!");
                }
            }
        });
    }

    /**
     * 获取进度条
     *
     * @return mLoading
     */
    public ProgressBar getProgressBar() {
        return mLoading;
    }

    /**
     * Replaces only the base class's bridge. addJavascriptInterface is not called again, so
     * window.ESDK stays the instance created in init().
     */
    public void setPlatform2Native(PlatNative2JS js) {
        this.setPlatNative2JS(js);
    }

}
