/*
 * Pays through a web page. pay asks getUrl for a signed payment URL and opens it in
 * WebPayActivity, mapping the page's finish or fail to the entity's pay callback. An empty URL
 * fails at once. getUrl picks a domain, gathers the order, role, device and config values into a
 * map, adds an MD5 signature whose key and page path depend on whether the market code is HT, and
 * serializes the map into the query string with map2String. The remaining interface methods are
 * empty.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.googlepay.callback.PayCallBack;
import com.talnora.googlepay.purchase.DomainHelper;
import com.talnora.googlepay.web.WebPayActivity;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EfunPayThirdPlatform extends EfunBaseProduct implements IEfunPay {

    /**
     * 第三方储值：通过网页完成储值
     */
    @Override
    public void pay(final Activity activity, final EfunPayEntity entity) {

        String url = getUrl(activity, entity);
        // getUrl returns an empty string when no domain is available, so the failure is reported
        // before any page opens.
        if (TextUtils.isEmpty(url)) {
            if (entity.getEfunPayCallBack() != null) {
                entity.getEfunPayCallBack().onPayFailure(null);
            }
            return;
        }

        WebPayActivity.pay(activity, url, new PayCallBack() {
            @Override
            public void onFinish() {
                if (entity.getEfunPayCallBack() != null) {
                    entity.getEfunPayCallBack().onPaySuccess(null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (entity.getEfunPayCallBack() != null) {
                    entity.getEfunPayCallBack().onPayFailure(null);
                }
            }
        });
    }


    /************************************
     * 私有方法
     ************************************/
    private String getUrl(Activity context, EfunPayEntity entity) {
        // The preferred domain is used when set, with the spare domain as the fallback. If both
        // are empty, no URL can be built.
        String domain = DomainHelper.getPreferredDomain(context);
        if (TextUtils.isEmpty(domain)) {
            domain = DomainHelper.getSpareDomain(context);
        }
        if (TextUtils.isEmpty(domain)) {
            EfunLogUtil.logE("webPay: domain is empty!!!");
            return "";
        }
        // 地址
        String url = "";
        // simCode
        String simCode;

        // On Wi-Fi a fixed simOperator value is sent. Otherwise the SIM operator code is read, and
        // an empty result becomes "".
        if (EfunLocalUtil.isWifiAvailable(context)) {
            simCode = "-111111";
        } else {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            simCode = telManager.getSimOperator();
            if (EfunStringUtil.isEmpty(simCode)) {
                simCode = "";
            }
        }

        Map<String, String> parmas = new HashMap<String, String>();

        parmas.put("gameCode", EfunResConfiguration.getGameCode(context));
        parmas.put("serverCode", entity.getServerCode()); // 区服
        parmas.put("creditId", entity.getRoleId()); // 目前同roleId
        parmas.put("userId", entity.getUserId());
        parmas.put("payFrom", "efun");
        // The current epoch milliseconds are sent and also signed, so each URL is built with a
        // fresh timestamp.
        parmas.put("time", String.valueOf(System.currentTimeMillis()));


        parmas.put("language", EfunResConfiguration.getSDKLanguage(context));
        parmas.put("vh", EfunResConfiguration.getScreenOrientation(context));
        parmas.put("appPlatFrom", EfunResConfiguration.getAppPlatform(context));
        parmas.put("remark", entity.getRemark());
        parmas.put("efunLevel", entity.getRoleLevel());
        parmas.put("efunRole", entity.getRoleName());

        parmas.put("roleId", entity.getRoleId());

        parmas.put("payType", "mobile");

        parmas.put("simOperator", simCode);
        parmas.put("DCLversionCode", "MA3.0");
        parmas.put("levelType", "1");
        //做md5需要的参数
        String static_str = "";
        parmas.put("packageName", context.getPackageName());
        parmas.put("versionCode", EfunLocalUtil.getVersionCode(context));
        parmas.put("versionName", EfunLocalUtil.getVersionName(context));


        // Both branches sign the same nine values in the same order, but the HT market gets its
        // own key and page path.
        if (EfunConfigUtil.getMarketCodeConfig(context).equals("HT")) {
            static_str = "YOUR_HT_PAY_SIGN_KEY";

            url += "payForward_toPayList.shtml?";
            // The signature is the MD5 of gameCode, serverCode, efunRole, efunLevel, creditId,
            // userId, payFrom, time and the key, concatenated in that order. Java concatenation
            // turns any null value into the text "null".
            parmas.put("md5Str",
                    EfunStringUtil.toMd5(
                            parmas.get("gameCode") +
                                    parmas.get("serverCode") +
                                    parmas.get("efunRole") +
                                    parmas.get("efunLevel") +
                                    parmas.get("creditId") +
                                    parmas.get("userId") +
                                    parmas.get("payFrom") +
                                    parmas.get("time") +
                                    static_str
                            , false));
        } else {
            static_str = "YOUR_PAY_SIGN_KEY";
            url += "payForward_toPayGW.shtml?";
            parmas.put("md5Str",
                    EfunStringUtil.toMd5(
                            parmas.get("gameCode") +
                                    parmas.get("serverCode") +
                                    parmas.get("efunRole") +
                                    parmas.get("efunLevel") +
                                    parmas.get("creditId") +
                                    parmas.get("userId") +
                                    parmas.get("payFrom") +
                                    parmas.get("time") +
                                    static_str
                            , false));
        }


        // The path is appended directly after the domain, then the query string follows the "?"
        // that ends the path.
        url = domain + url;
        url += map2String(parmas);

        EfunLogUtil.logI("webPay: " + url);
        return url;
    }

    /**
     * Builds key=value pairs joined by "&", with each value URL-encoded in UTF-8. For example,
     * {a="x y"} gives "a=x+y". A null or empty map gives "".
     */
    public String map2String(Map<String, String> map) {

        if (map == null || map.isEmpty()) {
            return "";
        }
        Set<String> key = map.keySet();
        StringBuilder str = new StringBuilder();
        // The map is a HashMap, so the parameter order in the query is not fixed. A null value is
        // sent as the encoded text "null".
        for (String s : key) {
            try {
                str.append(s).append("=").append(URLEncoder.encode(String.valueOf(map.get(s)), "UTF-8")).append("&");
            } catch (UnsupportedEncodingException e) {
                // If the encoding is rejected, the raw value is appended instead.
                str.append(s).append("=").append(map.get(s)).append("&");
            }
        }

        // Drops the trailing "&" left by the last pair.
        return str.substring(0, str.length() - 1);
    }


    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

    }

    @Override
    public void checkPromoProductPurchase(Activity activity, EfunCheckPromoOrdersEntity entity) {

    }

    /**
     * 查询商品详情接口
     *
     * @param activity
     * @param productDetailEntity
     */
    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity productDetailEntity) {

    }

    @Override
    public void consumePromoProductPurchase(Activity activity, EfunConsumePromoOrdersEntity entity) {

    }
}
