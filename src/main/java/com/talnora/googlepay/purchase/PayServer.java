package com.talnora.googlepay.purchase;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.task.EfunCommandAsyncTask;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.pay.third.execute.BaseNetWorkCmd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google 储值与推广商品在储值服务器上的请求（首选域名无回应时改用备用域名）。
 * 回应是 JSON，code 为 "1000" 才算成功。
 */
class PayServer {

    static final String CREATE_ORDER = "googlePay_createOrder.shtml";
    static final String VERIFY = "googlePay_verifyPurchase.shtml";
    static final String DELIVER = "googlePay_deliver.shtml";
    static final String PROMO_DELIVER = "googlePay_promoDeliver.shtml";

    static final String CODE_SUCCESS = "1000";

    interface Reply {
        /**
         * @param json 服务器回应；网络不通或不是 JSON 时为 null
         */
        void onReply(JSONObject json);
    }

    static <T> void post(Context context, String path, T params, final Reply reply) {
        String preferred = DomainHelper.getPreferredDomain(context);
        String spare = DomainHelper.getSpareDomain(context);
        BaseNetWorkCmd<T> cmd = new BaseNetWorkCmd<T>(context.getApplicationContext(), params,
                preferred + path, spare + path);
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                String response = command == null ? null : command.getResponse();
                EfunLogUtil.logD("PayServer", "response: " + response);
                JSONObject json = null;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        json = new JSONObject(response);
                    } catch (JSONException e) {
                        EfunLogUtil.logE("PayServer", "not json: " + response);
                    }
                }
                reply.onReply(json);
            }
        });
        new EfunCommandAsyncTask(context, cmd).asyncExcute();
    }

    static boolean isSuccess(JSONObject json) {
        return json != null && CODE_SUCCESS.equals(json.optString("code"));
    }
}
