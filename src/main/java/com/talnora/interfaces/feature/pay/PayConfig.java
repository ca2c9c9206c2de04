/*
 * Turns a request into the fully qualified name of an IEfunPay class under the impl package.
 * getStore reads the efunPayStore string resource, trimmed and lower-cased. getStoreClassName maps
 * that store to a class, and getPayClassName maps a pay type by its enum name, sending PAY_GOOGLE
 * to the store's class. Only names are produced here; EfunPayFactory builds the objects.
 */
package com.talnora.interfaces.feature.pay;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.sdk.entrance.constant.EfunPayType;

/**
 * 获取储值实现类配置：储值类型决定实现类；没有储值类型的请求（补单、预注册、商品查询）
 * 交给包的商店（设置 efunPayStore：google / onestore / dmm，默认 google）。
 */
public class PayConfig {

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.pay.impl.";

    private static final String CLASS_NAME_EFUN_PAY_GOOGLE = CLASS_PACKAGE_NAME + "EfunPayGoogle";
    private static final String CLASS_NAME_EFUN_PAY_TSTORE = CLASS_PACKAGE_NAME + "EfunPayTstore";
    private static final String CLASS_NAME_EFUN_PAY_DMM = CLASS_PACKAGE_NAME + "EfunPayDmm";
    private static final String CLASS_NAME_EFUN_PAY_NGAN = CLASS_PACKAGE_NAME + "EfunPayNgan";
    private static final String CLASS_NAME_EFUN_PAY_UP = CLASS_PACKAGE_NAME + "EfunPayUP";
    private static final String CLASS_NAME_EFUN_PAY_THIRD = CLASS_PACKAGE_NAME + "EfunPayThirdPlatform";

    public static final String STORE_GOOGLE = "google";
    public static final String STORE_ONESTORE = "onestore";
    public static final String STORE_DMM = "dmm";

    /**
     * @return 包内商店，未配置时为 google
     */
    public static String getStore(Context context) {
        String store = EfunResourceUtil.findStringByName(context, "efunPayStore");
        // Trimming and lower-casing make a value such as " OneStore " match STORE_ONESTORE. An
        // empty or null value gives google.
        return TextUtils.isEmpty(store) ? STORE_GOOGLE : store.trim().toLowerCase();
    }

    /**
     * 商店对应的实现类名；未知的商店按 google 处理。
     */
    public static String getStoreClassName(String store) {
        // Store names compare exactly, so an unnormalised value such as "DMM" passed in directly
        // falls through to the google class.
        if (STORE_ONESTORE.equals(store)) {
            return CLASS_NAME_EFUN_PAY_TSTORE;
        }
        if (STORE_DMM.equals(store)) {
            return CLASS_NAME_EFUN_PAY_DMM;
        }
        return CLASS_NAME_EFUN_PAY_GOOGLE;
    }

    /**
     * 储值类型对应的实现类名。PAY_GOOGLE 走包内商店（DMM 包里就是 DMM 储值），
     * 越南与 UPay 各走自己的实现，其余第三方类型走网页储值。
     */
    public static String getPayClassName(Context context, EfunPayType payType) {
        if (payType == null) {
            throw new RuntimeException("储值类型有误！！");
        }
        // The checks run on the name string in this order. So any name containing DMM goes to
        // EfunPayDmm before the prefix checks, and a name starting with PAY_NGAN_ goes to
        // EfunPayNgan.
        String name = payType.name();
        if ("PAY_GOOGLE".equals(name)) {
            return getStoreClassName(getStore(context));
        }
        if ("PAY_TSTROE".equals(name)) {
            return CLASS_NAME_EFUN_PAY_TSTORE;
        }
        if (name.contains("DMM")) {
            return CLASS_NAME_EFUN_PAY_DMM;
        }
        if (name.startsWith("PAY_NGAN_")) {
            return CLASS_NAME_EFUN_PAY_NGAN;
        }
        if (name.startsWith("PAY_UP_")) {
            return CLASS_NAME_EFUN_PAY_UP;
        }
        // Any other name, including one not listed here, gets the third-platform class instead of
        // an exception.
        return CLASS_NAME_EFUN_PAY_THIRD;
    }
}
