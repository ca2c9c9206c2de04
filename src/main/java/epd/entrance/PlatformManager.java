/*
 * Singleton entry point that brings the platform's floating button and module pages up over a host
 * Activity. startPlatform checks the parameter map and then takes one of two paths. If the
 * parameters are unchanged, it only checks URLs and resumes. Otherwise it clears old state and
 * runs a callback chain: CDN/URL setup, login-time bookkeeping, member fetch, float-switch fetch,
 * config fetch, red-dot fetch, and finally showing the floating button. openCsFunction and
 * openVideoFunction run a shorter chain with an open_module entry in the map, so the config step
 * launches FragmentContainerActivity for that module instead. Everything is shared through the
 * PlatformContext singleton and the isOpenModule/isStop flags; pauseAndStop, resume and destory
 * follow the host's lifecycle.
 */
package epd.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.google.gson.Gson;

import epd.base.EfunBaseAsynCallback;
import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.config.bean.Member;
import epd.config.bean.PlatformRedDotInfo;
import epd.config.bean.RedDotBean;
import epd.config.cdn.CdnUtils;
import epd.event.util.PlatformEventUtil;
import epd.floating.FloatingWindowManager;
import epd.floating.bean.FloatItemBean;
import epd.floating.listener.PopItemClickListener;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.language.LanguageUtil;
import epd.utils.log.PlatformLogUtil;
import epd.utils.tracke.TrackingUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台总入口
 */

public class PlatformManager {

    /**
     * Map key whose presence routes a config success to a module page instead of red dots and the
     * float button; openModule puts it into the caller's map and startPlatform removes it.
     */
    private static final String OPEN_MODULE = "open_module";
    /**
     * Created lazily by the first getInstance call; the constructor only caches the
     * PlatformContext singleton.
     */
    private static PlatformManager instance = null;

    /**
     * Held weakly so the manager does not keep the host Activity alive; it stays null until
     * startPlatform or openModule runs.
     */
    private WeakReference<Activity> mActivity = null;
    private TelephonyManager telephonyManager;
    /**
     * Set by pauseAndStop and cleared by resume; openFloatButton reads it so a button built while
     * the host is stopped is stopped again right away.
     */
    private boolean isStop = false;
    private PlatformContext platformContext;
    /**
     * Set by openModule, which overwrites the context with an open_module map; the next
     * startPlatform reads and clears it to force a full re-initialisation even if its parameters
     * look the same.
     */
    private boolean isOpenModule = false;


    private PlatformManager() {
        platformContext = PlatformContext.getInstance();
    }

    public static PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManager();
        } else {
            return instance;
        }
        return instance;
    }


    /**
     * 记录登录时长
     *
     */
    private void startLoginTimeStastics(Activity act) {
        // Starts session timing. It reads the previous online time, restarts the timer, then swaps
        // the stored UID so the previous one is captured before being overwritten.
        PlatformLogUtil.logI("开始进行登录时长的统计");
        EfunLogUtil.efunToast(act, "开始统计时长");
        long timeCount = CommonUtil.getLastOnlineTime(act);

        PlatformLogUtil.logI("上次登录统计的时长：" + timeCount + "分");
        //开始计时
        CommonUtil.timeStartStatictics(act);

        // If platform.db has no saved UID, as on a first login, the current UID stands in as the
        // previous one.
        String oldUid = EfunDatabase.getSimpleString(act, "platform.db", "UID");
        if (EfunStringUtil.isEmpty(oldUid)) {
            oldUid = PlatformContext.getInstance().getUid();
        }

        PlatformLogUtil.logI("上次登录的UID-oldUid:" + oldUid);

        // 保存当前登录用户的UID
        EfunDatabase.saveSimpleInfo(act, "platform.db", "UID", PlatformContext.getInstance().getUid());

        // Online marker has the form previousUid_minutes_0-currentUid; for example previous "u1",
        // 15 minutes and current "u2" give "u1_15_0-u2".
        PlatformContext.getInstance().setPlateFormOnline(oldUid + "_" + timeCount + "_0-" + PlatformContext.getInstance().getUid());
        PlatformLogUtil.logI("PlateFormOnline" + PlatformContext.getInstance().getPlateFormOnline(false));
    }

    private void initNetworkConfig(Activity act) {
        // The TelephonyManager is handed to the context for later use. The net flag is forced to
        // "111111111" on WiFi, or when none is stored yet; otherwise the stored flag is kept.
        telephonyManager = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
        PlatformContext.getInstance().setTm(telephonyManager);
        if (CommonUtil.isWifiActive(act)) {
            PlatformContext.getInstance().setNetFlag("111111111");
        } else if (EfunStringUtil.isEmpty(PlatformContext.getInstance().getNetFlag())) {
            PlatformContext.getInstance().setNetFlag("111111111");
        }
    }

    private void initMemberInfo(final Activity act, final HashMap<String, Object> paramsMaps,
                                final EfunBaseAsynCallback callback) {
        // A cached member whose UID matches the current UID skips the request and continues the
        // chain at once.
        Member member = PlatformContext.getInstance().getMember();
        if (member != null && member.getUid() != null && member.getUid().equals(PlatformContext.getInstance().getUid())) {
            if (callback != null) {
                callback.callback();
            }
        } else {
            PlatformLogUtil.logI("member接口");
            // The callback runs only on a successful, parseable response with code "1000". Errors,
            // parse failures, other codes and a finishing Activity all end the chain here, so the
            // float switch is never requested.
            RequestManager.initMemberInfo(new EpdRequestCallback() {
                @Override
                public void onSuccess(String result) {
                    PlatformLogUtil.logI("member信息请求成功 Result = " + result);
                    // The Activity may have finished while the request was in flight; starting UI
                    // work on it would be useless.
                    if (act.isFinishing()) {
                        return;
                    }
                    boolean isCorrect = false;
                    try {
                        JSONObject json = new JSONObject(result);
                        isCorrect = "1000".equals(json.optString("code"));
                    } catch (JSONException e) {
                        PlatformLogUtil.logI("Member json信息解析错误 result = " + result);
                        e.printStackTrace();
                        return;
                    }
                    if (!isCorrect) {
                        return;
                    }
                    Member member = new Gson().fromJson(result, Member.class);
                    // The member is stored first, then the store and browser addresses are set
                    // from the Activity, before the chain continues.
                    platformContext.setMember(member);
                    // 充值列表
                    platformContext.setStoreAddress(act);
                    platformContext.setBrowserAddress(act);
                    if (callback != null) {
                        callback.callback();
                    }

                }

                @Override
                public void onError() {
                    if (!act.isFinishing()) {
                        // 获取个人资料失败
                        EfunLogUtil.efunToast(act, "请求个人资料失败");
                    }
                }
            });
        }
    }

    private void initPlatformConfig(final Activity act, final HashMap<String, Object> paramsMaps) {
        PlatformLogUtil.logI("config接口");
        // The config response must carry code "e1000"; any other code is silently ignored and does
        // not reach onError.
        RequestManager.initPlatformConfigs(act, new EpdRequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (act.isFinishing()) {
                    return;
                }
                PlatformLogUtil.logI("Config配置请求成功 Result = " + result);
                ConfigInfo configInfo = new Gson().fromJson(result, ConfigInfo.class);
                if ("e1000".equals(configInfo.getCode())) {
                    ConfigInfo.DataBean data = configInfo.getData();
                    if (null != data) {
                        List<ConfigInfo.SubListBean> menuSwitchs = data.getMenuSwitch();
                        // The config is stored before the menuSwitch check, so an empty menu list
                        // is kept. When onError runs next, its fallback then finds no usable menu
                        // and does nothing.
                        platformContext.setConfigInfo(configInfo);
                        if (menuSwitchs != null && menuSwitchs.size() > 0) {
                            // An open_module entry, present only on the openModule path, opens
                            // that module page; otherwise red dots are fetched and the float
                            // button follows.
                            String mOpenModuleType = (String) paramsMaps.get(OPEN_MODULE);
                            if (!TextUtils.isEmpty(mOpenModuleType)) {
                                openModuleFragment(act, paramsMaps, mOpenModuleType);
                            } else {
                                initPlatformRedDot(act, paramsMaps);
                            }
                        } else {
                            PlatformLogUtil.logI("Config配置请求有误，解析失败");
                            onError();
                        }
                    } else {
                        PlatformLogUtil.logI("Config配置请求有误，解析失败");
                        onError();
                    }
                }
            }

            @Override
            public void onError() {
                PlatformLogUtil.logI("Config配置请求失败");
                // Fallback to a config stored by an earlier success. If it has menu switches, the
                // module page or float button opens directly, skipping the red-dot request; with
                // none stored, nothing is shown.
                if (platformContext.getConfigInfo() != null && platformContext.getConfigInfo().getData() != null
                        && platformContext.getConfigInfo().getData().getMenuSwitch() != null
                        && platformContext.getConfigInfo().getData().getMenuSwitch().size() > 0) {
                    String mOpenModuleType = (String) paramsMaps.get(OPEN_MODULE);
                    if (!TextUtils.isEmpty(mOpenModuleType)) {
                        openModuleFragment(act, paramsMaps, mOpenModuleType);
                    } else {
                        openFloatButton(act, platformContext.getFloatItemInfos());
                    }
                }

            }
        });

    }

    private void initFloatingButtonSwitch(final Activity act, final HashMap<String, Object> paramsMaps) {
        PlatformLogUtil.logI("请求悬浮按钮开关");
        // The server answers code "1" when the floating button is enabled; any other code only
        // logs and shows a toast.
        RequestManager.initFloatSwitch(act, new EpdRequestCallback() {
            @Override
            public void onSuccess(String result) {
                PlatformLogUtil.logI("悬浮按钮开关请求成功 Result = " + result);
                if (act.isFinishing()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("code"))) {
                        PlatformLogUtil.logI("服务端悬浮按钮开关状态为开启");
                        // Without a "buttons" key nothing further happens, so the config and float
                        // button are never requested.
                        if (json.has("buttons")) {
                            JSONArray arrayButtons = json.optJSONArray("buttons");
                            // The shared item list is cleared first so a repeated start does not
                            // duplicate buttons.
                            platformContext.getFloatItemInfos().clear();
                            // Only these six types become buttons; entries with any other type, or
                            // that are not objects, are dropped.
                            List<String> itemTypes = Arrays.asList("cs", "platformStore",
                                    "person", "community", "fhide",
                                    "video");
                            for (int i = 0; i < arrayButtons.length(); i++) {
                                JSONObject jsonObject = arrayButtons.optJSONObject(i);
                                if (jsonObject != null && itemTypes.contains(jsonObject.optString("type"))) {
                                    FloatItemBean item = new FloatItemBean();
                                    item.setItemType(jsonObject.optString("type"));
                                    item.setItemName(jsonObject.optString("name"));
                                    platformContext.getFloatItemInfos().add(item);
                                    // Three button types also register a red-dot module: cs as
                                    // "cs", platformStore as "store" and video as "video".
                                    if ("cs".equalsIgnoreCase(jsonObject.optString("type"))) {
                                        platformContext.getRedDotModuleList().add("cs");
                                    }
                                    if ("platformStore".equalsIgnoreCase(jsonObject.optString("type"))) {
                                        platformContext.getRedDotModuleList().add("store");
                                    }
                                    if ("video".equalsIgnoreCase(jsonObject.optString("type"))) {
                                        platformContext.getRedDotModuleList().add("video");
                                    }
                                }
                            }
                            // Config is requested only after the item list is built, so the later
                            // openFloatButton call sees the full list.
                            initPlatformConfig(act, paramsMaps);
                        }

                    } else {
                        PlatformLogUtil.logI("服务端悬浮按钮开关状态为关闭");
                        EfunLogUtil.efunToast(act, "服务端悬浮按钮开关状态为关闭");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                PlatformLogUtil.logI("悬浮按钮开关请求失败");
            }
        });
    }


    private void init(final Activity act, final EfunBaseAsynCallback callback) {
        // The CDN step is asynchronous. Network config and tracking setup run right after it
        // starts, so they finish before the callback, which fires when the CDN command completes.
        initCDNConfig(act, callback);
        initNetworkConfig(act);
        TrackingUtils.init(act);
    }

    private void initCDNConfig(final Activity act, final EfunBaseAsynCallback callback) {
        // The context's URL map, area and game code are passed in, so setInfo must run before
        // this.
        CdnUtils.init(act, platformContext.getPlatUrlMaps(), platformContext.getArea(), platformContext.getGameCode(), new
                EfunCommandCallBack() {
                    @Override
                    public void cmdCallBack(EfunCommand efunCommand) {
                        PlatformLogUtil.logI("当前默认的url列表：");
                        // A finishing Activity skips the callback entirely, which stops the
                        // startup chain.
                        if (act.isFinishing()) {
                            return;
                        }
                        PlatformLogUtil.logI(platformContext.getPlatUrlMaps().toString());
                        /****设置动态域名****/
                        if (platformContext.initUrl(act)) {
                            PlatformLogUtil.logI("动态域名的url列表：");
                            PlatformLogUtil.logI(platformContext.getPlatUrlMaps().toString());
                        } else {
                            //本地jar包和CDN的地址都无法获取到，有异常
                            EfunLogUtil.efunToast(act, "下载不到CDN资源，请检查相关配置。");
                        }
                        // The callback runs whether or not initUrl succeeded, so the chain
                        // continues with whatever URL map is present.
                        if (callback != null) {
                            callback.callback();
                        }
                    }
                });
    }

    public void startPlatform(final Activity act, final HashMap<String, Object> paramsMaps) {
        PlatformLogUtil.logI("启动悬浮按钮");
        PlatformLogUtil.logI("参数：");
        PlatformLogUtil.logI(paramsMaps.toString());
        // open_module is dropped so this call always ends at the floating button, not a module
        // page.
        paramsMaps.remove(OPEN_MODULE); //去除
        // The flag is read and reset together, so only the first startPlatform after an openModule
        // is forced through the full path.
        boolean mIsReOpenModule = isOpenModule;
        isOpenModule = false;
        //保存当前的Activity
        mActivity = new WeakReference<Activity>(act);
        //检查是否纯在非法参数
        if (platformContext.checkParamsLegal(act, paramsMaps)) {
            // Unchanged parameters after a normal start only need a URL check and a resume of
            // timing and the window.
            if (platformContext.isSameParams(paramsMaps) && !mIsReOpenModule) {
                //动态域名为空或无法设置时重新获取CDN域名
                if (platformContext.getPlatUrlMaps().isEmpty() || !platformContext.initUrl(act)) {
                    PlatformLogUtil.logI("动态域名集合为空，重新获取CDN域名");
                    initCDNConfig(act, null);
                }
                PlatformLogUtil.logI("平台已经初始化并且没有传入参数没改变，跳过初始化过程");
                resume(act);
            } else { // 有传入参数，或没有传入参数但改变了
                // A stored member marks a previous session; destory stops its timing and window
                // and clears cached data so the new start fetches everything again.
                if (null != platformContext.getMember()) {
                    destory(act); //清空数据
                }
                // The context is filled before init because the CDN step reads area, game code and
                // URLs from it.
                platformContext.setInfo(act, paramsMaps);
                init(act, new EfunBaseAsynCallback() {
                    @Override
                    public void callback() {
                        // Login timing starts only after the CDN callback, then the member fetch
                        // leads to the float-switch request.
                        startLoginTimeStastics(act);
                        /**
                         * 获取服务器用户信息
                         */
                        initMemberInfo(act, paramsMaps, new EfunBaseAsynCallback() {
                            @Override
                            public void callback() {
                                //用户开关
                                initFloatingButtonSwitch(act, paramsMaps);
                            }
                        });

                    }
                });
            }
        } else {
            PlatformLogUtil.logI("平台传入非法参数，初始化失败");
        }
    }


    /**
     * 打开客服页面
     *
     * @param act
     * @param paramsMaps
     */
    public void openCsFunction(final Activity act, final HashMap<String, Object> paramsMaps) {
        PlatformLogUtil.logI("游戏调用打开客服页面接口");
        // Opens the customer-service module page through the shared openModule chain.
        openModule(act, paramsMaps, "Module_CS");
    }

    /**
     * 打开视频页面
     *
     * @param act
     * @param paramsMaps
     */
    public void openVideoFunction(final Activity act, final HashMap<String, Object> paramsMaps) {
        PlatformLogUtil.logI("游戏调用打开视频页面接口");
        // Opens the video module page through the same chain.
        openModule(act, paramsMaps, "Module_Video");
    }

    /**
     * 打开客服或视频页面
     *
     * @param act          activity
     * @param paramsMaps   参数
     * @param moduleTypeId 打开模块的类型
     */
    private void openModule(final Activity act, final HashMap<String, Object> paramsMaps, final String moduleTypeId) {
        // A null map returns before the Activity is saved or the flag is set.
        if (null == paramsMaps) {
            PlatformLogUtil.logI("参数列表为空");
            return;
        }
        PlatformLogUtil.logI("参数：");
        PlatformLogUtil.logI(paramsMaps.toString());
        // Marks that the context will hold module parameters, so the next startPlatform
        // re-initialises.
        isOpenModule = true;
        //保存当前的Activity
        mActivity = new WeakReference<Activity>(act);
        // Writes into the caller's map, which is then stored in the context by setInfo.
        paramsMaps.put(OPEN_MODULE, moduleTypeId);
        if (platformContext.checkParamsLegal(act, paramsMaps)) {
            // Unlike startPlatform, there is no same-parameter check, no destory and no login
            // timing here.
            platformContext.setInfo(act, paramsMaps);
            init(act, new EfunBaseAsynCallback() {
                @Override
                public void callback() {
                    initMemberInfo(act, paramsMaps, new EfunBaseAsynCallback() {
                        @Override
                        public void callback() {
                            // With a config already loaded the page opens at once. Otherwise
                            // initPlatformConfig is requested, and its success branch sees
                            // open_module and opens the page; the float switch is never requested
                            // on this path.
                            if (platformContext.getConfigInfo() != null && platformContext.getConfigInfo().getData() != null && platformContext.getConfigInfo().getData().getMenuSwitch() != null) {
                                openModuleFragment(act, paramsMaps, moduleTypeId);
                            } else {
                                // 调用打开客服界面接口需要请求开关状态
                                initPlatformConfig(act, paramsMaps);
                            }
                        }
                    });
                }
            });
        } else {
            PlatformLogUtil.logI("平台传入非法参数，初始化失败");
        }
    }

    private void openModuleFragment(Activity act, final HashMap<String, Object> paramsMaps, String moduleTypeId) {
        PlatformLogUtil.logI("打开客服页面");
        // The module id travels inside a nested Bundle under "Intent_Bundle_Data", keyed by
        // "Intent_Module", which FragmentContainerActivity receives.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putString("Intent_Module", moduleTypeId);
        intent.putExtra("Intent_Bundle_Data", bundle);
        intent.setClass(act, FragmentContainerActivity.class);
        act.startActivity(intent);
    }

    /**
     * 开启悬浮按钮,判断取预设值还是服务端返回值
     */
    private void openFloatButton(final Activity act, ArrayList<FloatItemBean> items) {
        // Items and area are set on the window manager before initFloatingView builds the view.
        FloatingWindowManager.getInstance().setFloatItems(items);
        FloatingWindowManager.getInstance().setArea(platformContext.getArea());
        //屏幕高
        int pxHeight = EfunScreenUtil.getInStance(act).getPxHeight();
        float ratio = platformContext.getFloatBtnHeightRatio();
        int sizeWidth = platformContext.getFloatBtnPxWidth();
        int pointY;

//        判断取预设浮点还是服务器浮点
        if (ratio == -1) {
            pointY = pxHeight / 2;
        } else if (ratio > 0 && ratio < 1) {
            pointY = (int) (pxHeight * ratio);
        } else {
            pointY = pxHeight / 2;
        }


        PlatformLogUtil.logI("pointY:" + pointY);
        FloatingWindowManager.getInstance().initFloatingView(act, sizeWidth, pointY, new PopItemClickListener() {
            @Override
            public void itemClicked(FloatItemBean item, View view) {
                if (item != null) {
                    // The clicked view is removed from the window at once, before the page
                    // launches or the hide dialog appears.
                    WindowManager windowManager = act.getWindowManager();
                    windowManager.removeViewImmediate(view);
                    PlatformLogUtil.logI("点击事件:" + item.getItemType());
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    // Each branch uploads "EPF_BTN_OPT_" plus the type and picks the module id; a
                    // type with no branch launches the container with an empty bundle.
                    switch (item.getItemType()) {
                        case "cs":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + item.getItemType());
                            bundle.putString("Intent_Module", "Module_CS");
                            // The red-dot entry for customer service is updated before the page
                            // opens.
                            PlatformRedDotInfo.getInstance().updateValue("3");
                            break;
                        case "platformStore":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + item.getItemType());
                            bundle.putString("Intent_Module", "Module_Recharge");
                            PlatformRedDotInfo.getInstance().updateValue("__kRechargeIdStr_");
                            //点击后消除当个充值记录红点
                            RequestManager.dismissPlatformRedDot("store", 1);
                            break;
                        case "person":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + item.getItemType());
                            bundle.putString("Intent_Module", "Module_Person");
                            break;
                        case "community":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + item.getItemType());
                            bundle.putString("Intent_Module", "Module_Community");
                            break;
                        case "video":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + item.getItemType());
                            bundle.putString("Intent_Module", "Module_Video");
                            break;
                        case "fhide":
                            PlatformEventUtil.uploadEvent(act, "EPF_BTN_OPT_" + item.getItemType());
                            // fhide returns before the launch code, so no page opens; the dialog
                            // decides whether the window comes back.
                            showConfirmHideDialog(act);
                            return;
                    }
                    intent.putExtra("Intent_Bundle_Data", bundle);
                    intent.setClass(act, FragmentContainerActivity.class);
                    act.startActivity(intent);
                } else {
                    PlatformLogUtil.logI("获取的悬浮按钮模块为空");
                }
            }
        });
        //上报悬浮按钮展示事件
        PlatformEventUtil.uploadEvent(act, "EPF_BTN_SHOW");
        // A pause that arrived while the startup requests were in flight still hides the newly
        // built button.
        if (isStop) {
            FloatingWindowManager.getInstance().windowManagerStop();
        }
    }

    /**
     * 请求平台红点信息
     *
     */
    private void initPlatformRedDot(final Activity act, Map<String, Object> paramMaps) {
        PlatformLogUtil.logI("请求平台红点信息");
        // Both outcomes end in openFloatButton; red-dot data is stored only for code "e1000", so a
        // failure still shows the button without dots.
        RequestManager.initPlatformRedDotInfo(new EpdRequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (act.isFinishing()) {
                    return;
                }
                try {
                    // A JSON parse error is only logged and falls through to showing the button.
                    JSONObject jsonObject = new JSONObject(result);
                    if ("e1000".equals(jsonObject.optString("code"))) {
                        RedDotBean redDotBean = new Gson().fromJson(result, RedDotBean.class);
                        PlatformRedDotInfo.getInstance().init(redDotBean);
                        platformContext.setRedDotBean(redDotBean);
                        PlatformLogUtil.logI("请求平台红点信息成功");
                    }
                } catch (JSONException e) {
                    PlatformLogUtil.logI("红点json数据解析异常");
                    e.printStackTrace();
                }
                openFloatButton(act, platformContext.getFloatItemInfos());
            }

            @Override
            public void onError() {
                PlatformLogUtil.logI("获取红点信息失败");
                openFloatButton(act, platformContext.getFloatItemInfos());
            }
        });
    }

    public Activity getActivity() {
        // Returns null once the Activity has been collected; called before startPlatform or
        // openModule, mActivity itself is still null.
        return mActivity.get();
    }

    /**
     * 销毁悬浮按钮并清空平台数据
     */
    public void destory(Context act) {
        PlatformLogUtil.logI("销毁悬浮按钮");
        PlatformLogUtil.logI("停止统计时长");
        EfunLogUtil.efunToast(act, "停止统计时长");
        // Timing stops and LOGIN_TIMESTAMP is blanked before the window is finished.
        CommonUtil.timeStopStatistics(act);
        EfunDatabase.saveSimpleInfo(act, "platform.db", "LOGIN_TIMESTAMP", "");
        FloatingWindowManager.getInstance().windowManagerFinish();
        // Clearing member and config makes the next start refetch them, since initMemberInfo and
        // openModule test these fields.
        platformContext.setMember(null);
        platformContext.clearInfo();

        platformContext.setRedDotBean(null);

        platformContext.setConfigInfo(null);
        // The red-dot module list is cleared only here, not by the float-switch parse. isStop is
        // not reset, so it keeps its last value.
        platformContext.getRedDotModuleList().clear();
        PlatformRedDotInfo.getInstance().clearData();
    }


    /**
     * 回调活动停止
     */
    public void pauseAndStop(Context act) {
        // The flag is set before the window stops so a button created later by the startup chain
        // also stops.
        isStop = true;
        PlatformLogUtil.logI("暂停统计时长");
        EfunLogUtil.efunToast(act, "暂停统计时长");
        CommonUtil.timeStopStatistics(act);
        FloatingWindowManager.getInstance().windowManagerStop();

    }


    /**
     * 回调活动重新开始
     */
    public void resume(Context act) {
        // Clearing the flag lets a button built afterwards stay visible; timing continues rather
        // than restarting.
        isStop = false;
        PlatformLogUtil.logI("恢复统计时长");
        EfunLogUtil.efunToast(act, "恢复统计时长");
        CommonUtil.timeContinueStatistics(act);
        FloatingWindowManager.getInstance().windowManagerRestart(act);
    }


    private void showConfirmHideDialog(final Activity act) {
        // Cancel, back and tapping outside all restart the window, bringing back the button
        // removed on click; confirm tracks the hide and stops the window.
        new AlertDialog.Builder(act).setCancelable(true)
                .setMessage(LanguageUtil.getString(act, "float_hint_hide"))
                .setNegativeButton(LanguageUtil.getString(act, "float_hint_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FloatingWindowManager.getInstance().windowManagerRestart(act);
                    }
                })
                .setPositiveButton(LanguageUtil.getString(act, "float_hint_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TrackingUtils.track("点击悬浮按钮", "隐藏icon", platformContext.getGameCode());
                        FloatingWindowManager.getInstance().windowManagerStop();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        FloatingWindowManager.getInstance().windowManagerRestart(act);
                    }
                })
                .show();
    }
}
