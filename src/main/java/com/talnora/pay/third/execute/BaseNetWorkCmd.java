/*
 * Performs the same preferred-then-spare post as BaseGetOrderCmd. The difference is that the
 * caller supplies both complete URLs, instead of the command building them from configuration and
 * a page path.
 */
package com.talnora.pay.third.execute;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.pay.third.utils.EfunParamsBuilder;

import java.util.Map;

public class BaseNetWorkCmd<T> extends EfunCommand {

    private static final long serialVersionUID = 1L;
    private Context ctx;
    private T bean;
    private String preferredUrl, spareUrl;
    private String mResponse;

    public BaseNetWorkCmd(Context ctx, T bean, String preferredUrl, String spareUrl) {
        this.ctx = ctx;
        this.bean = bean;
        this.preferredUrl = preferredUrl;
        this.spareUrl = spareUrl;
    }

    @Override
    public void execute() throws Exception {
        Map params = EfunParamsBuilder.getObjParams(bean);
        mResponse = HttpRequest.post(preferredUrl, params);
        // A null or empty first reply triggers one retry with the same parameters. The spare reply
        // is stored as it is.
        if (TextUtils.isEmpty(mResponse)) {
            mResponse = HttpRequest.post(spareUrl, params);
        }
    }

    @Override
    public String getResponse() {
        return mResponse;
    }

}
