/*
 * Wraps one private SharedPreferences file in typed getters and setters for string, int, boolean,
 * float and long values. A lazily created shared instance holds the preferences and a single
 * editor made once in the constructor. Each setter writes through that editor and commits at once,
 * while each getter reads straight from the preferences.
 */
package com.talnora.ads.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

public class AFSharedPreferencesUtil {
    private static final String SP_NAME = "efun_game_af";
    private static AFSharedPreferencesUtil instance;

    /**
     * Only the context of the first call builds the instance; contexts passed later are ignored.
     */
    public static AFSharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AFSharedPreferencesUtil(context);
        }
        return instance;
    }

    private SharedPreferences sp;
    /**
     * One editor is reused by all setters, and each put is committed before returning, so no edits
     * are left pending.
     */
    private SharedPreferences.Editor editor;

    /**
     * Public, so callers can also build separate objects over the same preferences file.
     */
    public AFSharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);//本地路径
        editor = sp.edit();
    }

    public void setStringSp(String key, String value) {
        if (null != editor) {
            // commit() writes synchronously and returns a success flag, which is dropped here.
            editor.putString(key, value).commit();
        }
    }

    public String getStringSp(String key) {
        if (null != sp) {
            return sp.getString(key, "");
        }
        return "";
    }

    public String getStringSp(String key, String defaultValue) {
        if (null != sp) {
            return sp.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public void setIntegerSp(String key, int value) {
        if (null != editor) {
            editor.putInt(key, value).commit();
        }
    }

    public int getIntegerSp(String key) {
        if (null != sp) {
            // A missing key yields -1, so a stored -1 cannot be told apart from an absent key; use
            // the overload with a default when that matters.
            return sp.getInt(key, -1);
        }
        return -1;
    }

    public int getIntegerSp(String key, int defaultValue) {
        if (null != sp) {
            return sp.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public void setBooleanSp(String key, boolean value) {
        if (null != editor) {
            editor.putBoolean(key, value).commit();
        }
    }

    public boolean getBooleanSp(String key) {
        if (null != sp) {
            // A missing key reads as false.
            return sp.getBoolean(key, false);
        }
        return false;
    }

    public boolean getBooleanSp(String key, boolean defaultValue) {
        if (null != sp) {
            return sp.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public void setFloatSp(String key, float value) {
        if (null != editor) {
            editor.putFloat(key, value).commit();
        }
    }

    public float getFloatSp(String key) {
        if (null != sp) {
            // As with integers, -1 stands for a missing key here.
            return sp.getFloat(key, -1);
        }
        return -1;
    }

    public float getFloatSp(String key, float defaultValue) {
        if (null != sp) {
            return sp.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    public void setLongSp(String key, long value) {
        if (null != editor) {
            editor.putLong(key, value).commit();
        }
    }

    public long getLongSp(String key) {
        if (null != sp) {
            // Returns -1 for a missing key, as the int and float getters do.
            return sp.getLong(key, -1);
        }
        return -1;
    }

    public long getLongSp(String key, long defaultValue) {
        if (null != sp) {
            return sp.getLong(key, defaultValue);
        }
        return defaultValue;
    }
}
