package com.talnora.sdk.callback;

import android.os.Bundle;

import com.talnora.core.callback.EfunCallBack;

/**
 * 会员中心处理结果回调
 */
public interface EfunMemberCenterCallback extends EfunCallBack {

    /**
     * @param code 2 注销(登出), 4 关闭, 5 绑定手机, 10 其他
     * @param data 附加数据，可能为 null
     */
    void onProcessFinished(int code, Bundle data);
}
