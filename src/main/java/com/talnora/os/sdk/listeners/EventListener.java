/*
 * Forwards login and registration callbacks to the analytics services that configuration enables.
 * Each public method checks EfunConfigUtil flags before calling the Adjust proxy or the Facebook
 * registration entry point. Both methods then end in efunLoginFirebase, which reports the stored
 * user id to the push module when Firebase is on. No state is kept between calls.
 */
package com.talnora.os.sdk.listeners;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

public class EventListener {

    //登陆事件回调
    public void loginEvent(Context mContext, int effectiveDays){
        EfunLogUtil.logI("efunalex","login event:"+effectiveDays);
        // Login records only the next-day login with Adjust, while registration below also sends a
        // "registration" event.
        if(EfunConfigUtil.isAdjust(mContext)){
            EfunAdjustProxy.getInstance().addNextDayLoginEvent(mContext);
        }
        efunLoginFirebase(mContext);
    }
    //注册事件回调
    public void registerEvent(Context mContext, int isSucess){
        EfunLogUtil.logI("efunalex","register event:"+isSucess);
        // The Facebook registration event goes out only when no channel advertising id is
        // configured and Facebook events are enabled.
        if(!EfunConfigUtil.hasChannelAdverstingId(mContext)){
            if(EfunConfigUtil.isFbEvent(mContext)){
                EfunAdsEntrance.getInstance(mContext).efunFbLogRegistrationEvent(mContext,"efun");
            }
        }
        if(EfunConfigUtil.isAdjust(mContext)){
            EfunAdjustProxy.getInstance().addNextDayLoginEvent(mContext);
            EfunAdjustProxy.getInstance().adjustEventTracking(mContext,"registration");
        }

        efunLoginFirebase(mContext);
    }

    private void efunLoginFirebase(Context mContext){
        //firebase
        if(EfunConfigUtil.isFirebase(mContext)){
            String efunId = EfunDataCenter.getInstance().getUserInfo().getUserId();
            // A null or empty user id from the data center means no push login is sent.
            if(!TextUtils.isEmpty(efunId)){

                EfunPushEntity entity = new EfunPushEntity.BuildLogin()
                        .setStore(EfunResConfiguration.getAppPlatform(mContext))
                        .setUserId(efunId)
                        .build();
                EfunPush push = new EfunPush();
                push.onLogin(mContext,entity);
            }

        }
    }
}
