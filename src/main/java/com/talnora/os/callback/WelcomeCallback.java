package com.talnora.os.callback;

/**
 * 过场动画回调
 */
public interface WelcomeCallback {

    /**
     * 回调
     */
    void onFinish();

}
