package com.talnora.service.login.entity;

import java.io.Serializable;

/**
 * userAssist/bindCount 的 data；no caller reads its fields
 */
public class BindCountBean implements Serializable {

    /**
     * A fixed id keeps serialized forms compatible across compatible changes.
     */
    private static final long serialVersionUID = 1L;
}
