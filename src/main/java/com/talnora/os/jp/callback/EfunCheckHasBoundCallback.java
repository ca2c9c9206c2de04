/*
 * Bound check result: onCheckFinished gets the bound platform names, or null when none are bound,
 * and onCheckFailed gets a message.
 */
package com.talnora.os.jp.callback;

import java.util.ArrayList;

/**
 * 日本：当前账号已绑定的第三方平台的查询结果（已绑定的平台名列表），或查询失败。
 */
public interface EfunCheckHasBoundCallback {

    void onCheckFinished(String msg, ArrayList<String> list);

    void onCheckFailed(String msg);
}
