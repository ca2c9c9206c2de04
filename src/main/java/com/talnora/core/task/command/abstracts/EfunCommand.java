/*
 * Abstract base for commands that run through execute(), expose the server reply through
 * getResponse(), and hold a cancel flag plus dialog settings (touch-outside, cancelable, cancel
 * listener); these settings are only stored and returned here, and raw response bytes default to
 * null.
 */
package com.talnora.core.task.command.abstracts;

import android.content.DialogInterface;

import com.talnora.core.task.command.EfunBaseCommand;

public abstract class EfunCommand extends EfunBaseCommand{

	private static final long serialVersionUID = 1L;
	
	/**是否已经取消*/
	protected volatile boolean hasCancel = false;
	
	/**点击dialog空白地方，dialog是否消失，false为不消失*/
	private boolean canceledOnTouchOutside = false;
	
	/**是否取消dialog*/
	private boolean cancelable = true;
	
	/**取消dialog的监听*/
	private DialogInterface.OnCancelListener cancelListener = null;
	
	public boolean isHasCancel() {
		return hasCancel;
	}

	public void setHasCancel(boolean hasCancel) {
		this.hasCancel = hasCancel;
	}
	
	/**
	 * 点击dialog空白地方，dialog是否消失，false为不消失
	 * @param canceledOnTouchOutside
	 */
	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
		this.canceledOnTouchOutside = canceledOnTouchOutside;
	}
	public boolean getCanceledOnTouchOutside(){
		return this.canceledOnTouchOutside;
	}
	
	/**
	 * 是否取消dialog
	 * @param cancelable
	 */
	public void setCancelable(boolean cancelable){
		this.cancelable = cancelable;
	}
	public boolean getCancelable(){
		return this.cancelable;
	}
	
	/**
	 * 监听取消dialog
	 * @param onCancelListener
	 */
	public void setCancelListener(DialogInterface.OnCancelListener onCancelListener){
		this.cancelListener = onCancelListener;
	}
	public DialogInterface.OnCancelListener getCancelListener(){
		return this.cancelListener;
	}

	/**
	 * 执行指令
	 */
	public abstract void execute() throws Exception;
	
	/**
	 * 得到服务器返回的数据
	 * @return
	 */
	public abstract String getResponse();

	/**
	 * 得到响应的源数据
	 * @return
	 */
	public byte[] getRawResponseData(){
		// The default has no raw bytes, so callers must handle null unless a subclass overrides
		// this.
		return null;
	}
}
