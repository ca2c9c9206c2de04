/*
 * A base task that starts on AsyncTask's shared thread pool instead of the default serial
 * executor.
 */
package com.talnora.core.task;

import android.os.AsyncTask;

/**
 * 网络请求异步任务：参数与结果均为字符串。
 */
public abstract class EfunRequestAsyncTask extends AsyncTask<String, Integer, String> {

	/**
	 * 在线程池中执行，不排在其他串行任务之后
	 */
	public void asyncExcute(String... params) {
		executeOnExecutor(THREAD_POOL_EXECUTOR, params);
	}
}
