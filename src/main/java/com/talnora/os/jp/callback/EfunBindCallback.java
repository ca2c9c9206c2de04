/*
 * Bind result: onSuccess gets the server message and user id, and onFailed gets nothing.
 */
package com.talnora.os.jp.callback;

/**
 * 日本社交账号绑定的结果：绑定成功（服务器消息与用户 id），或失败。
 */
public interface EfunBindCallback {

    void onSuccess(String msg, String userId);

    void onFailed();
}
