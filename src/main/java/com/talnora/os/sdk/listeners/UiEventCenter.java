/*
 * Fans a login or registration event string out to the enabled ad and analytics services. One
 * lazily created instance keeps the first Context it receives and passes it to every helper, and
 * later getInstance calls ignore their argument. uploadEvent relies on the EfunConfigUtil flags
 * with the Adjust, Facebook and Firebase helpers. uploadEventKr instead relies on KrAdsHelper
 * checks and the kr tracking utilities for multi-day logins. The Firebase next-day check keeps a
 * first-login time and a done flag in the "Efun.db" simple store, so that event fires at most
 * once.
 */
package com.talnora.os.sdk.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunGoogleProxy;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.kr.adsutil.thirdads.AdjustHelper;
import com.talnora.kr.adsutil.thirdads.FacebookUtil;
import com.talnora.kr.adsutil.thirdads.FirebaseUtil;
import com.talnora.kr.adsutil.thirdads.utils.KrAdsHelper;
import com.talnora.os.ads.EfunAdsEntrance;

import java.util.HashMap;

public class UiEventCenter {
    private static UiEventCenter sInstance;
    private Context mContext;

    private static final String EVENT_LOGIN = "login";
    private static final String EVENT_REGISTER = "register";

    private UiEventCenter(Context context){
        mContext = context;
    }

    public static UiEventCenter getInstance(Context context) {
        if(sInstance == null){
            sInstance = new UiEventCenter(context);
        }
        return sInstance;
    }

    //登陆/注册事件上报
    public void uploadEvent(String event){
        EfunLogUtil.logD("current event is " + event);
        // Only "login" and "register" do anything, and any other string does nothing. Registration
        // also runs the next-day login steps, so the first Firebase login time is stored at
        // sign-up.
        switch (event) {
            case EVENT_LOGIN:
                adjustLoginNextDay(mContext);
                firebaseLoginNextDay(mContext);
                break;
            case EVENT_REGISTER:
                fbRegistrationEvent(mContext);
                adjustRegistrationEvent(mContext);
                firebaseRegistration(mContext);
                adjustLoginNextDay(mContext);
                firebaseLoginNextDay(mContext);
                break;
        }
    }


    public void uploadEventKr(String event){
        switch (event) {
            case EVENT_LOGIN:
                Log.i("efun","事件监听回调  登陆成功");
                long loginDayTtime = KrAdsHelper.getLoginDayTime(mContext);

                String eventName = null;
                // The returned value picks the event: from 1 up to but not including 2 gives
                // "next_day_login", and from 2 up to 3 gives "thirdday_login". Anything else, such
                // as 0 or 3, leaves eventName null, so nothing is sent.
                if(loginDayTtime >=1 && loginDayTtime < 2){
                    eventName = "next_day_login";
                    EfunLogUtil.logI("efunKrAds","当前为次日登陆");
                }else if(loginDayTtime>=2 && loginDayTtime <3){
                    eventName = "thirdday_login";
                    EfunLogUtil.logI("efunKrAds","当前为三日登陆");
                }
                if(!TextUtils.isEmpty(eventName)){
                    if(KrAdsHelper.isFacebook(mContext)){
                        EfunLogUtil.logI("efunKrAds","facebook多日上报");
                        // The event name is passed twice, followed by five empty strings.
                        FacebookUtil.trackingWithEvent(mContext,eventName,eventName,"","","","","");
                    }
                    if(KrAdsHelper.isAdjust(mContext)){
                        EfunLogUtil.logI("efunKrAds","Adjust多日上报");
                        AdjustHelper.trackingWithEvent(mContext,eventName,eventName,"","","","","");
                    }
                }

                break;
            case EVENT_REGISTER:
                Log.i("efun", "事件监听回调  注册成功");
                KrAdsHelper.getLoginDayTime(mContext);
                fbRegistrationEvent(mContext);
                adjustRegistrationEvent(mContext);
                // Registration here goes to Firebase directly through FirebaseUtil, not through
                // the EfunConfigUtil-guarded firebaseRegistration that uploadEvent uses.
                FirebaseUtil.trackingWithEvent(mContext,"registration","registration","","","","","",null);
                break;
            default:
                EfunLogUtil.logD("不是预定义的event: " + event);
                break;
        }
    }

    //次日登陆回调
    private void adjustLoginNextDay(Context mContext) {
        if (EfunConfigUtil.isAdjust(mContext)) {
            EfunAdjustProxy.getInstance().addNextDayLoginEvent(mContext);
        }
    }

    private void appflyersLoginNextDay(Context mContext) {

    }

    //fb事件
    private void fbRegistrationEvent(Context mContext){
        if (!EfunConfigUtil.hasChannelAdverstingId(mContext)) {
            if (EfunConfigUtil.isFbEvent(mContext)) {
                EfunAdsEntrance.getInstance(mContext).efunFbLogRegistrationEvent(mContext,"efun");
            }
        }
    }

    //Ajust注册事件回调
    private void adjustRegistrationEvent(Context mContext) {
        if (EfunConfigUtil.isAdjust(mContext)) {
            // The next-day login hook runs before "registration" is tracked, so Adjust receives
            // both calls for one sign-up.
            EfunAdjustProxy.getInstance().addNextDayLoginEvent(mContext);
            EfunAdjustProxy.getInstance().adjustEventTracking(mContext, "registration");
        }
    }

    //Ajust注册事件回调
    private void adjustRegistrationEventWithParams(Context mContext,String userId) {

        // A null or empty user id returns before any Adjust call, so no registration is tracked
        // without an id.
        if(TextUtils.isEmpty(userId)){
            EfunLogUtil.logD("user is null or empty");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userid",userId);

        if (EfunConfigUtil.isAdjust(mContext)) {
            EfunAdjustProxy.getInstance().addNextDayLoginEvent(mContext);
            EfunAdjustProxy.getInstance().adjustEventTrackingWithParams(mContext, "registration",params);
        }
    }

    private void appflyersRegistrationEvent(Context mContext,int isSucess) {

    }

    //firebase注册事件
    private void firebaseRegistration(Context mContext) {
        if (EfunConfigUtil.isFirebase(mContext)) {
            EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(mContext, "sign_up");
        }
    }

    //firebase 次日登陆
    private void firebaseLoginNextDay(Context mContext) {
        if (EfunConfigUtil.isFirebase(mContext)) {

            // After the event has been logged the flag stays true, so every later call returns
            // here.
            if(EfunDatabase.getSimpleBoolean(mContext,"Efun.db","firebase_loginnextday",false)){
                EfunLogUtil.logI("firebaseLoginNextDay:has been added");
                return;
            }

            long lastTime = EfunDatabase.getSimpleLong(mContext,"Efun.db","firebase_loginnextday_time");
            long currentTime = System.currentTimeMillis();
            // A stored time of zero means none was saved, so the first call stores the current
            // time and sends nothing. The time is written only here, so later intervals are
            // measured from that first call.
            if (lastTime == 0){
                EfunLogUtil.logI("firebaseLoginNextDay:first save time success");
                EfunDatabase.saveSimpleInfo(mContext,"Efun.db","firebase_loginnextday_time",currentTime);
            }else{
                long intervalTime = currentTime-lastTime;
                // 间隔须在一天到两天之间（毫秒）
                if(intervalTime <= 86400000L || intervalTime >= 172800000L){
                    EfunLogUtil.logI("firebaseLoginNextDay:intervalTime not satisfy");
                    return;
                }
                EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(mContext, "next_day_login");
                EfunDatabase.saveSimpleInfo(mContext,"Efun.db","firebase_loginnextday",true);
                EfunLogUtil.logI("firebaseLoginNextDay:add success");
            }
        }
    }

}
