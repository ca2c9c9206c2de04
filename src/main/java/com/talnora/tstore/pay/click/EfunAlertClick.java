/*
 * One method with no arguments and no result: only the fact of closing is reported.
 */
package com.talnora.tstore.pay.click;

/**
 * 提示框关闭（按钮或取消）时的回调。
 */
public interface EfunAlertClick {

    void click();
}
