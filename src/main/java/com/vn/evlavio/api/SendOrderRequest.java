/*
 * Submits an order as form data to the URL given at construction and hands the raw reply to a
 * listener. execute wraps the SendOrderBean in the inner SendOrderHttpCmd and runs it on an
 * EfunCommandAsyncTask. That command's execute maps each bean field to a named request parameter,
 * serializes the map with map2strData and posts it with HttpRequest.post. The callback then reads
 * getResponse and reports (true, reply) for non-empty text, or (false, the egn_session_timeout
 * string) otherwise. The listener field is read only inside that callback, so it must be set
 * before the reply comes back.
 */
package com.vn.evlavio.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunCommandAsyncTask;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.vn.evlavio.bean.SendOrderBean;

import java.util.HashMap;
import java.util.Map;

public class SendOrderRequest {
    private ProgressDialog progressDialog;
    private SendOrderRequestOnResult sendOrderRequestOnResult;
    /**
     * This is the target of the POST in SendOrderHttpCmd, and only the one-argument constructor
     * sets it.
     */
    private String sendOrderUrl;

    public SendOrderRequest() {

    }

    public SendOrderRequest(String url) {
        this.sendOrderUrl = url;
    }

    public void execute(final Context context, SendOrderBean sendOrderBean) {
        // Logs the whole bean through its toString before sending; sendOrderBean must be non-null,
        // or this line throws NullPointerException.
        EfunLogUtil.logD("SendOrderRequest:"+sendOrderBean.toString());
        EfunCommandAsyncTask asyncExecuteTask = null;
        SendOrderHttpCmd cmd = new SendOrderHttpCmd(context, sendOrderBean);
        cmd.setCommandMsg("waiting...");
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                String responseString = cmd == null ? null : cmd.getResponse();
                EfunLogUtil.logD("$$Pay : [responseString: " + responseString + "]");
                //1.判断返回值是否为空，为空说明网络异常
                if (TextUtils.isEmpty(responseString)) {
                    EfunLogUtil.logI("网络链接失败...");
                    //通知上层网络异常
                    String error = EfunResourceUtil.findStringByName(context, "egn_session_timeout");
                    if (sendOrderRequestOnResult != null) {
                        sendOrderRequestOnResult.onSendOrderRequestOnResult(false, error);
                    }
                } else {
                    //将服务器返回的数据交由上层解析
                    if (sendOrderRequestOnResult!=null){
                        sendOrderRequestOnResult.onSendOrderRequestOnResult(true,responseString);
                    }
                }
            }
        });
        asyncExecuteTask = new EfunCommandAsyncTask(context, cmd);
        asyncExecuteTask.asyncExcute();
    }

    public SendOrderRequestOnResult getSendOrderRequestOnResult() {
        return sendOrderRequestOnResult;
    }

    public void setSendOrderRequestOnResult(SendOrderRequestOnResult sendOrderRequestOnResult) {
        this.sendOrderRequestOnResult = sendOrderRequestOnResult;
    }

    /**
     * It is a non-static inner class, so its execute can read the enclosing request's
     * sendOrderUrl.
     */
    class SendOrderHttpCmd extends EfunCommand {
        private Context ctx;
        private String mResponse;
        private SendOrderBean sendOrderBean;

        public SendOrderHttpCmd(Context mtx, SendOrderBean sendOrder) {
            this.ctx = mtx;
            this.sendOrderBean = sendOrder;
        }

        @Override
        public void execute() throws Exception {
            // The sixteen parameters fit without a resize: a capacity of 20 rounds up to 32
            // buckets, and with the default 0.75 load factor the threshold is 24.
            Map<String, String> nvpairs = new HashMap<String, String>(20);
            nvpairs.put("func", sendOrderBean.getFunc());
            nvpairs.put("version", sendOrderBean.getVersion());
            nvpairs.put("merchant_id", sendOrderBean.getMerchantID());
            nvpairs.put("merchant_account", sendOrderBean.getMerchantAccount());
            nvpairs.put("order_code", sendOrderBean.getOrderCode());
            // String concatenation turns whatever getTotalAmount returns into text; for example,
            // 50000 becomes "50000".
            nvpairs.put("total_amount", "" + sendOrderBean.getTotalAmount());
            nvpairs.put("currency", sendOrderBean.getCurrency());
            nvpairs.put("language", sendOrderBean.getLanguage());
            nvpairs.put("return_url", sendOrderBean.getReturnUrl());
            nvpairs.put("cancel_url", sendOrderBean.getCancelUrl());
            nvpairs.put("notify_url", sendOrderBean.getNotifyUrl());
            nvpairs.put("buyer_fullname", sendOrderBean.getBuyerFullName());
            nvpairs.put("buyer_email", sendOrderBean.getBuyerEmail());
            nvpairs.put("buyer_mobile", sendOrderBean.getBuyerMobile());
            nvpairs.put("buyer_address", sendOrderBean.getBuyerAddress());
            // The checksum is taken as given by the caller; nothing here recomputes it from the
            // other fields.
            nvpairs.put("checksum", sendOrderBean.getChecksum());
            String pDatas = EfunStringUtil.map2strData(nvpairs);
            // getBytes uses the platform default charset. The reply is kept in mResponse so that
            // getResponse can return it to the callback once the task finishes.
            mResponse = HttpRequest.post(sendOrderUrl, pDatas.getBytes(), false);
        }

        @Override
        public String getResponse() {
            return mResponse;
        }
    }

    /**
     * content carries the server's reply text when isSucess is true, and the localized
     * egn_session_timeout message when it is false.
     */
    public interface SendOrderRequestOnResult {
        void onSendOrderRequestOnResult(boolean isSucess, String content);
    }

    private void showProgressDialog(Context context) {
        progressDialog = ProgressDialog.show(context, "", "waiting...");
    }

    private void dimissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
