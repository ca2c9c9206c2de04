/*
 * Single method, called on the main thread by EfunCommandAsyncTask.
 */
package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * 指令执行完成的回调；指令被取消时收到 null。
 */
public interface EfunCommandCallBack {

	void cmdCallBack(EfunCommand command);
}
