/*
 * Receives the outcome of a DMM check for unconsumed orders as one of four enum values.
 */
package com.talnora.dmm.callback;

/**
 * DMM 未消耗订单检查（补单）的结果。
 */
public interface CheckPayCallback {

    enum CheckPayResult {
        /** 有未消耗订单，已补发并消耗 */
        consumed,
        /** 没有未消耗订单 */
        no_orders,
        query_failed,
        consume_failed
    }

    void checkResult(CheckPayResult result);
}
