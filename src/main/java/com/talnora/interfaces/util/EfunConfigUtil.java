package com.talnora.interfaces.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.talnora.core.tools.EfunResourceUtil;

import java.io.File;

/**
 * The game's market and feature switches, read from its settings (string resources). A switch is
 * on when its value is "Y" (any case); EFUN_VIOLATION is on when it is "YES".
 */
public class EfunConfigUtil {

    private static String setting(Context context, String name) {
        // Every getter in this class goes through this method. The trim lets blanks around a value
        // still match.
        return EfunResourceUtil.findStringByName(context, name).trim();
    }

    /**
     * Whether the switch setting of that name is "Y" (any case, surrounding blanks ignored); an
     * absent setting, or a null context, is off.
     */
    public static boolean isOn(Context context, String name) {
        return "Y".equalsIgnoreCase(setting(context, name));
    }

    /**
     * The market the game is published for: "AE", "GB", "HT", "JP" or "KR". It picks the login,
     * pay, platform and other implementations.
     */
    public static String getMarketCodeConfig(Context context) {
        // Upper-cased, so "kr" and "KR" select the same implementations.
        return setting(context, "efunMarketCode").toUpperCase();
    }

    /**
     * The pay channel the game is sold through (sent as payFrom); "" when the game names none.
     */
    public static String getChannelPayFrom(Context context) {
        return setting(context, "efunChannelPayForm");
    }

    /**
     * The country code of the UPay channel.
     */
    public static String getUPayContry(Context context) {
        return setting(context, "efunUPayCountry");
    }

    public static boolean isAdjust(Context context) {
        return isOn(context, "efunIsAdjust");
    }

    public static boolean isFirebase(Context context) {
        return isOn(context, "efunIsFirebase");
    }

    public static boolean isFbEvent(Context context) {
        return isOn(context, "efunIsFbEvent");
    }

    /**
     * Whether the game comes through an ad channel with its own advertising id; the SDK then
     * sends no Facebook registration event of its own.
     */
    public static boolean hasChannelAdverstingId(Context context) {
        return isOn(context, "efunHasChannelAdvertisingId");
    }

    public static boolean hasAppComment(Context context) {
        return isOn(context, "efunHasAppComment");
    }

    public static boolean isAutoLogin(Context context) {
        return isOn(context, "efunIsAutoLogin");
    }

    public static boolean isHmsPay(Context context) {
        return isOn(context, "efunIsHmsPay");
    }

    public static boolean isOPPOApk(Context context) {
        return isOn(context, "efunIsOPPOApk");
    }

    /**
     * The violation build (no logo, plain pay dialog): the EFUN_VIOLATION setting is "YES".
     */
    public static boolean isViolation(Context context) {
        // Exact and case-sensitive after trimming, unlike the "Y" switches. With this check, "yes"
        // or "Y" leaves the violation build off.
        return "YES".equals(setting(context, "EFUN_VIOLATION"));
    }

    /**
     * A content:// URI for a local file that other apps may read, through the app's FileProvider
     * (authority "<package>.fileprovider"); a plain file URI before Android 7.0.
     */
    public static Uri getContentUri(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        // Android versions before 7.0 accept a plain file URI.
        return Uri.fromFile(file);
    }
}
