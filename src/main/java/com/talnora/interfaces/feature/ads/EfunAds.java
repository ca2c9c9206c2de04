/*
 * Routes the host app's ad calls. init, which runs only on the main thread, collects the
 * advertising ID and clears a unified switch. It then builds and initializes a market-specific
 * IEfunAds through EfunAdsFactory, and sets up Facebook, a Firebase token listener and remote
 * config. Video ad loading and showing go straight to the AdMob proxy rather than to the market
 * object. Activity results and lifecycle calls are forwarded to that market object. onCreate,
 * onResume and onPause use mEfunAds without a null check, so init has to run before them.
 */
package com.talnora.interfaces.feature.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lannedex.testapp.bean.DetailModel;
import com.lannedex.testapp.util.LogUtil;
import com.talnora.admob.EfunAdMobProxy;
import com.talnora.admob.callback.EfunAdMobShowCallback;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.GoogleAdUtil;
import com.talnora.google.EfunGoogleProxy;
import com.talnora.google.tokenmanager.EfunFireTokenCallback;
import com.talnora.google.tokenmanager.EfunFirebaseFlushManager;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.sdk.entrance.entity.EfunAdEntity;
import com.facebook.efun.EfunFacebookProxy;

public class EfunAds extends EfunBaseDelegate implements IEfunAds {
    private IEfunAds mEfunAds;

    @Override
    public void init(Activity activity) {

        // Off the main thread, init only shows a message and returns, which leaves mEfunAds unset.
        if (!isMainThread()) {
            showMsg(activity);
            return;
        }
        GoogleAdUtil.initialAdvertisingId(activity);
        EfunSwitchHelper.cleanUnifySwitch(activity);

        // The factory keeps the market type from its first call, so a later init reuses the same
        // mapping.
        mEfunAds = EfunAdsFactory.getInstance().create(activity);
        mEfunAds.init(activity);

        EfunFacebookProxy.init(activity);
        // Any Exception or Error from the token registration or remote config is caught and
        // ignored, so init still returns normally when those steps fail.
        try {
            // The listener is registered under this class's simple name. In test mode, both the
            // first token and each refreshed token are reported as detail records keyed
            // tokenResult or flushToken.
            EfunFirebaseFlushManager.getInstance().addFirebaseTokenCallback(activity, EfunAds.class.getSimpleName(), new EfunFireTokenCallback() {
                @Override
                public void tokenResult(Context context, String token) {
                    // 埋点
                    if (LogUtil.isTestMode()) {
                        DetailModel detailModel = new DetailModel();
                        detailModel.setKey("tokenResult");
                        detailModel.setDescription("获取 firebase token");
                        detailModel.setValue(token);
                        LogUtil.report(detailModel);
                    }
                }

                @Override
                public void flushToken(Context context, String token) {
                    // 埋点
                    if (LogUtil.isTestMode()) {
                        DetailModel detailModel = new DetailModel();
                        detailModel.setKey("flushToken");
                        detailModel.setDescription("刷新 firebase token");
                        detailModel.setValue(token);
                        LogUtil.report(detailModel);
                    }
                }
            });
            EfunGoogleProxy.remoteConfig(activity);
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void loadAds(Activity activity, EfunAdEntity entity) {
        // With an empty ad unit ID, nothing is requested and the entity's load callback is never
        // passed to the proxy.
        if (TextUtils.isEmpty(entity.getAdUnitId())) {
            EfunLogUtil.logD("广告单元ID为空，请检查是否已经配置正确");
            return;
        }
        EfunAdMobProxy.getInstance().loadAdVideo(activity, entity.getAdUnitId(), entity.getUserId(), entity.getRoleId(), entity.getServerCode(), entity.getEfunAdMobLoadCallback());
    }

    @Override
    public void showAds(Activity activity, EfunAdMobShowCallback callback) {
        EfunAdMobProxy.getInstance().showAdVideo(activity, callback);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // This is the only forward with a null check, so results that arrive before init are
        // dropped.
        if (mEfunAds != null)
            mEfunAds.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        mEfunAds.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        mEfunAds.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        mEfunAds.onPause(activity);
    }

}
