package com.talnora.googlepay.bean;

/**
 * Google 推广商品的种类；名称即发给储值服务器的 promoType。
 */
public enum PromoType {
    /** 预注册奖励 */
    PRE_REGISTRATION
}
