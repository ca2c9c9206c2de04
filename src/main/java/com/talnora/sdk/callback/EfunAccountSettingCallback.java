package com.talnora.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * 系统设置(账号设置)回调；EfunSettingEntity 的回调须为此类型的实例
 */
public interface EfunAccountSettingCallback extends EfunCallBack {
}
