/*
 * Sends log and toast calls either straight to android.util.Log, when the message level is at or
 * above currentLevel, or to a fallback path that an optional properties file controls. Each logX
 * method drops null messages, compares its level with currentLevel and otherwise hands the message
 * to efunDebug. The fallback reads the settings file lazily on first use through initLog, which
 * sets logFlag, configuredLevel and toastEnabled for the rest of the process. efunToast uses the
 * same lazy initialization, so whichever of the two runs first loads the file.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.Map;
import java.util.Properties;

/**
 * this is about the log tool class, only show when you use logCat to control.
 * Levels below the current one can be enabled through the efun test setting properties file,
 * it follows:
 * error=true
 * warn=false
 * info=false
 * debug=false
 * toast=true
 * the lowest enabled level wins, and toast=true turns on efunToast.
 */
public class EfunLogUtil {
    private static final String DEFAULT_TAG = "efunLog";
    /**
     * States of logFlag: PENDING means the settings file has not been read yet, FILE_CONFIG means
     * the file or the EFUN fallback enabled output at configuredLevel, and DISABLED means the
     * fallback path prints nothing.
     */
    private static final int FLAG_PENDING = 1;
    private static final int FLAG_FILE_CONFIG = 2;
    private static final int FLAG_DISABLED = 3;

    /**
     * Starting at ASSERT (7) means every VERBOSE to ERROR call misses the direct branch and goes
     * through efunDebug until a level is set.
     */
    private static int currentLevel = Log.ASSERT;
    private static boolean initialized;
    private static boolean toastEnabled;
    private static int configuredLevel = Log.ASSERT;
    /**
     * Public and mutable; setting it back to FLAG_PENDING from outside makes the next efunDebug
     * call read the file again.
     */
    public static int logFlag = FLAG_PENDING;

    // The argument is ignored; the level is always reset to ASSERT.
    public static void enableDebug(boolean enabled) {
        currentLevel = Log.ASSERT;
    }

    public static void enableInfo(boolean enabled) {
        currentLevel = Log.ASSERT;
    }

    /**
     * Passing true lets only ERROR messages reach Log directly; passing false sends every level
     * back to the file-gated path.
     */
    public static void efunDebugMode(boolean enabled) {
        if (enabled) {
            currentLevel = Log.ERROR;
        } else {
            currentLevel = Log.ASSERT;
        }
    }

    public static void enableLogLevel(int level) {
        // Values outside VERBOSE (2) to ASSERT (7) are ignored and the previous level stays in
        // place.
        if (level < Log.VERBOSE || level > Log.ASSERT) {
            return;
        }
        currentLevel = level;
    }

    public static void logV(String msg) {
        logV(DEFAULT_TAG, msg);
    }

    public static void logV(String tag, String msg) {
        if (msg == null) {
            return;
        }
        // Example: with currentLevel at ERROR, a VERBOSE (2) message goes to efunDebug. It prints
        // only if the exception fallback set configuredLevel to VERBOSE, because the lowest level
        // the file can set is debug (3).
        if (currentLevel <= Log.VERBOSE) {
            Log.v(tag, msg);
        } else {
            efunDebug(Log.VERBOSE, tag, msg, null);
        }
    }

    public static void logD(String msg) {
        logD(DEFAULT_TAG, msg);
    }

    public static void logD(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (currentLevel <= Log.DEBUG) {
            Log.d(tag, msg);
        } else {
            efunDebug(Log.DEBUG, tag, msg, null);
        }
    }

    public static void logI(String msg) {
        logI(DEFAULT_TAG, msg);
    }

    public static void logI(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (currentLevel <= Log.INFO) {
            Log.i(tag, msg);
        } else {
            efunDebug(Log.INFO, tag, msg, null);
        }
    }

    public static void logW(String msg) {
        logW(DEFAULT_TAG, msg);
    }

    public static void logW(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (currentLevel <= Log.WARN) {
            Log.w(tag, msg);
        } else {
            efunDebug(Log.WARN, tag, msg, null);
        }
    }

    public static void logE(String msg) {
        logE(DEFAULT_TAG, msg, null);
    }

    public static void logE(String tag, String msg) {
        logE(tag, msg, null);
    }

    public static void logE(String msg, Throwable throwable) {
        logE(DEFAULT_TAG, msg, throwable);
    }

    /**
     * The throwable goes to both branches, so its stack trace is printed along with the message.
     */
    public static void logE(String tag, String msg, Throwable throwable) {
        if (msg == null) {
            return;
        }
        if (currentLevel <= Log.ERROR) {
            Log.e(tag, msg, throwable);
        } else {
            efunDebug(Log.ERROR, tag, msg, throwable);
        }
    }

    /**
     * Nothing is logged when params is null or empty, even if url is set. The query string comes
     * from EfunStringUtil.map2strData and is appended after "?".
     */
    public static void logUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        String fullUrl = url + "?" + EfunStringUtil.map2strData(params);
        // At DEBUG or above the call goes through logD, which applies its own level check. Only
        // currentLevel VERBOSE reaches the else branch, which logs at INFO with an empty tag
        // through the file gate.
        if (currentLevel >= Log.DEBUG) {
            logD("http url:" + fullUrl);
        } else {
            efunDebug(Log.INFO, "", "http url:" + fullUrl, null);
        }
    }

    /**
     * Shared fallback for messages below currentLevel. It prints only when logFlag ends up as
     * FILE_CONFIG and the message level is at or above configuredLevel.
     */
    private static void efunDebug(int level, String tag, String msg, Throwable throwable) {
        if (logFlag == FLAG_PENDING) {
            initLog();
        }
        // Example: warn=true in the file gives configuredLevel WARN (5). An INFO (4) message is
        // dropped because 5 > 4, while an ERROR (6) message passes.
        if (logFlag != FLAG_FILE_CONFIG || configuredLevel > level) {
            return;
        }

        // Each case calls the Log method for that level and uses the three-argument form only when
        // a throwable is present; any other level prints nothing.
        switch (level) {
            case Log.VERBOSE:
                if (throwable != null) {
                    Log.v(tag, msg, throwable);
                } else {
                    Log.v(tag, msg);
                }
                break;
            case Log.DEBUG:
                if (throwable != null) {
                    Log.d(tag, msg, throwable);
                } else {
                    Log.d(tag, msg);
                }
                break;
            case Log.INFO:
                if (throwable != null) {
                    Log.i(tag, msg, throwable);
                } else {
                    Log.i(tag, msg);
                }
                break;
            case Log.WARN:
                if (throwable != null) {
                    Log.w(tag, msg, throwable);
                } else {
                    Log.w(tag, msg);
                }
                break;
            case Log.ERROR:
                if (throwable != null) {
                    Log.e(tag, msg, throwable);
                } else {
                    Log.e(tag, msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a short toast on the application context only when toast=true was read from the file
     * or the EFUN fallback applied. A null context or message does nothing.
     */
    public static void efunToast(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        // Checks initialized rather than logFlag. The file is read once here even if efunDebug has
        // not run yet, and an earlier efunDebug call also sets initialized.
        if (!initialized) {
            initLog();
        }
        if (toastEnabled) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private static void initLog() {
        try {
            // Set to DISABLED first, so a missing path, an unreadable file or absent keys leave
            // the fallback path silent and initLog is not retried.
            logFlag = FLAG_DISABLED;
            String efunTestSettingFilePath = EfunTestConfig.getEfunTestSettingFilePath();
            if (efunTestSettingFilePath != null) {
                Properties p = EfunFileUtil.readProterties(efunTestSettingFilePath);
                if (p != null) {
                    // The keys are checked from highest to lowest level, so the last true one
                    // wins: error=true together with debug=true gives configuredLevel DEBUG.
                    if ("true".equals(p.getProperty("error", ""))) {
                        configuredLevel = Log.ERROR;
                        logFlag = FLAG_FILE_CONFIG;
                    }
                    if ("true".equals(p.getProperty("warn", ""))) {
                        configuredLevel = Log.WARN;
                        logFlag = FLAG_FILE_CONFIG;
                    }
                    if ("true".equals(p.getProperty("info", ""))) {
                        configuredLevel = Log.INFO;
                        logFlag = FLAG_FILE_CONFIG;
                    }
                    if ("true".equals(p.getProperty("debug", ""))) {
                        configuredLevel = Log.DEBUG;
                        logFlag = FLAG_FILE_CONFIG;
                    }
                    // The toast flag is separate from logFlag: toast=true on its own turns on
                    // toasts while fallback logging stays off.
                    if (p.getProperty("toast", "").equals("true")) {
                        toastEnabled = true;
                    }
                }
            }
        } catch (Exception e) {
            // On any exception while finding or reading the file, output depends on whether the
            // device has the "EFUN" tag loggable at VERBOSE, which turns on every level and
            // toasts.
            e.printStackTrace();
            logFlag = FLAG_DISABLED;
            if (Log.isLoggable("EFUN", Log.VERBOSE)) {
                configuredLevel = Log.VERBOSE;
                logFlag = FLAG_FILE_CONFIG;
                toastEnabled = true;
            }
        }
        // Reached on both success and failure, so efunToast does not load the file again.
        initialized = true;
    }
}
