/*
 * Sends a parameters object to a payment-server path through an asynchronous command that is given
 * a preferred URL and a spare URL. The text reply is turned into a JSONObject for the Reply
 * callback. Callers chain steps by starting the next post inside onReply, and they use isSuccess
 * to test the code field.
 */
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
 * 储值服务器上的请求（首选地址无回应时改用备用地址）：Google 储值与推广商品，以及 DMM、OneStore、
 * 韩国商品列表与日本限额检查。回应是 JSON，code 为 "1000" 才算成功。
 */
public class PayServer {

    static final String CREATE_ORDER = "googlePay_createOrder.shtml";
    static final String VERIFY = "googlePay_verifyPurchase.shtml";
    static final String DELIVER = "googlePay_deliver.shtml";
    static final String PROMO_DELIVER = "googlePay_promoDeliver.shtml";

    static final String CODE_SUCCESS = "1000";

    public interface Reply {
        /**
         * @param json 服务器回应；网络不通或不是 JSON 时为 null
         */
        void onReply(JSONObject json);
    }

    /**
     * 发往储值服务器域名（DomainHelper）下的 path。
     */
    public static <T> void post(Context context, String path, T params, Reply reply) {
        String[] domains = DomainHelper.getDomains(context);
        // The path is appended to each base domain as is, so each domain must already end with
        // whatever separator the path needs.
        post(context, domains[0] + path, domains[1] + path, params, reply);
    }

    /**
     * 发往给定的首选地址，无回应时改用备用地址。
     */
    public static <T> void post(Context context, String preferredUrl, String spareUrl, T params, final Reply reply) {
        // The command gets the application context, while the async task below gets the caller's
        // context.
        BaseNetWorkCmd<T> cmd = new BaseNetWorkCmd<T>(context.getApplicationContext(), params,
                preferredUrl, spareUrl);
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                String response = command == null ? null : command.getResponse();
                EfunLogUtil.logD("PayServer", "response: " + response);
                JSONObject json = null;
                // An empty or unparsable response leaves json as null and still reaches onReply,
                // so callers must handle null.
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

    public static boolean isSuccess(JSONObject json) {
        // optString turns a numeric code into text, so both "1000" and 1000 in the reply count as
        // success. A missing code gives an empty string and fails.
        return json != null && CODE_SUCCESS.equals(json.optString("code"));
    }
}
