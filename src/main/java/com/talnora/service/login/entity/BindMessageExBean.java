package com.talnora.service.login.entity;

/**
 * user/userInfo 的 data(按 userId 查询的账号绑定信息)
 */
public class BindMessageExBean extends BindMessageBean {

    /**
     * This class adds no fields; it only gives the user/userInfo response its own type.
     */
    private static final long serialVersionUID = 1L;
}
