/*
 * Opens a platform module page and reports when it goes away. openPage registers a one-shot
 * lifecycle listener on the application, then starts FragmentContainerActivity with the module
 * name in a nested bundle. The first FragmentContainerActivity destroyed after that unregisters
 * the listener and runs the close action. startPersionPage applies this to the person module and
 * passes the close on to an optional callback.
 */
package com.efuntw.platform.entrance;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.efuntw.platform.entrance.impl.OnEfunPageCloseCallBack;

import epd.config.constant.ModuleConstants;
import epd.module.FragmentContainerActivity;

/**
 * 港台平台入口：个人页就是平台（epd）的个人页，页面关闭（销毁）时通知调用方。
 */
public class PlatformManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PlatformManager instance;

    public static PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManager();
        }
        return instance;
    }

    public void startPersionPage(Activity activity, final OnEfunPageCloseCallBack closeCallBack) {
        openPage(activity, ModuleConstants.Module.MODULE_PERSON, new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed; the page opens all the same.
                if (closeCallBack != null) {
                    closeCallBack.callBack();
                }
            }
        });
    }

    /**
     * 打开平台（epd）的一个模块页（FragmentContainerActivity），页面销毁时运行 onClosed 一次。
     */
    public static void openPage(Activity activity, String module, final Runnable onClosed) {
        final Application application = activity.getApplication();
        // Registered before the page starts, so its destruction cannot come before the listener
        // exists.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // Any FragmentContainerActivity counts, not only the one started here, and the
                // listener stays registered until one of them is destroyed.
                if (destroyed instanceof FragmentContainerActivity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    onClosed.run();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
        Bundle bundle = new Bundle();
        // The module name travels in a nested bundle: Intent_Module inside the Intent_Bundle_Data
        // extra.
        bundle.putString("Intent_Module", module);
        Intent intent = new Intent(activity, FragmentContainerActivity.class);
        intent.putExtra("Intent_Bundle_Data", bundle);
        activity.startActivity(intent);
    }
}
