/*
 * Stand-in for the ONE store IAP library (com.onestore.iap.api, API v5), which no registry serves:
 * the result codes the SDK reads.
 */
package com.onestore.iap.api;

public enum IapResult {
    RESULT_OK,
    RESULT_USER_CANCELED,
    RESULT_SERVICE_UNAVAILABLE,
    RESULT_ERROR;

    public boolean isSuccess() {
        return this == RESULT_OK;
    }
}
