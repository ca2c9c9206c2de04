package com.talnora.core.beans;

import java.io.Serializable;

/**
 * Pay server addresses (preferred and spare) that replace the ones in the settings when the
 * dynamic domain holds them.
 */
public class UrlBean implements Serializable {

    /**
     * Fixed so serialized copies stay readable after compatible field changes. Either URL is null
     * until it is set.
     */
    private static final long serialVersionUID = 1L;

    private String efunPayPreferredUrl;
    private String efunPaySpareUrl;

    public String getEfunPayPreferredUrl() {
        return efunPayPreferredUrl;
    }

    public void setEfunPayPreferredUrl(String efunPayPreferredUrl) {
        this.efunPayPreferredUrl = efunPayPreferredUrl;
    }

    public String getEfunPaySpareUrl() {
        return efunPaySpareUrl;
    }

    public void setEfunPaySpareUrl(String efunPaySpareUrl) {
        this.efunPaySpareUrl = efunPaySpareUrl;
    }
}
