/*
 * Base for recharge pages that show one URL in a RechargeWebView. After the view is built, it
 * loads the subclass's getUrl(). If that is empty, it loads the URL that BaseFragmentActivity put
 * in the arguments. With neither, nothing loads.
 */
package epd.base;

import android.os.Bundle;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.utils.log.PlatformLogUtil;
import epd.widget.webview.RechargeWebView;

/**
 * <pre>
 *      充值界面使用的WebView Fragment基类
 * </pre>
 */
public abstract class BaseRechargeWebFragment extends BaseFragment {
    private RechargeWebView mWebView;

    @Override
    protected int LayoutId() {

        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_base_recharge_web");
    }

    @Override
    protected void onActivityCreated(final View view, Bundle savedInstanceState) {

        mWebView = (RechargeWebView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "js_web"));

        String url = getUrl();
        if (EfunStringUtil.isNotEmpty(url)) {

            PlatformLogUtil.logI("getUrl:" + url);
            mWebView.loadUrl(url);
        } else if (getArguments() != null && EfunStringUtil.isNotEmpty(getArguments().getString(BaseFragmentActivity.FRAGMENT_ARG_URL))) {

            PlatformLogUtil.logI("Url:" + getArguments().getString(BaseFragmentActivity.FRAGMENT_ARG_URL));
            mWebView.loadUrl(getArguments().getString(BaseFragmentActivity.FRAGMENT_ARG_URL));
        }
    }

    @Override
    protected void setOnClickEvent() {
        super.setOnClickEvent();
    }

    protected abstract String getUrl();

    /**
     * Reloads only getUrl(), never the argument URL. It does nothing before onActivityCreated has
     * found the WebView.
     */
    protected void reLoad() {

        if (mWebView != null) {

            mWebView.loadUrl(getUrl());
        }
    }
}
