/*
 * Static helpers that read device and process facts for the dispatch in SystemModel: CPU core
 * count and maximum frequency from sysfs, total memory, cellular and Wi-Fi signal levels, battery
 * level and charging state, API level, and a relaunch of the app. The helpers keep no state, so
 * every call reads fresh values. The activity is used only to reach system services, and several
 * helpers return 0 when it is null. Failures while reading sysfs fall back to fixed defaults
 * rather than throwing.
 */
package com.meltalix.sdk.system.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

public class SystemUtil {
	private static final String TAG = "Unity System Util";
	
	public static void restartApplication(Activity activity) {
		if(activity == null)
			return ;

		// The app's own launcher intent; CLEAR_TOP makes an already running instance of that
		// activity come forward, with the activities above it in the task closed.
		final Intent intent = activity.getPackageManager().
				getLaunchIntentForPackage(activity.getPackageName());

		Log.d(TAG, "restartApplication intent:" + intent);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	public static int getCpuCount() {
		// Starts at 1 so a failed listing still reports one core: listFiles returns null for an
		// unreadable directory, and the resulting exception on files.length lands in the catch.
		int core = 1;
		try{
			// Get directory containing CPU info
			File dir = new File("/sys/devices/system/cpu/");
			// Filter to only list the devices we care about
			File[] files = dir.listFiles(new CpuFilter());
			// Return the number of cores (virtual CPU devices)
			core = files.length;
		}
		catch (Exception e){
			// Return one core, if it fails
			core = 1;
		}

		return core;
	}


	/**
	 * 单位 kb
	 */
	public static long getMemorySize(Activity activity){
		ActivityManager am = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(outInfo);
		// totalMem is the device's total memory in bytes, not the free amount, so dividing by 1024
		// gives KB; for example 4,294,967,296 bytes becomes 4,194,304.
		long khavail = outInfo.totalMem/1024;

		return khavail;
	 }

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static int getTeleSignalStrength(Activity activity){
		if(activity == null)
			return 0;

        // Despite its name, this holds the 0 to 4 level from getLevel, not a dBm reading; it stays
        // 0 when the cell list is null or holds no recognised type.
        int dbm = 0;
        TelephonyManager telephonyManager = 
            (TelephonyManager)activity.getApplicationContext().getSystemService(Activity.TELEPHONY_SERVICE);
        List<CellInfo> cellInfoList2;

        cellInfoList2 = telephonyManager.getAllCellInfo();
        
        if(null != cellInfoList2)
        {
            // the last recognised cell wins
            for (final CellInfo info : cellInfoList2) {
                if (info instanceof CellInfoGsm) {
                    final CellSignalStrengthGsm gsm = ((CellInfoGsm) info).getCellSignalStrength();
                    dbm = gsm.getLevel();
                } else if (info instanceof CellInfoCdma) {
                    final CellSignalStrengthCdma cdma = ((CellInfoCdma) info).getCellSignalStrength();
                    dbm = cdma.getLevel();
                } else if (info instanceof CellInfoLte) {
                    final CellSignalStrengthLte lte = ((CellInfoLte) info).getCellSignalStrength();
                    dbm = lte.getLevel();        
                } else if (info instanceof CellInfoWcdma) {
                    final CellSignalStrengthWcdma wcdma = ((CellInfoWcdma) info).getCellSignalStrength();
                    dbm  = wcdma.getLevel();
                } 
            }

        }

        return dbm;
}
	
	
	public static int getBatteryLevel(Activity activity){
		if(activity == null)
			return 0;
        
		// Registering a null receiver only returns the current sticky battery intent without
		// subscribing, so this is a one-off read.
		Intent batteryIntent = activity.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	    int level = batteryIntent.getIntExtra("level", 0);   
	    int scale = batteryIntent.getIntExtra("scale", 0);  
	    int progress = level;
	    // The level becomes a percentage only when both extras are positive; level 45 with scale
	    // 50 gives 45*100/50 = 90. The multiplication comes first so integer division keeps the
	    // precision, and with a zero scale the raw level is returned.
	    if(level > 0 && scale > 0){
	    	progress = (level * 100 / scale);  
	    }else {
	    	Log.e(TAG, "");
	    }

	    return progress;        
	}
	
	/***
	 * 
	 * @param activity
	 * @return [charging, discharging/not charging, full, unknown]=[1,0,2,-1]
	 */
	public static int getBatteryState(Activity activity){
		if(activity == null)
			return 0;
        
        Intent batteryStatus = activity.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Starts at 0, so discharging and not-charging fall through to it; a missing status extra
        // (-1) or an unlisted status reaches default and gives -1.
        int state = 0;
        switch (status) {
	        case BatteryManager.BATTERY_STATUS_CHARGING:
	        	state = 1;
	        	break;
	        case BatteryManager.BATTERY_STATUS_DISCHARGING:
	        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
	        	break;
	        case BatteryManager.BATTERY_STATUS_FULL:
	        	state = 2;
				break;
			default:
				state = -1;
				break;
		}
        
        return state;        
	}
	
	
	public static int getWIFISignalStrength(Activity activity) {
		if(activity == null)
			return 0;
         
         int nSignal = 0;
         
         WifiManager wifi_service = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
         WifiInfo wifiInfo = wifi_service.getConnectionInfo();
         
         // A null BSSID means no network is associated, so 0 is returned; otherwise the RSSI maps
         // into five buckets, giving values 0 to 4.
         if(wifiInfo.getBSSID() != null)
         {
 nSignal = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);// the maximum is 5 levels of wifi
         }
         return nSignal;
 }
	
	public static int getCurrDeviceApiLevel() {
		return android.os.Build.VERSION.SDK_INT;
	}
	
	public static int getCPUFreq() {
		
		// Returned unchanged when the file is missing or unreadable; the file itself holds a
		// frequency in kHz.
		int maxfreq = 1200000;
		FileReader fileReader = null;
		BufferedReader bufReader = null;
		try {
			fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
			bufReader = new BufferedReader(fileReader);
			// Only I/O exceptions are caught; non-numeric file content makes parseInt throw out of
			// the method.
			maxfreq = Integer.parseInt(bufReader.readLine().trim());
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		finally {
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
					return maxfreq;
				}
			}
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (IOException e) {
					return maxfreq;
				}
			}
		}
		return maxfreq;
	}
	
    /** 
     * Accepts only the per-core cpuN entries.
     */  
    static class CpuFilter implements FileFilter {
    	public boolean accept(File pathname) {
    		// 通过正则表达式来匹配
    			if (Pattern.matches("cpu[0-9]", pathname.getName())) {
    				return true;
    			}
    		return false;

    	}
    }

	
}// class
