package com.talnora.sdkdata.entity;

import java.io.Serializable;

/**
 * One activity lifecycle step, reported in test mode.
 */
@SuppressWarnings("serial")
public class Lifecycle implements Serializable {
    /**
     * Null until setName is called; nothing checks the value.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
