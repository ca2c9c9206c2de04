/*
 * Red-dot state callbacks; neither passes any data, so no message count is reported.
 */
package com.talnora.os.sdk.callback;

/**
 * 平台消息（红点）读取状态回调：有未读消息时 unread()，全部已读时 alreadyRead()
 */
public interface MemberCenterListener {

	void unread();

	void alreadyRead();
}
