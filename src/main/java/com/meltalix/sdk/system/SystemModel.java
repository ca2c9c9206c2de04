/*
 * Answers device queries by function name: each known name maps to one query, and the result comes
 * back as text, which the int and float entry points then parse. init must run first, because
 * every query uses the activity it stores. The work is handed to SystemUtil, ScreenAdaptation and
 * the UDIDManager singleton, or read directly from Android settings and the telephony service. The
 * parameter string is parsed to JSON, but no branch reads the parsed object.
 */
package com.meltalix.sdk.system;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.json.JSONObject;

import com.meltalix.sdk.IModel;
import com.meltalix.sdk.system.util.JSONUtil;
import com.meltalix.sdk.system.util.SystemUtil;

public class SystemModel implements IModel {

	private final static String TAG = "Unity SystemModel";

	/**
	 * Stays null until init runs, and is passed to every query below.
	 */
	Activity 							_activity;

	@Override
	public boolean init(Activity unityActivity) {
		this._activity = unityActivity;

		return true;
	}

	@Override
	public void invoke(String IModel_funcName, String IModel_param) {
		invokeRetString(IModel_funcName, IModel_param);
	}

	@Override
	public int invokeRetInt(String IModel_funcName, String IModel_param) {
		String ret = invokeRetString(IModel_funcName, IModel_param);
		// A null result (unknown name, restartApplication) and any text that isn't an integer both
		// come out as 0, while "3915232" from getMemorySize parses to 3915232.
		if(ret == null)
			return 0;
		else {
			try {
				return Integer.parseInt(ret);
			} catch (NumberFormatException e) {
				return 0;
			}
			
		}
	}

	@Override
	public float invokeRetFloat(String IModel_funcName, String IModel_param) {
		// Null and unparsable text map to 0.0f the same way, so a caller can't tell a real zero
		// from a failure.
		String ret = invokeRetString(IModel_funcName, IModel_param);
		if(ret == null)
			return 0.0f;
		else {
			try {
				return Float.parseFloat(ret);
			} catch (NumberFormatException e) {
				return 0.0f;
			}
		}
	}

	@Override
	public String invokeRetString(String IModel_funcName, String IModel_param) {
		if(IModel_funcName == null)
			return null;

		JSONObject params = JSONUtil.createJSONFromString(IModel_param);
		if(params == null)
			return null;

		if(IModel_funcName.equals("getHairModelSize")){
			return String.valueOf(ScreenAdaptation.getHairModelSize(_activity));
		}
		else if(IModel_funcName.equals("getUUID")) {
			return UDIDManager.getInstance().UUID(_activity);
		}
		else if(IModel_funcName.equals("restartApplication")) {
			SystemUtil.restartApplication(_activity);
			return null;
		}
		else if(IModel_funcName.equals("getCpuCount")) {
			return String.valueOf(SystemUtil.getCpuCount());
		}
		else if(IModel_funcName.equals("getMemorySize")) {
			return String.valueOf(SystemUtil.getMemorySize(_activity));
		}
		else if(IModel_funcName.equals("getTeleSignalStrength")) {
			return String.valueOf(SystemUtil.getTeleSignalStrength(_activity));
		}
		else if(IModel_funcName.equals("getBatteryLevel")) {
			return String.valueOf(SystemUtil.getBatteryLevel(_activity));
		}
		else if(IModel_funcName.equals("getBatteryState")) {
			return String.valueOf(SystemUtil.getBatteryState(_activity));
		}
		else if(IModel_funcName.equals("getWIFISignalStrength")) {
			return String.valueOf(SystemUtil.getWIFISignalStrength(_activity));
		}
		else if(IModel_funcName.equals("getCurrDeviceApiLevel")) {
			return String.valueOf(SystemUtil.getCurrDeviceApiLevel());
		}
		else if(IModel_funcName.equals("getCPUFreq")) {
			return String.valueOf(SystemUtil.getCPUFreq());
		}
		else if(IModel_funcName.equals("getAndroidId")) {
			return Settings.System.getString(_activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		else if(IModel_funcName.equals("getIMEI")) {
			// A null id and any exception (for example a SecurityException when the phone-state
			// permission is missing) both become an empty string, so this branch never returns
			// null.
			try {
				TelephonyManager tm = (TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE);
				String imei = tm.getDeviceId();
				if(imei == null)
					imei = "";
				return imei;
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
		else {
			// Unknown names are only logged and fall through to the null return below.
			Log.e(TAG, "func cannot find!!!  " + IModel_funcName);
		}

		return null;
	}

	@Override
	public String getModelName() {
		return "SystemModel";
	}

}
