/*
 * Template for third-party payment. startEfunPay asks the subclass for its order-create page and
 * runs BaseGetOrderCmd on an async task that shows "waiting...". The subclass's doThirdPay
 * receives only a non-empty reply. The host gets results through efunPayParamCallback, which has
 * to be set with setEfunPayParamCallback before paying, or no outcome is reported. Subclasses also
 * receive the host activity's lifecycle events through ILifeCircle.
 */
package com.talnora.pay.third.template;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.task.EfunCommandAsyncTask;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.pay.third.callback.EfunPayParamCallback;
import com.talnora.pay.third.execute.BaseGetOrderCmd;

public abstract class AbstractThirdPay implements ILifeCircle {

    protected EfunPayParamCallback efunPayParamCallback;
    protected String orderCreatePageUrl;

    public abstract void init(Activity ctx);

    protected abstract void beforePay(Activity ctx);

    /**
     * handle create order result
     */
    protected abstract <T> void doThirdPay(Activity ctx, String responseString, T paramBean);

    protected abstract void afterPay(Activity ctx);

    /**
     * get create order page url path
     */
    protected abstract String getOrderCreatePageUrl();

    /**
     * paramBean must be non-null, because its class name is logged first.
     */
    public <T> void startEfunPay(final Activity ctx, T paramBean) {
        EfunLogUtil.logD("startEfunPay :" + paramBean.getClass().getSimpleName());
        Log.d("efun", "startEfunPay :" + paramBean.getClass().getSimpleName());

        orderCreatePageUrl = getOrderCreatePageUrl();
        // The command gets the application context. The activity itself goes only to the async
        // task and to doThirdPay.
        BaseGetOrderCmd<T> getOrderCmd = new BaseGetOrderCmd<T>(ctx.getApplicationContext(), paramBean, orderCreatePageUrl);
        getOrderCmd.setCommandMsg("waiting...");
        getOrderCmd.setCallback(new EfunCommandCallBack() {

            @Override
            public void cmdCallBack(EfunCommand cmd) {
                // A null command is treated like an empty reply.
                String responseString = cmd == null ? null : cmd.getResponse();
                EfunLogUtil.logD("$$Pay : [responseString: " + responseString + "]");
                // An empty response (no host answered) ends the attempt as failed; doThirdPay is
                // not called.
                if (TextUtils.isEmpty(responseString)) {
                    EfunLogUtil.logI("网络链接失败...");
                    if (efunPayParamCallback != null) {
                        efunPayParamCallback.onfinishfailPay();
                    }
                    return;
                }

                doThirdPay(ctx, responseString, paramBean);
            }
        });
        new EfunCommandAsyncTask(ctx, getOrderCmd).asyncExcute();
    }

    public void setEfunPayParamCallback(EfunPayParamCallback callback) {
        this.efunPayParamCallback = callback;
    }
}
