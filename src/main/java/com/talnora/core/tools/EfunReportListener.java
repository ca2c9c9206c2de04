package com.talnora.core.tools;

import com.talnora.core.callback.EfunCallBack;

/**
 * Callback for wallet reports; each listener gets both the success callback and efunError.
 */
public interface EfunReportListener extends EfunCallBack {

    /**报告钱包信息回调
     * @param channelOrder 渠道订单
     * @param cpInfo       CP信息
     * @param currency     货币
     * @param price        价格
     * @param currencyAmount 游戏币
     * @param mesg           返回信息
     * @param orderId        efun订单
     */
    void efunWallet(String json, String channelOrder, String cpInfo, String currency,
                    String price, String currencyAmount, String mesg, String orderId);

    void efunError();
}
