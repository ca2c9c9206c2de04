/*
 * Reports which login options are available from app resources and configuration: one check per
 * third-party SDK plus a HuaWei platform check. EfunLoginUtils uses these checks to filter its
 * login list. hasServerPhone reads that list back. Each check is a static lookup with no cached
 * state.
 */
package com.talnora.os.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.LoginOrderBean;

import java.util.ArrayList;

public class ThirdSdkUtil {

    /**
     * 谷歌是否存在
     *
     * @param context
     * @return
     */
    public static boolean hasGoogle(Context context) {
        String isHas = EfunResourceUtil.findStringByName(context, "efun_show_google_login");
        // Enabled only by the resource value "Y" in any case, such as "y". A missing or any other
        // value means false.
        if ("Y".equalsIgnoreCase(isHas)) {
            return true;
        }
        return false;
    }

    /**
     * Fb是否存在
     *
     * @param context
     * @return
     */
    public static boolean hasFb(Context context) {
        String fbId = EfunResourceUtil.findStringByName(context, "efunFBApplicationId");
        // Any non-empty Facebook application id counts as present; the value itself is not
        // validated.
        if (!TextUtils.isEmpty(fbId)) {
            return true;
        }
        return false;
    }

    /**
     * 手机号是否存在
     *
     * @param context
     * @return
     */
    public static boolean hasPhone(Context context) {
        String phoneId = EfunResourceUtil.findStringByName(context, "efun_show_phone_login");
        // Uses the same "Y" rule as hasGoogle: the option is shown only when the resource is "Y"
        // in any case.
        if ("Y".equalsIgnoreCase(phoneId)) {
            return true;
        }
        return false;
    }

    /**
     * 推特是否存在
     *
     * @param context
     * @return
     */
    public static boolean hasTwitter(Context context) {
        String fbId = EfunResourceUtil.findStringByName(context, "twitter_API_KEY");
        // Any non-empty Twitter API key resource enables the option.
        if (!TextUtils.isEmpty(fbId)) {
            return true;
        }
        return false;
    }

    /**
     * vk是否存在
     *
     * @param context
     * @return
     */
    public static boolean hasVk(Context context) {
        Integer vkInt = EfunHelper.getIntResByName(context, "com_vk_sdk_AppId");
        // The integer resource must be positive; 0 means no VK app id is configured.
        if (vkInt > 0) {
            return true;
        }
        return false;
    }

    /**
     * 服务端是否支持手机登录选项
     * @return
     */
    public static boolean hasServerPhone() {
        // Depends on EfunLoginUtils.initLoginSwitch having run; before that the list is empty and
        // this returns false.
        ArrayList<LoginOrderBean> loginOrderBeans = EfunLoginUtils.getInstance().getLoginOrderBeans();
        for (LoginOrderBean bean : loginOrderBeans) {
            if (bean.getLogintype().equals("phonelogin")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 华为SDK是否存在
     *
     * @param context
     * @return
     */
    public static boolean hasHms(Context context) {
        // Compares the configured app platform with a fixed platform code; a null platform simply
        // yields false.
        return "e00082".equals(EfunResConfiguration.getAppPlatform(context));
    }
}
