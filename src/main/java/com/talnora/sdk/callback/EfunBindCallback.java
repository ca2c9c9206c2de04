package com.talnora.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * 绑定结果回调
 */
public interface EfunBindCallback extends EfunCallBack {

    /**
     * @param code    1 已绑定/绑定成功, 2 未绑定, 3 用户关闭绑定页面
     * @param message 附加信息
     */
    void onBindResult(int code, String message);
}
