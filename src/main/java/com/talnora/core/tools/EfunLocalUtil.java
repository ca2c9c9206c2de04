package com.talnora.core.tools;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.talnora.core.db.EfunDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the device and the app that the SDK sends with its requests. A fact that cannot be
 * read gives "" (or 0, false).
 */
public class EfunLocalUtil {

    /**
     * Changing this loses the id already stored in Efun.db.
     */
    private static final String UUID_KEY = "EFUN_UUID";
    private static final String UUID_DIR = "efun";
    private static final String UUID_FILE = ".efun_uuid";

    /**
     * The SDK's id of this device (sent as "eid" and used as the guest account). It is made once
     * and kept in Efun.db; where the shared storage can hold it (see isPrivateUUID) and the
     * storage permission is granted, it is kept there too, so the same id comes back after the
     * app is reinstalled.
     */
    public static synchronized String getEfunUUid(Context context) {
        // Synchronized so that two threads on first start cannot make and save two different ids.
        // The Efun.db value always wins. The shared file is read only when Efun.db has none, such
        // as after a reinstall.
        String uuid = EfunDatabase.getSimpleString(context, "Efun.db", UUID_KEY);
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        File shared = getSharedUuidFile(context);
        if (shared != null && shared.isFile()) {
            uuid = readFirstLine(shared);
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            if (shared != null) {
                // A failed write is only logged, and the id is still kept in Efun.db below.
                writeLine(shared, uuid);
            }
        }
        // Saved even when read from the shared file, so later calls do not touch storage.
        EfunDatabase.saveSimpleInfo(context, "Efun.db", UUID_KEY, uuid);
        return uuid;
    }

    /**
     * Whether the device id is kept inside the app only. From Android 10 on, apps cannot share a
     * file on the shared storage, so the id needs no storage permission there.
     */
    public static boolean isPrivateUUID(Context context) {
        // Q is API 29, and from it on getSharedUuidFile always returns null.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    private static File getSharedUuidFile(Context context) {
        // If any of these fails, the id is kept in Efun.db only.
        if (isPrivateUUID(context)
                || !EfunStorageUtil.isAccess()
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // The path is <external storage>/efun/.efun_uuid.
        return new File(new File(Environment.getExternalStorageDirectory(), UUID_DIR), UUID_FILE);
    }

    private static String readFirstLine(File file) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    private static void writeLine(File file, String text) {
        try {
            // The mkdirs result is not checked. If the folder is missing, FileWriter throws and
            // the catch logs it.
            file.getParentFile().mkdirs();
            FileWriter writer = new FileWriter(file);
            try {
                writer.write(text);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            EfunLogUtil.logE("efun uuid not saved: " + e.getMessage());
        }
    }

    public static String getLocalAndroidId(Context context) {
        // From Android 8 on, this value differs per app signing key and per user.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The IMEI; "" without the phone permission or where the system no longer gives it out.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getLocalImeiAddress(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From Android 10 on, getDeviceId throws SecurityException for ordinary apps, and the
            // catch turns it into "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Hardware address of the Wi-Fi interface as "aa:bb:...", or "".
     */
    public static String getLocalMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 counts, so a device that names its Wi-Fi
                // otherwise gives "".
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    // If wlan0 has no address, this gives "" without looking at other interfaces.
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Masked to 0..255 so that each byte prints as two digits: 10 gives "0a" and
                    // -1 gives "ff".
                    builder.append(String.format("%02x", b & 0xff));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            EfunLogUtil.logE("mac address: " + e.getMessage());
        }
        return "";
    }

    /**
     * The first IPv4 address of the device that is not a loopback address, or "".
     */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte address is IPv4. The first match in the system's interface order
                    // wins, whichever network it is on.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            EfunLogUtil.logE("ip address: " + e.getMessage());
        }
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getOsCountry() {
        // Gives "" when the locale has no region.
        return Locale.getDefault().getCountry();
    }

    /**
     * The system language and region, e.g. "en_US" (only "en" when the locale has no region).
     */
    public static String getOsLanguageAndRegion() {
        Locale locale = Locale.getDefault();
        if (TextUtils.isEmpty(locale.getCountry())) {
            return locale.getLanguage();
        }
        // For example, language "zh" with country "TW" gives "zh_TW".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The MCC and MNC digits of the SIM, or "" when there is no SIM.
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("deprecation")
    public static String getVersionCode(Context context) {
        // versionCode is the lower 32 bits of the long version code.
        return String.valueOf(getPackageInfo(context).versionCode);
    }

    public static String getVersionName(Context context) {
        String name = getPackageInfo(context).versionName;
        return name == null ? "" : name;
    }

    /**
     * Battery charge in percent, or -1 when the system does not report it.
     */
    public static int getBatteryLevel(Context context) {
        Intent battery = context.getApplicationContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras read as -1. A scale of 0 is refused to avoid dividing by zero.
        if (level < 0 || scale <= 0) {
            return -1;
        }
        // For example, level 45 of scale 50 gives 90. Integer division rounds down.
        return level * 100 / scale;
    }

    public static int getAvailableProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Total RAM in bytes, from /proc/meminfo (0 when it cannot be read).
     */
    public static long getTotalRamInBytes() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("MemTotal:")) {
                        // For example, "MemTotal:  3809512 kB" gives 3809512 × 1024 bytes. A line
                        // that does not parse throws, which gives 0. With no MemTotal line the
                        // result is also 0.
                        String kb = line.substring("MemTotal:".length()).replace("kB", "").trim();
                        return Long.parseLong(kb) * 1024L;
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            EfunLogUtil.logE("total ram: " + e.getMessage());
        }
        return 0L;
    }

    /**
     * RAM in use in bytes (total minus available, as the system reports them).
     */
    public static long getUsedRam(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // max guards against a negative difference.
        return Math.max(0L, info.totalMem - info.availMem);
    }

    /**
     * Size of the data partition in bytes.
     */
    public static long getTotalDiskSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The long methods (API 18+) are used so that large partitions do not overflow an int.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /**
     * Bytes in use on the data partition.
     */
    public static long getUsedDiskSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Blocks not available to apps, including reserved ones, count as used.
        return (stat.getBlockCountLong() - stat.getAvailableBlocksLong()) * stat.getBlockSizeLong();
    }

    /**
     * Whether an "su" binary is on the device.
     */
    public static boolean isRooted(Context context) {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
                "/vendor/bin/su", "/su/bin/su", "/data/local/bin/su", "/data/local/xbin/su"};
        for (String path : paths) {
            // Only checks that a file exists at the path; it is never run.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a VPN tunnel interface (tun, ppp, pptp) is up.
     */
    public static boolean isUseVpn() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                // Only interfaces that are up count. Names are matched by prefix, so tun0 matches.
                if (ni.isUp() && name != null
                        && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            EfunLogUtil.logE("vpn check: " + e.getMessage());
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvaiable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Needs the ACCESS_NETWORK_STATE permission; without it getActiveNetworkInfo throws
        // SecurityException.
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Only Wi-Fi counts, so a connected Ethernet or mobile network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
