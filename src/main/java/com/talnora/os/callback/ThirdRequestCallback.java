package com.talnora.os.callback;

/**
 * 第三方登录信息回调
 */
public interface ThirdRequestCallback {

    /**
     * 第三方登录信息获取成功
     *
     * @param thirdId   id
     * @param thirdName name
     */
    void onSuccess(String thirdId, String thirdName, String thirdToken, String thirdUrl);

}
