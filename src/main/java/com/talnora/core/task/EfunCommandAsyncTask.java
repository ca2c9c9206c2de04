/*
 * Runs an EfunCommand on the thread pool. onPreExecute may show a ProgressDialog, doInBackground
 * calls execute and returns getResponse, and onPostExecute dismisses the dialog and hands the
 * command to its callback. The command's cancel flag is the shared state that keeps a cancelled
 * run from calling back a second time.
 */
package com.talnora.core.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;

/**
 * 在后台执行一条指令，结束后在主线程回调指令的 callback；执行时可显示等待框。
 */
public class EfunCommandAsyncTask extends EfunRequestAsyncTask {

	private static final String TAG = "EfunCommandAsyncTask";

	private final Context context;
	private final EfunCommand command;
	private ProgressDialog progressDialog;

	public EfunCommandAsyncTask(Context context, EfunCommand command) {
		this.context = context;
		this.command = command;
	}

	@Override
	protected void onPreExecute() {
		if (command.isShowProgress() && context != null) {
			showProgress();
		}
	}

	private void showProgress() {
		try {
			progressDialog = new ProgressDialog(context);
			if (!TextUtils.isEmpty(command.getCommandMsg())) {
				progressDialog.setMessage(command.getCommandMsg());
			}
			progressDialog.setCancelable(command.getCancelable());
			progressDialog.setCanceledOnTouchOutside(command.getCanceledOnTouchOutside());
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// 取消后不再回调结果，只以 null 通知一次
					command.setHasCancel(true);
					// cancel(true) asks AsyncTask to skip onPostExecute. The hasCancel flag set
					// just before still stops the callback if onPostExecute runs anyway.
					cancel(true);
					if (command.getCancelListener() != null) {
						command.getCancelListener().onCancel(dialog);
					}
					if (command.getCallback() != null) {
						command.getCallback().cmdCallBack(null);
					}
				}
			});
			progressDialog.show();
		} catch (Exception e) {
			// 非 Activity 的 context 无法显示窗口，指令照常执行
			EfunLogUtil.logE(TAG, "progress dialog", e);
			progressDialog = null;
		}
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// Exceptions are caught here, so onPostExecute still runs with whatever response the
			// command holds.
			command.execute();
		} catch (Exception e) {
			EfunLogUtil.logE(TAG, "command failed", e);
		}
		return command.getResponse();
	}

	@Override
	protected void onPostExecute(String result) {
		dismissProgress();
		// The dialog is dismissed even after a cancel. The callback receives the command itself,
		// not the result string.
		if (!command.isHasCancel() && command.getCallback() != null) {
			command.getCallback().cmdCallBack(command);
		}
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				EfunLogUtil.logE(TAG, "progress dialog", e);
			}
			// Nulled so that a second call does nothing.
			progressDialog = null;
		}
	}
}
