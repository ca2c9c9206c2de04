package com.talnora.os.sdk.dialog;

/**
 * Buttons of the exit dialog.
 */
public interface ExitClickListener {
    /** 继续游戏 */
    void OnLeftBtn();

    /** 退出游戏 */
    void OnRightBtn();
}
