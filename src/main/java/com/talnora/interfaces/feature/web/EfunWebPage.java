/*
 * Public web-page entry point that, in test mode, first builds a DetailModel saying whether the
 * calling thread, activity and entity look valid, and reports it through LogUtil before
 * dispatching. Off the main thread it calls showMsg and opens nothing. On the main thread it asks
 * EfunWebPageFactory for a delegate and forwards the call. The delegate from the latest
 * openWebView or getUrlWidthSwitch call is kept so that onResume can reach it.
 */
package com.talnora.interfaces.feature.web;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.lannedex.testapp.bean.DetailModel;
import com.lannedex.testapp.util.LogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

public class EfunWebPage extends EfunBaseDelegate implements IEfunWebPage {
    /**
     * Null until openWebView runs on the main thread or getUrlWidthSwitch runs. After that, each
     * such call replaces it.
     */
    private IEfunWebPage mEfunWebDelegate;

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void openWebView(Activity activity, EfunWebPageEntity webPageEntity) {
        if(LogUtil.isTestMode()){
            DetailModel model = new DetailModel();
            model.setKey("WEB_VIEW");
            model.setDescription("Web页面接口");

            // The thread and activity check takes priority. The entity checks in the else branch
            // only run when both of these pass.
            if(!isMainThread() || activity == null){
                model.setResult("ERROR");
                model.setResultInfo("Web页面接口的上下文Activity应不为空，且应在主线程调用，主线程："+
                        Looper.getMainLooper().getThread().getName()+", 当前线程："+Thread.currentThread().getName());
            }else{
                if(webPageEntity == null){
                    model.setResult("ERROR");
                    model.setResultInfo("Web页面接口参数集合efunWebPageEntity应不为空，否则影响Web页面的展示");
                }
                else if(webPageEntity.getWebPageType() == null || webPageEntity.getCallback() == null){
                    model.setResult("ERROR");
                    model.setResultInfo("Web页面接口参数页面类型及回调应不为空，否则无法判断WebView的具体应用业务，和影响关闭WebView后的操作逻辑");
                    model.setRemarkJson(webPageEntity.toString());
                }else{
                    // UNKNOWN marks a call whose basic parameters passed. The type checks below
                    // may still turn it into ERROR or WARN.
                    model.setResult("UNKNOWN");
                    model.setRemarkJson(webPageEntity.toString());
                }
            }

            // Each type branch replaces the key set above. When its own check fails, it also
            // overwrites the result and message left by the earlier checks.
            if(webPageEntity != null){
                if(webPageEntity.getWebPageType() == EfunWebPageEntity.EfunWebPageType.POP_WINDOW){
                    model.setKey("KR_AUTH_ALERT");
                    model.setValue("授权说明弹窗");
                }else if(webPageEntity.getWebPageType() == EfunWebPageEntity.EfunWebPageType.WEB_COMMENT){
                    model.setKey("WEB_REVIEW");
                    model.setValue("评论弹窗");

                    if(TextUtils.isEmpty(webPageEntity.getServerCode())
                            || TextUtils.isEmpty(webPageEntity.getRoleId())
                            || TextUtils.isEmpty(webPageEntity.getRoleLevel())
                            || TextUtils.isEmpty(webPageEntity.getRoleName())){
                        model.setResult("ERROR");
                        model.setResultInfo("展示Web页面接口，使用评论弹窗功能，应传入必须的角色信息参数，否则影响正常的评论窗的显示逻辑");
                    }
                }else if(webPageEntity.getWebPageType() == EfunWebPageEntity.EfunWebPageType.ANNOUNCE){
                    model.setKey("ANNOUNCEMENT");
                    model.setValue("系统公告");

                    if(webPageEntity.getScreenRatio() == null){
                        model.setResult("WARN");
                        model.setResultInfo("展示Web页面接口，使用系统公告功能，但缺少页面展示比例参数，会影响公告WebView内容展示效果");
                    }
                }else if(webPageEntity.getWebPageType() == EfunWebPageEntity.EfunWebPageType.ADWALL){
                    model.setKey("AD_WALL");
                    model.setValue("广告墙");

                    if(webPageEntity.getScreenRatio() == null){
                        model.setResult("WARN");
                        model.setResultInfo("展示Web页面接口，使用广告墙功能，但缺少页面展示比例参数，会影响广告WebView内容展示效果");
                    }
                }else if(webPageEntity.getWebPageType() == EfunWebPageEntity.EfunWebPageType.DEFAULT){
                    // DEFAULT keeps the WEB_VIEW key set at the top and only adds a value.
                    model.setValue("加载自定义URL");

                    if(TextUtils.isEmpty(webPageEntity.getWebUrl())){
                        model.setResult("ERROR");
                        model.setResultInfo("展示Web页面接口，使用默认功能，应传入url链接参数，否则影响WebView加载内容");
                    }
                }
                else if(webPageEntity.getWebPageType() == EfunWebPageEntity.EfunWebPageType.OFFICIAL_WEBSITE){
                    model.setKey("KR_OFFICIAL");
                    model.setValue("游戏官网");
                }
            }

            // The report is sent before dispatch, so it goes out even when the call is then turned
            // away on a worker thread.
            LogUtil.report(model);
        }

        // The thread is checked again here because the test-mode block above only reports and
        // never returns early.
        if (!isMainThread()) {
            showMsg(activity);
        } else {
            mEfunWebDelegate = EfunWebPageFactory.getInstance().create(activity, webPageEntity);
            mEfunWebDelegate.openWebView(activity, webPageEntity);
        }
    }

    @Override
    public void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity efunGetURLBySwitchEntity) {
        mEfunWebDelegate = EfunWebPageFactory.getInstance().create(activity, efunGetURLBySwitchEntity);
        mEfunWebDelegate.getUrlWidthSwitch(activity, efunGetURLBySwitchEntity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Only the most recently created delegate is resumed; earlier ones get nothing.
        if (mEfunWebDelegate != null)
            mEfunWebDelegate.onResume(activity);
    }
}
