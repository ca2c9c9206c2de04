/*
 * Fed by EfunTwuiEntrance.login: onSuccess gets the login result unchanged, and onCancel follows
 * the back key on the login page.
 */
package com.talnora.tc.entrance;

import com.talnora.service.login.entity.LoginResultEntity;

/**
 * 港台登录的结果：登录成功，或玩家关闭了登录页。
 */
public interface OnLoginListener {

    void onSuccess(LoginResultEntity resultEntity);

    void onCancel();
}
