package com.talnora.service.login.entity;

import java.io.Serializable;

/**
 * user/createAlias 的 data(引继码)；no caller reads its fields
 */
public class AliasBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
