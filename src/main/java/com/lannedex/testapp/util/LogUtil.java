/*
 * Copies log lines, version records and reports to the test tool's AIDL interface while test mode
 * is on; i and logVersion also write logcat, report does not. The volatile testTool field is the
 * shared state: setTestTool sets it from ConnectionUtil's connection callbacks, and a failure
 * while sending clears it through lost, so later calls use logcat only.
 */
package com.lannedex.testapp.util;

import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.lannedex.testapp.ITestAppAidlInterface;
import com.lannedex.testapp.bean.DetailModel;

import org.json.JSONObject;

/**
 * 日志与测试工具对接。测试模式只在测试工具的服务已绑定、且它回答处于测试模式时成立；
 * 其余时候只写 logcat。
 */
public class LogUtil {

	private static final String TAG = "LogUtil";

	/** 测试工具；仅在测试模式下不为 null */
	private static volatile ITestAppAidlInterface testTool;

	/**
	 * 由 ConnectionUtil 在连上/断开测试工具时调用
	 */
	static void setTestTool(ITestAppAidlInterface tool) {
		boolean mode = false;
		if (tool != null) {
			try {
				// The tool is asked once, at connect time; if it answers false the binder is
				// dropped, so isTestMode stays false even though the service is still bound.
				mode = tool.isTestMode();
			} catch (RemoteException e) {
				Log.w(TAG, "test tool", e);
				tool = null;
			}
		}
		testTool = mode ? tool : null;
		Log.i(TAG, "test mode: " + mode);
	}

	public static boolean isTestMode() {
		return testTool != null;
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
		// Read into a local once, because lost or setTestTool on another thread can null the field
		// between the check and the call.
		ITestAppAidlInterface tool = testTool;
		if (tool != null) {
			try {
				tool.log(msg);
			} catch (RemoteException e) {
				lost(e);
			}
		}
	}

	public static void logVersion(String tag, String version) {
		Log.i(tag, "version: " + version);
		ITestAppAidlInterface tool = testTool;
		if (tool != null) {
			try {
				JSONObject record = new JSONObject();
				record.put("tag", tag);
				record.put("version", version);
				tool.saveData(record.toString());
			} catch (Exception e) {
				lost(e);
			}
		}
	}

	public static void report(DetailModel model) {
		ITestAppAidlInterface tool = testTool;
		if (tool == null || model == null) {
			return;
		}
		try {
			tool.saveReport(new Gson().toJson(model));
		} catch (RemoteException e) {
			lost(e);
		}
	}

	/** 测试工具的进程已不在，退出测试模式 */
	private static void lost(Exception e) {
		Log.w(TAG, "test tool lost", e);
		testTool = null;
	}
}
