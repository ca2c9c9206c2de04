/*
 * Base for web pages shown in a WebViewWithJS with a GIF loading overlay. onActivityCreated hides
 * the host's title, starts the animation and attaches the JS bridge. It also attaches a client
 * that hides the progress bar when a page finishes. loadData chooses the URL and remembers it in
 * mPageUrl, so the page can be reopened after a Facebook popup closes.
 */
package epd.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.log.PlatformLogUtil;
import epd.widget.webview.PlatformWebViewClient;
import epd.widget.webview.SeaPlatformNative2JS;
import epd.widget.webview.WebViewWithJS;

/**
 * <pre>
 *      带有loading加载界面的WebView Fragment基类
 * </pre>
 */
public abstract class BaseWebFragment extends BaseFragment {
    private WebViewWithJS mWebView;
    private ImageView mLoading;
    /**
     * 当前页面的url
     */
    private String mPageUrl;

    @Override
    protected int LayoutId() {

        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_base_web");
    }

    /**
     * The host must be a FragmentContainerActivity, because the cast below throws
     * ClassCastException in any other activity.
     */
    @Override
    protected void onActivityCreated(final View view, Bundle savedInstanceState) {

        ((FragmentContainerActivity) getActivity()).hideTitleView();
        //初始化加载的过渡界面
        mLoading = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "iv_loading"));
        int resLoadingId = CommonUtil.getLoadingRes(getActivity());
        Glide.with(getActivity()).asGif().load(resLoadingId).into(mLoading);
        //初始化WebView
        mWebView = (WebViewWithJS) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "js_web"));
        mWebView.setPlatform2Native(new SeaPlatformNative2JS(this, mWebView));
        mWebView.setWebViewClient(new PlatformWebViewClient(mWebView.getProgressBar()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebView.getProgressBar().setVisibility(View.GONE);
                //Facebook弹窗关闭后重新加载当前页面
                if (url.startsWith("https://m.facebook.com/plugins/close_popup.php")) {
                    if (mPageUrl != null && mPageUrl.trim().length() > 0) {
                        mWebView.loadUrl(mPageUrl);
                    }
                }

            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        // requestUrl comes first, then the argument URL. Fragments added through
        // BaseFragmentActivity always have arguments, so for them an empty argument URL loads
        // nothing and leaves mPageUrl unchanged. The empty load runs only when there are no
        // arguments at all.
        if (EfunStringUtil.isNotEmpty(getRequestUrl())) {
            PlatformLogUtil.logI("getRequestUrl:" + getRequestUrl());
            mPageUrl = getRequestUrl();
            mWebView.loadUrl(getRequestUrl());
        } else if (getArguments() != null) {
            String Url = getArguments().getString(BaseFragmentActivity.FRAGMENT_ARG_URL);
            if (EfunStringUtil.isNotEmpty(Url)) {
                PlatformLogUtil.logI("Url:" + Url);
                mPageUrl = Url;
                mWebView.loadUrl(Url);
            }
        } else {
            mPageUrl = "";
            mWebView.loadUrl("");
        }
    }

    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        mLoading.setVisibility(View.GONE);
    }

}
