/*
 * Subclasses implement noticeState; startGetNoticeState asks RequestManager for the red-dot info,
 * checks the response code, parses the response with Gson into RedDotBean and passes its four
 * values on.
 */
package com.talnora.krui.async;

import android.app.Activity;

import com.google.gson.Gson;

import org.json.JSONObject;

import epd.config.bean.RedDotBean;
import epd.entrance.RequestManager;
import epd.utils.HttpUtil.callback.EpdRequestCallback;

/**
 * 韩国消息阅读状态：向平台服务器要红点信息（积分任务、消息数、评论点赞数、客服回复数），
 * 交给 noticeState。平台须已启动（红点地址来自平台配置）；请求失败时不回调。
 */
public abstract class JifenGetNoticeState {

    /**
     * The activity is not kept.
     */
    public JifenGetNoticeState(Activity activity) {
    }

    /**
     * @param pointTask      积分任务有未领取
     * @param message        未读消息数
     * @param commentAndLike 未读评论与点赞数
     * @param cs             未读客服回复数
     */
    public abstract void noticeState(boolean pointTask, int message, int commentAndLike, int cs);

    public void startGetNoticeState() {
        RequestManager.initPlatformRedDotInfo(new EpdRequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Only the code "e1000" goes on; any other code, or a response that is not
                    // JSON, ends silently with no callback.
                    if (!"e1000".equals(new JSONObject(response).optString("code"))) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                // Parses the whole response a second time, this time into the bean.
                RedDotBean bean = new Gson().fromJson(response, RedDotBean.class);
                noticeState(bean.isPointTask(), bean.getMessage(), bean.getCommentAndLike(), bean.getCs());
            }

            // Errors are dropped as well, so noticeState is never called.
            @Override
            public void onError() {
            }
        });
    }
}
