/*
 * Forwards game tracking events to the analytics channels and passes Activity lifecycle calls to
 * the Facebook and Adjust proxies. init registers observers that turn domain and login
 * notifications into EfunEvent logs. onCreate, onResume and onPause forward lifecycle calls to
 * Adjust when it is enabled. trackingEvent must run on the main thread. It optionally reports a
 * test-mode diagnostic, then rewrites prefixed upgradeRole and unlocked names into a base name
 * plus the bundle keys that EfunEventMgr reads, and hands the entity to a delegate built by
 * EfunTrackFactory.
 */
package com.talnora.interfaces.feature.track;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.lannedex.testapp.bean.DetailModel;
import com.lannedex.testapp.util.LogUtil;
import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.bean.EfunEventEntity;
import com.talnora.ads.event.EfunEvent;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.DomainTrack;
import com.talnora.google.EfunGoogleProxy;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.service.login.LoginTrack;
import com.facebook.efun.EfunFacebookProxy;

import java.util.Arrays;
import java.util.List;

public class EfunTrack extends EfunBaseDelegate implements IEfunTrack{

    /**
     * Replaced on every trackingEvent call by a fresh instance from the factory, so it only ever
     * holds the delegate of the latest call.
     */
    private IEfunTrack mEfunTrackDelegate;

    /**
     * Events that are also logged through EfunEvent with user, role level and server. They are
     * matched after renaming, so "upgradeRole_10" counts as "upgradeRole".
     */
    private final List<String> mUploadServerEventList = Arrays.asList(
            "createdRole",
            "loginRole",
            "logoutRole",
            "upgradeRole",
            "finishguide");

    @Override
    public void init(final Activity act) {
        if (EfunConfigUtil.isAdjust(act)) {
            EfunAdjustProxy.getInstance().initAdjust(act);
        }

        // Domain notifications carry only an event name, so they are logged with an empty user id.
        // They also go to Firebase, but only when it is enabled in the config.
        DomainTrack.addObserver(new DomainTrack.Observer() {
            @Override
            public void updata(String eventName) {
                if (EfunConfigUtil.isFirebase(act)) {
                    EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(act, eventName);
                }
                EfunEvent.logEvent(act, "", eventName);
            }
        });

        LoginTrack.addObserver(new LoginTrack.Observer() {
            @Override
            public void update(String eventName, String type) {
                // Login notifications become an entity whose only extra data is the login type
                // string.
                EfunEventEntity entity = new EfunEventEntity(null,null,eventName,null);
                entity.setData(type);
                EfunEvent.logEvent(act,entity);
            }
        });

    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        super.onCreate(activity, bundle);
        if (EfunConfigUtil.isAdjust(activity)) {
            EfunAdjustProxy.getInstance().onCreate(activity,bundle);
        }
    }

    /**
     * The test-mode diagnostic runs first, so even rejected calls are reported. Calls off the main
     * thread or with a null entity are then dropped before any renaming or delegation.
     */
    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity mEntity) {
        //region 上报接口打点
        if(LogUtil.isTestMode()){

            DetailModel detailModel=new DetailModel();
            detailModel.setKey("AD_TRACK");
            detailModel.setDescription("埋点事件上报接口");

            //判断当前方法是否在主线程运行
            boolean isMainThread=isMainThread();
            // Test-mode checks run from most to least severe: wrong thread or null activity, null
            // entity, empty event name, then a missing user, server, role id or level. Only a
            // fully filled entity gets the UNKNOWN result.
            if(isMainThread && activity!=null){
                if(mEntity==null){
                    detailModel.setResult("ERROR");
                    detailModel.setResultInfo("埋点事件上报接口参数集合EfunTrackingEventEntity应不为空，否则影响上报结果");
                }else{
                    if(TextUtils.isEmpty(mEntity.getEvent())){
                        detailModel.setResult("ERROR");
                        detailModel.setResultInfo("埋点事件上报接口参数的事件名应不为空，否则影响上报结果");
                        detailModel.setRemarkJson(mEntity.toString());
                    }else{
                        if(TextUtils.isEmpty(mEntity.getUserId()) ||
                            TextUtils.isEmpty(mEntity.getServerCode()) ||
                            TextUtils.isEmpty(mEntity.getRoleId()) ||
                            TextUtils.isEmpty(mEntity.getRoleLevel())){
                            detailModel.setResult("WARN");
                            detailModel.setResultInfo("埋点事件上报接口必要角色参数应不为空，否则影响上报结果");
                            detailModel.setRemarkJson(mEntity.toString());
                            detailModel.setValue(mEntity.getEvent());
                        }else{
                            detailModel.setResult("UNKNOWN");
                            detailModel.setRemarkJson(mEntity.toString());
                            detailModel.setValue(mEntity.getEvent());
                        }
                    }
                }
            }else{
                detailModel.setResult("ERROR");
                detailModel.setResultInfo("埋点事件上报接口的上下文Activity应不为空，且应在主线程调用，主线程："+ Looper.getMainLooper().getThread().getName() +", 当前线程："+Thread.currentThread().getName());
            }
            LogUtil.report(detailModel);
        }
        //endregion

        /** 保证在主线程中执行 */
        if(!isMainThread()){
            // Off the main thread nothing is tracked; showMsg is the only effect.
            showMsg(activity);
            return;
        }

        if(mEntity == null){
            return;
        }

        // An empty event name skips renaming; a null entity is not tracked.
        if(!TextUtils.isEmpty(mEntity.getEvent())) {
            if(mEntity.getBundle() == null){
                mEntity.setBundle(new Bundle());
            }
            String eventName = mEntity.getEvent();
            // Example: "upgradeRole_10" stores name "upgradeRole" and value "10", while a bare
            // "upgradeRole" with role level "5" stores value "l5". Either way the event itself
            // becomes "upgradeRole".
            if (eventName.startsWith("upgradeRole")) {
                mEntity.getBundle().putString("keyForEventName","upgradeRole");
                if("upgradeRole".equals(eventName)) {
                    mEntity.getBundle().putString("keyForEventValue","l" + mEntity.getRoleLevel());
                }else{
                    mEntity.getBundle().putString("keyForEventValue",getEventValue(eventName));
                }
                mEntity.setEvent("upgradeRole");
            } else if (eventName.startsWith("unlocked")) {
                mEntity.getBundle().putString("keyForEventName","unlocked");
                // A bare "unlocked" gets no keyForEventValue, while "unlocked_abc" gets "abc".
                if(!"unlocked".equals(eventName)) {
                    mEntity.getBundle().putString("keyForEventValue",getEventValue(eventName));
                }
                mEntity.setEvent("unlocked");
            }
        }

        EfunLogUtil.logD("EfunTrack", "EfunTrackingEventEntity --> " + mEntity.toString());

        Bundle bundle = mEntity.getBundle();
        bundle = bundle == null ? new Bundle() : bundle;

        if(mEntity.getRoleLevel() != null && mEntity.getRoleLevel().length() > 0) {
           bundle.putString("roleLevel",mEntity.getRoleLevel());

        }

        // This is checked against the renamed event, and the upload happens in addition to
        // whatever the delegate does.
        if(mUploadServerEventList.contains(mEntity.getEvent())) {
            EfunEvent.logEvent(activity,mEntity.getUserId(),mEntity.getEvent(),mEntity.getRoleLevel(),mEntity.getServerCode());
        }

        // The factory keeps the market type after its first successful lookup, so each call builds
        // a new delegate of the same class.
        mEfunTrackDelegate = EfunTrackFactory.getInstance().create(activity,mEntity);
        mEfunTrackDelegate.trackingEvent(activity,mEntity);
    }


    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Facebook activation runs only when an application id is configured; the same check
        // guards deactivation in onPause.
        if (!TextUtils.isEmpty(EfunResConfiguration.getApplicationId(activity))) {
            // facebook的activateApp事件
            EfunFacebookProxy.activateApp(activity);
        }
        if (EfunConfigUtil.isAdjust(activity)) {
            EfunAdjustProxy.getInstance().onResume();
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (!TextUtils.isEmpty(EfunResConfiguration.getApplicationId(activity))) {
            // facebook的deactivateApp事件
            EfunFacebookProxy.deactivateApp(activity);
        }
        if (EfunConfigUtil.isAdjust(activity)) {
            EfunAdjustProxy.getInstance().onPause();
        }
    }

    /**
     * Returns the text after the first underscore, or an empty string when there is none. For
     * example, "unlocked_a_b" gives "a_b".
     */
    private String getEventValue(String eventName){
        String value = "";
        //分割字串
        try {
            int index = eventName.indexOf("_");
            if (index >= 0) {
                value = eventName.substring(index + 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        EfunLogUtil.logD("分割事件名取出value->" + value);
        return value;
    }
}
