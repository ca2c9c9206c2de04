/*
 * Receives notice that a logout has finished; afterLogout takes no arguments.
 */
package com.talnora.platform.login.comm.callback;

/**
 * 登出完成监听
 */
public interface EfunLogoutListener {

    void afterLogout();
}
