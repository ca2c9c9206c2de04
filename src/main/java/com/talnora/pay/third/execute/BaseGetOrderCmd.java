/*
 * Background command that posts the order bean as request parameters to the preferred pay host
 * plus the given page path. If the reply is empty, it retries once on the spare host. getResponse
 * then returns the reply from the last attempt, and AbstractThirdPay reads it in its callback.
 */
package com.talnora.pay.third.execute;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.pay.third.utils.EfunParamsBuilder;

import java.util.Map;

public class BaseGetOrderCmd<T> extends EfunCommand {

    private static final long serialVersionUID = 1L;
    private Context ctx;
    private T bean;
    private String orderCreatePageUrl;
    private String mResponse;

    public BaseGetOrderCmd(Context ctx, T bean, String orderCreatePageUrl) {
        this.ctx = ctx;
        this.bean = bean;
        this.orderCreatePageUrl = orderCreatePageUrl;
    }

    @Override
    public void execute() throws Exception {
        // The page path is appended to the host unchanged, so it must form a valid URL with that
        // host.
        String orderUrl = EfunResConfiguration.getEfunPayPreferredUrl(ctx) + orderCreatePageUrl;
        Map params = EfunParamsBuilder.getObjParams(bean);
        mResponse = HttpRequest.post(orderUrl, params);
        // The retry reuses the same parameter map. The spare host's reply is kept even if it is
        // also empty, so callers still check for emptiness.
        if (TextUtils.isEmpty(mResponse)) {
            orderUrl = EfunResConfiguration.getEfunPaySpareUrl(ctx) + orderCreatePageUrl;
            mResponse = HttpRequest.post(orderUrl, params);
        }
    }

    @Override
    public String getResponse() {
        return mResponse;
    }

}
