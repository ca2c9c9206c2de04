package com.talnora.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Simple key/value storage of the SDK: each file name is a private SharedPreferences file
 * ("Efun.db", "platform.db", ...) and each value is kept under its plain key with its own type,
 * so code that opens the same file through getSharedPreferences reads the same entries.
 * Absent keys read as "", false, 0 or 0L.
 */
public class EfunDatabase {

    /**
     * With MODE_PRIVATE, only this app can read the file. Within the process, the same fileName
     * always gives the same SharedPreferences instance.
     */
    private static SharedPreferences getPreferences(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void saveSimpleInfo(Context context, String fileName, String key, String value) {
        // commit() writes to disk before it returns, so it blocks the calling thread, and a read
        // right after sees the value. Storing a null string removes the key, so it then reads as
        // "".
        getPreferences(context, fileName).edit().putString(key, value).commit();
    }

    public static void saveSimpleInfo(Context context, String fileName, String key, boolean value) {
        getPreferences(context, fileName).edit().putBoolean(key, value).commit();
    }

    public static void saveSimpleInfo(Context context, String fileName, String key, long value) {
        getPreferences(context, fileName).edit().putLong(key, value).commit();
    }

    /**
     * An int stored here must be read with getSimpleInteger. Reading a key through a getter of
     * another type, such as getSimpleLong on an int entry, throws ClassCastException.
     */
    public static void saveSimpleInteger(Context context, String fileName, String key, int value) {
        getPreferences(context, fileName).edit().putInt(key, value).commit();
    }

    public static String getSimpleString(Context context, String fileName, String key) {
        return getPreferences(context, fileName).getString(key, "");
    }

    public static boolean getSimpleBoolean(Context context, String fileName, String key) {
        return getSimpleBoolean(context, fileName, key, false);
    }

    public static boolean getSimpleBoolean(Context context, String fileName, String key, boolean defValue) {
        return getPreferences(context, fileName).getBoolean(key, defValue);
    }

    public static int getSimpleInteger(Context context, String fileName, String key) {
        return getPreferences(context, fileName).getInt(key, 0);
    }

    public static long getSimpleLong(Context context, String fileName, String key) {
        return getPreferences(context, fileName).getLong(key, 0L);
    }
}
