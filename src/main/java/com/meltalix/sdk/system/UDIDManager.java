/*
 * Produces one device identifier per process and caches it in the singleton's uuid field. UUID
 * tries sources in a fixed order: the Wi-Fi MAC address, then the telephony device id, then the
 * SIM serial, and last a random UUID kept in a file named INSTALLATION in the app's files
 * directory. The first source that yields a value sets uuid, and later calls return it without
 * touching system services or the file. The file keeps the random id across launches for as long
 * as the app's data is kept.
 */
package com.meltalix.sdk.system;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class UDIDManager {
	
	private String uuid = null;
	/**
	 * Created lazily without a lock; only UUID itself is synchronized.
	 */
	private static UDIDManager mInstance;

	public static UDIDManager getInstance(){
		if(mInstance == null){
			mInstance = new UDIDManager();
		}
		return mInstance;
	}

	private String getAndroidID(Context context) {
		if(context == null)
			return null;

		// Both lookup helpers write straight into uuid, so whichever succeeds first fixes the
		// value for the rest of the process.
		if (uuid == null) {	
			WifiManager wim = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiinfo = wim.getConnectionInfo();
			String mac = wifiinfo.getMacAddress();
			// A null, empty or 02:00:00:00:00:00 MAC is rejected, because the platform reports
			// that fixed value when the real address is hidden, and it would be the same on every
			// device.
			if(mac != null && !mac.isEmpty() && !"02:00:00:00:00:00".equals(mac)){
				uuid = mac;
			}
		}
		return uuid;
	}

	private String getAndroidIDEx(Context context) {
		if(context == null)
			return null;

		if (uuid == null) {				
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			if(imei != null && !imei.isEmpty()){
				uuid = imei;
			}
		}
		
		// Reached when the device id left uuid unset, and then falls back to the SIM serial.
		if (uuid == null || uuid.isEmpty()) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getSimSerialNumber();
			if(imei != null && !imei.isEmpty()){
				uuid = imei;
			}
		}
		return uuid;
	}
	
    /**
     * Synchronized on the singleton, so two threads can't both create the installation file or
     * race on the cached value.
     */
    synchronized public String UUID(Context context) {
    	if(uuid == null)
    		getAndroidID(context);   
    	if(uuid == null) {
    		// Reading the device id or SIM serial needs a permission that newer Android versions
    		// no longer grant to apps; then the random id below is used.
    		try {
    			getAndroidIDEx(context);
    		} catch (SecurityException e) {
    			e.printStackTrace();
    		}
    	}
    	
    	// Reached only when the MAC, device id and SIM serial all gave nothing.
    	if(uuid == null) {
    		
    		// fall back to a random id persisted in the app's files dir
    		final String INSTALLATION = "INSTALLATION";
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists())
                    WriteInstallationFile(installation);
                // The id is read back even right after writing it, so the returned value is always
                // the file's content.
                uuid = ReadInstallationFile(installation);
            } catch (Exception e) {
                // Any I/O failure is rethrown unchecked, so callers get a RuntimeException rather
                // than a null id.
                throw new RuntimeException(e);
            }
            
    	}
    	
        return uuid;
    }

    private static String ReadInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Reads the whole file and decodes it with the default charset; the stored id is 36 ASCII
        // characters, so it round-trips exactly.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void WriteInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        // randomUUID gives the 36-character form of five hex groups joined by dashes.
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }
}
