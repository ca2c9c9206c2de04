package com.talnora.interfaces.common;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunToast;

/**
 * 功能模块代理的基类：EfunSDKImpl 持有各个代理，并把初始化与生命周期转发给它们。
 * Every lifecycle hook is a no-op (ILifeCircle); a delegate overrides the ones it needs and may call super.
 */
public abstract class EfunBaseDelegate implements ILifeCircle {

    private static final String TAG = "EfunBaseDelegate";

    /**
     * 模块初始化，在 EfunSDK.initial 中调用
     */
    public abstract void init(Activity activity);

    /**
     * Does nothing by default. Override it for process-level setup.
     */
    public void onApplicationCreate(Context context) {
    }

    /**
     * @return true when called on the main (UI) thread
     */
    protected boolean isMainThread() {
        // Compares this thread's looper with the main looper. A thread without a looper gets null,
        // which counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Tells the developer that an SDK interface was called off the main thread. Callers are off
     * the main thread, so the toast is posted to the activity's UI thread.
     */
    protected void showMsg(final Activity activity) {
        final String msg = "SDK interface must be called on the main thread, current thread: "
                + Thread.currentThread().getName();
        EfunLogUtil.logE(TAG, msg);
        // Without an activity, only the log line remains.
        if (activity == null) {
            return;
        }
        // The caller is on a background thread, and a toast must be shown from the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EfunToast.showS(activity, msg);
            }
        });
    }
}
