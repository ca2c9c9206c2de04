/*
 * Carries only the callback for a Google Play in-app review. The null passed up leaves the
 * language to the SDK's current one, and the transient callback is dropped on serialization.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunReviewCallback;

/**
 * Google Play 应用内评论实体类
 */
public class EfunReviewEntity extends EfunEntity {

    private static final long serialVersionUID = 1L;

    private transient EfunReviewCallback reviewCallback;

    public EfunReviewEntity(EfunReviewCallback reviewCallback) {
        super(null);
        this.reviewCallback = reviewCallback;
    }

    public EfunReviewCallback getReviewCallback() {
        return reviewCallback;
    }
}
