/*
 * Forwards every platform call for this area to the PlatformManager singleton. customerService,
 * showPlatform and videoService each register the stored user id and the entity's role name with
 * EfunLoginPlatform. Each then builds a parameter map from the caller's role entity, the UserInfo
 * held by EfunDataCenter and resource configuration, and opens the matching PlatformManager
 * screen. The lifecycle callbacks map onto the same calls: onPause and onStop hide the platform,
 * onResume and onRestart resume it, and onDestroy destroys it. customerServiceFaq has no body, so
 * FAQ requests do nothing here.
 */
package com.talnora.interfaces.feature.platform.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.sdk.entrance.entity.EfunVideoServiceEntity;

import epd.entrance.PlatformManager;

/**
 * 阿联酋地区白名单平台
 */
public class EfunPlatformAE extends EfunBaseProduct implements IEfunPlatform {

    /**
     * Releases the platform through PlatformManager.destory; onDestroy routes here.
     */
    @Override
    public void destroyPlatform(android.app.Activity activity) {
        PlatformManager.getInstance().destory(activity);
    }

    /**
     * Both onPause and onStop call this, so a pause followed by a stop reaches pauseAndStop twice.
     */
    @Override
    public void hidePlatform(android.app.Activity activity) {
        PlatformManager.getInstance().pauseAndStop(activity);
    }


    @Override
    public void customerService(android.app.Activity activity, com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity entity) {
        // Reads the pay-source string from resources by name; the lookup may give an empty value.
        String channelPayForm = EfunResourceUtil.findStringByName(activity, "efunChannelPayForm");
        // An empty or null resource falls back to "efun"; a resource holding "abc" gives payFrom
        // "abc".
        String payFrom = TextUtils.isEmpty(channelPayForm) ? "efun" : channelPayForm;
        // userInfo is dereferenced below without a null check, so a user must already be stored in
        // EfunDataCenter before this call.
        com.talnora.interfaces.common.UserInfo userInfo = com.talnora.interfaces.common.EfunDataCenter.getInstance()
                .getUserInfo();

        // The user id comes from the stored UserInfo, while the role name comes from the caller's
        // entity; this runs before the screen is opened.
        com.talnora.os.login.entrance.EfunLoginPlatform.getInstance().setShowRoldeParams(activity,
                userInfo.getUserId(),
                entity.getRoleName());
        // creditId and roleId both carry the entity's role id, and uid comes from the entity
        // rather than from userInfo; sign and timestamp come from userInfo.
        java.util.HashMap<String, Object> paramMap = new java.util.HashMap<String, Object>();
        paramMap.put("creditId", entity.getRoleId());
        paramMap.put("efunLevel", entity.getRoleLevel());
        paramMap.put("gameCode", EfunResConfiguration.getGameCode(activity));
        paramMap.put("language", EfunResConfiguration.getSDKLanguage(activity));
        paramMap.put("payFrom", payFrom);
        paramMap.put("remark", entity.getRemark());
        paramMap.put("roleId", entity.getRoleId());
        paramMap.put("serverCode", entity.getServerCode());
        paramMap.put("sign", userInfo.getSign());
        paramMap.put("timestamp", userInfo.getTimestamp());
        paramMap.put("uid", entity.getUserId());
        paramMap.put("appKey",EfunResConfiguration.getAppKey(activity));
        paramMap.put("loginType", EfunResConfiguration.getLoginType(activity));
        paramMap.put("platformType", EfunResConfiguration.getAppPlatform(activity));
        // The region resource fills the "area" key; it is read at call time, not cached.
        String atea = EfunResourceUtil.findStringByName(activity,"Efun_Platform_Region");
        paramMap.put("area", atea);
        // The finished map is handed to PlatformManager to open the customer service screen.
        PlatformManager.getInstance().openCsFunction(activity, paramMap);
    }

    @Override
    public void resumePlatform(android.app.Activity activity) {
        PlatformManager.getInstance().resume(activity);
    }

    @Override
    public void showPlatform(android.app.Activity activity, com.talnora.sdk.entrance.entity.EfunPlatformEntity entity) {
        // Unlike customerService and videoService, payFrom here comes from
        // EfunConfigUtil.getChannelPayFrom, with no local "efun" fallback applied.
        String channelPayForm = com.talnora.interfaces.util.EfunConfigUtil.getChannelPayFrom(activity);

        com.talnora.interfaces.common.UserInfo userInfo = com.talnora.interfaces.common.EfunDataCenter.getInstance().getUserInfo();

        com.talnora.os.login.entrance.EfunLoginPlatform.getInstance().setShowRoldeParams(activity,
                userInfo.getUserId(),
                entity.getRoleName());
        String atea = EfunResourceUtil.findStringByName(activity,"Efun_Platform_Region");
        java.util.HashMap<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("creditId", entity.getRoleId());
        params.put("efunLevel", entity.getRoleLevel());
        params.put("gameCode", EfunResConfiguration.getGameCode(activity));
        params.put("language", EfunResConfiguration.getSDKLanguage(activity));
        params.put("payFrom", channelPayForm);
        params.put("remark", entity.getRemark());
        params.put("roleId", entity.getRoleId());
        params.put("serverCode", entity.getServerCode());
        params.put("sign", userInfo.getSign());
        params.put("timestamp", userInfo.getTimestamp());
        params.put("uid", entity.getUserId());
        params.put("appKey",EfunResConfiguration.getAppKey(activity));
        params.put("loginType", EfunResConfiguration.getLoginType(activity));
        params.put("platformType", EfunResConfiguration.getAppPlatform(activity));
        params.put("area", atea);
        // isRight and iconLocationScal appear in this map alone; they position the floating entry
        // from the entity's side flag and scale.
        params.put("isRight", entity.isShowOnRightSide());
        params.put("iconLocationScal", entity.getIconLocationScale());

        // Starts the platform with the full map; the other two entry points open specific
        // functions instead.
        PlatformManager.getInstance().startPlatform(activity, params);
    }

    @Override
    public void videoService(Activity activity, EfunVideoServiceEntity entity) {
        // The same "efun" fallback as customerService applies, so both maps carry an identical
        // payFrom for the same resources.
        String channelPayForm = EfunResourceUtil.findStringByName(activity, "efunChannelPayForm");
        String payFrom = TextUtils.isEmpty(channelPayForm) ? "efun" : channelPayForm;
        com.talnora.interfaces.common.UserInfo userInfo = com.talnora.interfaces.common.EfunDataCenter.getInstance()
                .getUserInfo();

        com.talnora.os.login.entrance.EfunLoginPlatform.getInstance().setShowRoldeParams(activity,
                userInfo.getUserId(),
                entity.getRoleName());
        java.util.HashMap<String, Object> paramMap = new java.util.HashMap<String, Object>();
        paramMap.put("creditId", entity.getRoleId());
        paramMap.put("efunLevel", entity.getRoleLevel());
        paramMap.put("gameCode", EfunResConfiguration.getGameCode(activity));
        paramMap.put("language", EfunResConfiguration.getSDKLanguage(activity));
        paramMap.put("payFrom", payFrom);
        paramMap.put("remark", entity.getRemark());
        paramMap.put("roleId", entity.getRoleId());
        paramMap.put("serverCode", entity.getServerCode());
        paramMap.put("sign", userInfo.getSign());
        paramMap.put("timestamp", userInfo.getTimestamp());
        paramMap.put("uid", entity.getUserId());
        paramMap.put("appKey",EfunResConfiguration.getAppKey(activity));
        paramMap.put("loginType", EfunResConfiguration.getLoginType(activity));
        paramMap.put("platformType", EfunResConfiguration.getAppPlatform(activity));
        String atea = EfunResourceUtil.findStringByName(activity,"Efun_Platform_Region");
        paramMap.put("area", atea);
        // Builds the same keys as customerService but opens the video function.
        PlatformManager.getInstance().openVideoFunction(activity, paramMap);
    }

    /**
     * The body is left empty, so this platform ignores FAQ requests.
     */
    @Override
    public void customerServiceFaq(android.app.Activity activity, com.talnora.sdk.entrance.entity.EfunFaqEntity entity) {
        //空实现
    }

    /**---------------------------------------------------------生命周期------------------------------------------------------*/

    @Override
    public void onDestroy(android.app.Activity activity) {
        // Destroying the activity tears the platform down.
        destroyPlatform(activity);
    }

    @Override
    public void onPause(android.app.Activity activity) {
        // Pausing hides the platform through pauseAndStop.
        hidePlatform(activity);
    }

    @Override
    public void onResume(android.app.Activity activity) {
        // Resuming shows the platform again.
        resumePlatform(activity);
    }

    @Override
    public void onStop(android.app.Activity activity) {
        // Stopping calls the same hide step as onPause.
        hidePlatform(activity);
    }

    @Override
    public void onRestart(android.app.Activity activity) {
        // A restart resumes the platform just like onResume.
        resumePlatform(activity);
    }
}
