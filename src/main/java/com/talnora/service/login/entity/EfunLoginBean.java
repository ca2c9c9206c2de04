/*
 * Concrete response type for login, registration and third-party login. Extending EfunBaseEntity
 * with LoginSessionToken as T lets the parser resolve data to the nested class without a separate
 * type token.
 */
package com.talnora.service.login.entity;

import java.io.Serializable;

/**
 * 登录/注册/第三方登录接口的返回：
 * {"code":"e1000","message":"...","data":{"sessionToken":"...","status":"...","event":"...","refundTip":"..."}}
 */
public class EfunLoginBean extends EfunBaseEntity<EfunLoginBean.LoginSessionToken> {

    private static final long serialVersionUID = 1L;

    /**
     * The class is static, so a parser can create it without an outer instance. Its fields have
     * only getters, so their values come only from the response.
     */
    public static class LoginSessionToken implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 交给游戏服务端换取用户信息的令牌 */
        private String sessionToken;
        private String status;
        /** login / register */
        private String event;
        /** 退款提示，非空时提示给用户 */
        private String refundTip;

        public String getSessionToken() {
            return sessionToken;
        }

        public String getStatus() {
            return status;
        }

        public String getEvent() {
            return event;
        }

        public String getRefundTip() {
            return refundTip;
        }
    }
}
