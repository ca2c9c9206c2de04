/*
 * Holds the login data the game passes back, nested under data to match a {"data":{...}} shape.
 * EfunTwuiEntrance keeps the DataBean and reads userId, accessToken, sign and timestamp from it.
 */
package com.talnora.tc.bean;

/**
 * 游戏回传给港台登录模块的登录信息。
 */
public class LoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The class is static, so it can be created on its own. Every value is a string, timestamp and
     * expired included, so no number parsing happens here and text is kept exactly as given.
     */
    public static class DataBean {
        private String userId;
        private String timestamp;
        private String sign;
        private String accessToken;
        private String expired;
        private String event;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

        public void setEvent(String event) {
            this.event = event;
        }
    }
}
