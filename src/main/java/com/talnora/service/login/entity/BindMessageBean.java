/*
 * Read-only holder for the email and phone bound to an account. Both fields can only be filled by
 * deserialization, and each stays null when the JSON leaves it out.
 */
package com.talnora.service.login.entity;

import java.io.Serializable;

/**
 * user/userInfo/getByUserName 的 data：账号已绑定的邮箱与手机 {"email":"...","telephone":"..."}
 */
public class BindMessageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String email;
    private String telephone;

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }
}
