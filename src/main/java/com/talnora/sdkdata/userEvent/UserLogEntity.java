package com.talnora.sdkdata.userEvent;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The body of a UserLogEvent: which SDK call was made (loginCode), its arguments as JSON, and what
 * the builder adds (description, error, the cached user info, remarks).
 */
@SuppressWarnings("serial")
public class UserLogEntity implements Serializable {
    private String loginCode;
    private String content;
    private String description;
    private String error;
    private String localInfo;
    /**
     * Null until setRemark. The getter returns this same map, so a caller's changes show up in the
     * entity.
     */
    private HashMap<String, String> remark;

    /**
     * loginCode and content are fixed here. Description, error, localInfo and remark start null
     * and are set later, one setter each.
     */
    public UserLogEntity(String loginCode, String content) {
        this.loginCode = loginCode;
        this.content = content;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getLocalInfo() {
        return localInfo;
    }

    public void setLocalInfo(String localInfo) {
        this.localInfo = localInfo;
    }

    public HashMap<String, String> getRemark() {
        return remark;
    }

    public void setRemark(HashMap<String, String> remark) {
        this.remark = remark;
    }
}
