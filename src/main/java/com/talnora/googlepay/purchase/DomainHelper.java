/*
 * Chooses the payment server's preferred and spare base URLs. The dynamic URL bean is used only
 * when it has both URLs. If it lacks one, is absent, or reading it throws, each URL comes from the
 * configured values instead.
 */
package com.talnora.googlepay.purchase;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;

/**
 * 储值服务器的域名：动态域名（首选与备用都有时）优先，否则取设置里的 efunPayPreferredUrl / efunPaySpareUrl。
 */
public class DomainHelper {

    public static String getPreferredDomain(Context context) {
        return preferred(context, getDynamicBean(context));
    }

    public static String getSpareDomain(Context context) {
        return spare(context, getDynamicBean(context));
    }

    /**
     * 首选与备用域名 {首选, 备用}，动态域名文件只读一次。
     */
    static String[] getDomains(Context context) {
        // One bean read feeds both URLs, so the pair always comes from one source. The two public
        // getters each read the bean separately.
        UrlBean bean = getDynamicBean(context);
        return new String[]{preferred(context, bean), spare(context, bean)};
    }

    private static String preferred(Context context, UrlBean bean) {
        if (bean != null) {
            return bean.getEfunPayPreferredUrl();
        }
        return EfunResConfiguration.getEfunPayPreferredUrl(context);
    }

    private static String spare(Context context, UrlBean bean) {
        if (bean != null) {
            return bean.getEfunPaySpareUrl();
        }
        return EfunResConfiguration.getEfunPaySpareUrl(context);
    }

    private static UrlBean getDynamicBean(Context context) {
        try {
            UrlBean bean = EfunDynamicUrl.getUrlBean(context);
            // A bean with either URL empty is treated as absent, so the pair never mixes a dynamic
            // preferred URL with a configured spare one.
            if (bean != null && !TextUtils.isEmpty(bean.getEfunPayPreferredUrl())
                    && !TextUtils.isEmpty(bean.getEfunPaySpareUrl())) {
                return bean;
            }
        } catch (Exception e) {
            EfunLogUtil.logW("DomainHelper", "dynamic url: " + e.getMessage());
        }
        return null;
    }
}
