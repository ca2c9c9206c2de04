/*
 * Shows an exit dialog through one shared instance. showDialog keeps the listener, builds a new
 * ExitDialog, wires its left and right buttons to OnLeftBtn and OnRightBtn, and shows it. dismiss
 * closes the dialog made by the latest showDialog call.
 */
package com.talnora.os.sdk.dialog;

import android.content.Context;
import android.view.View;

public class ExitUtils {

	private static String URL_GAME_GW = "http://game.example/";// 官网链接
	private static String URL_FB = "https://www.facebook.com/examplegamepage/";// FB
																			// 公共主页
	private static ExitUtils mInstance;
	public ExitClickListener mOnExitClickListener;
	public ExitDialog dialog = null;

	public static ExitUtils getInstance() {
		if (mInstance == null) {
			mInstance = new ExitUtils();
		}
		return mInstance;
	}

	/***
	 * 显示退出Dialog
	 */
	public void showDialog(Context context, ExitClickListener mOnExitClickListener) {
		// The click handlers below capture the method parameter, which hides this field, so
		// calling setmOnPayListener after showDialog does not change what the buttons call.
		this.mOnExitClickListener = mOnExitClickListener;
		dialog = new ExitDialog(context);
		dialog.setLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnExitClickListener != null) {
					// 调用监听方法
					mOnExitClickListener.OnLeftBtn();
				}
			}
		}).setRightBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnExitClickListener != null) {
					// 调用监听方法
					mOnExitClickListener.OnRightBtn();
				}
			}
		}).show(); // 显示DIalog
	}

	/***
	 * 销毁Dialog
	 */
	public void dismiss() {
		// Acts on the dialog from the most recent showDialog call, so showDialog must have run
		// first.
		dialog.dismiss();
	}

	public ExitClickListener getmOnExitClickListener() {
		return mOnExitClickListener;
	}

	public void setmOnPayListener(ExitClickListener mOnExitClickListener) {
		this.mOnExitClickListener = mOnExitClickListener;
	}

}
