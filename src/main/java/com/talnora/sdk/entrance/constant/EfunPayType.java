package com.talnora.sdk.entrance.constant;

/**
 * 支付类型；name() 也用作统计键 "pay_" + 类型
 */
public enum EfunPayType {
    /** Google Play 内购 */
    PAY_GOOGLE,
    /** 韩国 T store(OneStore) 内购 */
    PAY_TSTROE,
    /** 越南 Ngan 网银 */
    PAY_NGAN_BANK,
    /** 越南 Ngan 点卡 Mobifone */
    PAY_NGAN_CARD_MOBIFONE,
    /** 越南 Ngan 点卡 Viettel */
    PAY_NGAN_CARD_VIETTEL,
    /** 越南 Ngan 点卡 Vinaphone */
    PAY_NGAN_CARD_VINAPHONE,
    /** UPay 网银 */
    PAY_UP_BANK,
    /** UPay 点卡 */
    PAY_UP_CARD,
    /** UPay 短信 */
    PAY_UP_SMS,
    /** DMM GAMES 储值 */
    PAY_DMM,
    /** 第三方网页储值 */
    PAY_THIRD_PLATFORM
}
