/*
 * Holds the single aliasCode value from the alias response. It has no setter, so the value can
 * only be filled by deserializing the response.
 */
package com.talnora.service.login.entity;

import java.io.Serializable;

/**
 * user/createAlias 的 data：{"aliasCode":"..."}（引继码，日本市场在别的设备上用它登录）
 */
public class AliasBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String aliasCode;

    public String getAliasCode() {
        return aliasCode;
    }
}
