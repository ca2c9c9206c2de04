/*
 * Eagerly created singleton. asynExecute wraps each command in a new EfunCommandAsyncTask and
 * starts it on the thread pool with no parameters.
 */
package com.talnora.core.task;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * 指令执行入口
 */
public class EfunCommandExecute {

	private static final EfunCommandExecute INSTANCE = new EfunCommandExecute();

	private EfunCommandExecute() {
	}

	public static EfunCommandExecute getInstance() {
		return INSTANCE;
	}

	public void asynExecute(Context context, EfunCommand command) {
		new EfunCommandAsyncTask(context, command).asyncExcute();
	}
}
