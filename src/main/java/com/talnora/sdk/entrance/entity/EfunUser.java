/*
 * Declares no fields; it only gives the user type a serializable, versioned form.
 */
package com.talnora.sdk.entrance.entity;

import java.io.Serializable;

/**
 * 同步获取的用户信息(EfunSDK.getEfunUser)；基础实现返回一个空对象
 */
public class EfunUser implements Serializable {

    private static final long serialVersionUID = 1L;
}
