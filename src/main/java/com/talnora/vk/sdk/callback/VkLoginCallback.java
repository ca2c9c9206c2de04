package com.talnora.vk.sdk.callback;

/**
 * vk登录回调：只在登录成功时回调
 */
public interface VkLoginCallback {

    /**
     * @param userId vk 用户 id
     */
    void loginCallback(String userId);
}
