/*
 * Generic envelope shared by the login-service responses. A subclass fixes T to a concrete class,
 * such as EfunLoginBean does, so the parser can build data with the right type. data stays null
 * when the response has no data object.
 */
package com.talnora.service.login.entity;

import java.io.Serializable;

/**
 * 登录服务接口的通用返回：{"code":"e1000","message":"...","data":{...}}，由 Gson 解析
 *
 * @param <T> data 的类型
 */
public class EfunBaseEntity<T> implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    /** 返回码，e1000 为成功 */
    private String code;
    /** 返回信息 */
    private String message;
    /** 业务数据 */
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
