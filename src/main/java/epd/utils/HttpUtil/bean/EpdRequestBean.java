/*
 * Immutable request description built through the nested Builder. The constructor takes the
 * builder's three references as they are. The params map is therefore shared with whoever passed
 * it, and later changes to that map show up in the request.
 */
package epd.utils.HttpUtil.bean;

import epd.utils.HttpUtil.callback.EpdRequestCallback;

import java.util.Map;

/**
 * One platform request: url, form parameters and the callback; built with {@link Builder}.
 */
public class EpdRequestBean {
    private final String url;
    private final Map<String, String> params;
    private final EpdRequestCallback callback;

    private EpdRequestBean(Builder builder) {
        this.url = builder.url;
        this.params = builder.params;
        this.callback = builder.callback;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public EpdRequestCallback getCallback() {
        return callback;
    }

    /**
     * Any setter may be skipped, and an unset value stays null. Calling a setter twice keeps the
     * last value.
     */
    public static class Builder {
        private String url;
        private Map<String, String> params;
        private EpdRequestCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder callback(EpdRequestCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Does no validation. A null or malformed url only fails when the client builds the
         * request, and it then reaches the callback as onError.
         */
        public EpdRequestBean build() {
            return new EpdRequestBean(this);
        }
    }
}
