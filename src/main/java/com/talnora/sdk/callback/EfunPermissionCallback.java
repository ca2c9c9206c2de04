package com.talnora.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

/**
 * 权限申请结果回调
 */
public interface EfunPermissionCallback extends EfunCallBack {

    /**
     * @param permissions 已授予的权限
     */
    void onGrant(String[] permissions);

    /**
     * @param permissions 被拒绝的权限，可能为 null
     */
    void onDeny(String[] permissions);
}
