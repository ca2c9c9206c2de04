package com.talnora.sdk.entrance.util;

import android.content.Context;

import com.talnora.interfaces.util.EfunConfigUtil;

/**
 * Whether an optional channel module is integrated in this game build. Each is a "Y"/"N" string
 * setting (absent means not integrated), read the same way as "integrate_platform".
 */
public class EfunSDKUtil {

    /** BlueMobile(BluePay) 支付 */
    public static final String KEY_BLUEMOBILE_IMP = "isBluemobileImp";
    /** UPay 支付 */
    public static final String KEY_UPAY_IMP = "isUPayImp";
    /** VK 分享/登录 */
    public static final String KEY_VK_IMP = "isVKImp";

    /**
     * All three checks go through EfunConfigUtil.isOn with the key constants above, so renaming a
     * key changes which setting is read.
     */
    public static boolean isBluemobileImp(Context context) {
        return EfunConfigUtil.isOn(context, KEY_BLUEMOBILE_IMP);
    }

    public static boolean isUPayImp(Context context) {
        return EfunConfigUtil.isOn(context, KEY_UPAY_IMP);
    }

    public static boolean isVKImp(Context context) {
        return EfunConfigUtil.isOn(context, KEY_VK_IMP);
    }
}
