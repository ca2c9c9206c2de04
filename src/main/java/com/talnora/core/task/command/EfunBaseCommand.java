/*
 * Carries the settings EfunCommandAsyncTask reads around a run: a progress dialog shown by
 * default, an optional message, and the completion callback.
 */
package com.talnora.core.task.command;

import com.talnora.core.task.EfunCommandCallBack;

import java.io.Serializable;

/**
 * 指令基类：完成回调、等待框提示语与是否显示等待框。
 */
public abstract class EfunBaseCommand implements Serializable {

	/**
	 * Fixed explicitly, so serialized commands keep matching this class across compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	/**完成回调，不参与序列化*/
	private transient EfunCommandCallBack callback;

	/**等待框提示语*/
	private String commandMsg;

	/**执行时是否显示等待框*/
	private boolean showProgress = true;

	public EfunCommandCallBack getCallback() {
		return callback;
	}

	public void setCallback(EfunCommandCallBack callback) {
		// Because the callback is transient, a command restored from serialization has a null
		// callback and needs a new one.
		this.callback = callback;
	}

	public String getCommandMsg() {
		return commandMsg;
	}

	public void setCommandMsg(String commandMsg) {
		this.commandMsg = commandMsg;
	}

	public boolean isShowProgress() {
		return showProgress;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}
}
