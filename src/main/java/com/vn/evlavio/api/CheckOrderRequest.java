/*
 * Sends a CheckOrderBean to the pay endpoint evlavio_saveTokenBySDK.shtml and reports the raw
 * reply to a listener. It builds the endpoint on both the preferred and the spare pay base URLs
 * and hands both to a BaseNetWorkCmd, which an EfunCommandAsyncTask runs. The command's callback
 * turns the reply into a (success, content) pair for the listener set through
 * setCheckOrderRequestOnResult. The listener is read only when the callback fires, so a null
 * listener silently drops the result.
 */
package com.vn.evlavio.api;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandAsyncTask;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.pay.third.execute.BaseNetWorkCmd;
import com.vn.evlavio.bean.CheckOrderBean;

public class CheckOrderRequest {
    private CheckOrderRequestOnResult checkOrderRequestOnResult;

    public void execute(Context mContext, CheckOrderBean checkOrderBean) {
        String firsturl = EfunResConfiguration.getEfunPayPreferredUrl(mContext) + "evlavio_saveTokenBySDK.shtml";
        String secondurl = EfunResConfiguration.getEfunPaySpareUrl(mContext) + "evlavio_saveTokenBySDK.shtml";
        EfunCommandAsyncTask asyncExecuteTask = null;
        BaseNetWorkCmd cmd = new BaseNetWorkCmd(mContext, checkOrderBean, firsturl, secondurl);
        cmd.setCommandMsg("waiting...");
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                // A null command counts as an empty response, so it falls into the failure branch
                // below.
                String responseString = cmd == null ? null : cmd.getResponse();
                EfunLogUtil.logD("$$Pay : [responseString: " + responseString + "]");
                //1.判断返回值是否为空，为空说明网络异常
                if (TextUtils.isEmpty(responseString)) {
                    EfunLogUtil.logI("网络链接失败...");
                    //通知上层网络异常
                    String error = EfunResourceUtil.findStringByName(mContext, "egn_session_timeout");
                    if (checkOrderRequestOnResult != null) {
                        checkOrderRequestOnResult.onCheckOrderRequestOnResult(false, error);
                    }
                } else {
                    //将服务器返回的数据交由上层解析
                    if (checkOrderRequestOnResult != null){
                        // Success here only means the server sent back non-empty text; the body is
                        // passed on unparsed for the caller to interpret.
                        checkOrderRequestOnResult.onCheckOrderRequestOnResult(true, responseString);
                    }
                }
            }
        });
        asyncExecuteTask = new EfunCommandAsyncTask(mContext, cmd);
        asyncExecuteTask.asyncExcute();
    }

    public CheckOrderRequestOnResult getCheckOrderRequestOnResult() {
        return checkOrderRequestOnResult;
    }

    public void setCheckOrderRequestOnResult(CheckOrderRequestOnResult checkOrderRequestOnResult) {
        this.checkOrderRequestOnResult = checkOrderRequestOnResult;
    }

    /**
     * isSucess is false only for a null or empty reply, and then content is the localized
     * egn_session_timeout string, not server data.
     */
    public interface CheckOrderRequestOnResult {
        void onCheckOrderRequestOnResult(boolean isSucess, String content);
    }
}
