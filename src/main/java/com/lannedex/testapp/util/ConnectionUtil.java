/*
 * Binds the application context to the test tool's service and hands the binder it gets to
 * LogUtil, which decides whether test mode is on. bindConnection binds at most once until
 * unBindConnection clears boundContext, and both are synchronized on the class, so they never
 * change that field at the same time. A disconnect from the tool's side clears the tool in LogUtil
 * but leaves boundContext set, so the binding stays registered.
 */
package com.lannedex.testapp.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.lannedex.testapp.ITestAppAidlInterface;

/**
 * 绑定测试工具（另一个应用）的服务。工具未安装时绑定失败，测试模式保持关闭。
 */
public class ConnectionUtil {

	private static final String TAG = "ConnectionUtil";

	/** 测试工具的包名与服务 action（本项目选定） */
	static final String TOOL_PACKAGE = "com.lannedex.testapp";
	static final String TOOL_ACTION = "com.lannedex.testapp.action.TEST_TOOL";

	private static Context boundContext;

	private static final ServiceConnection CONNECTION = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogUtil.setTestTool(ITestAppAidlInterface.Stub.asInterface(service));
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			LogUtil.setTestTool(null);
		}
	};

	public static synchronized void bindConnection(Activity activity) {
		if (activity == null || boundContext != null) {
			return;
		}
		// The application context keeps the binding independent of the passed activity, and
		// unbinding must use this same context, which is why it is stored.
		Context context = activity.getApplicationContext();
		Intent intent = new Intent(TOOL_ACTION).setPackage(TOOL_PACKAGE);
		try {
			// boundContext is stored only when bindService returns true; on false or an exception
			// such as a SecurityException it stays null, so a later call tries again.
			if (context.bindService(intent, CONNECTION, Context.BIND_AUTO_CREATE)) {
				boundContext = context;
			}
		} catch (Exception e) {
			Log.i(TAG, "test tool not available: " + e.getMessage());
		}
	}

	public static synchronized void unBindConnection(Activity activity) {
		if (boundContext == null) {
			return;
		}
		try {
			boundContext.unbindService(CONNECTION);
		} catch (Exception e) {
			Log.w(TAG, "unbind", e);
		}
		// Cleared even when unbinding threw, so the next bindConnection can bind again;
		// setTestTool(null) ends test mode at once, because unbindService does not deliver
		// onServiceDisconnected.
		boundContext = null;
		LogUtil.setTestTool(null);
	}
}
