package com.talnora.core.res;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;

import java.util.Locale;

/**
 * The SDK's settings. The game supplies them as string resources (res/values/game_settings.xml)
 * and they are read here by name; what the SDK learns at run time (login type, session, language
 * chosen through EfunSDK.efunSetLanguage) is kept in Efun.db.
 */
public class EfunResConfiguration {

    /**
     * This is the same file in which EfunLocalUtil keeps the device id. The key names below must
     * not change, or stored sessions and languages are lost.
     */
    private static final String DB_FILE = "Efun.db";

    /** Efun.db key of the language, written by EfunSDK.efunSetLanguage. */
    private static final String KEY_SDK_LANGUAGE = "EFUN_SDK_LANGUAGE";
    /** Efun.db key of the type of the last login (efun, mac, fb, google, ...). */
    private static final String KEY_LOGIN_TYPE = "efun_login_type";
    /** Efun.db key of the session, "uid_loginType_token", written by EfunLoginPlatform.setLoginInfo. */
    private static final String KEY_LOGIN_INFO = "efun_login_info";

    private static Context applicationContext;

    public static void setApplicationContext(Context context) {
        // Only the application context is kept, so this static field never holds an Activity.
        // Passing null clears it.
        applicationContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    private static String setting(Context context, String name) {
        // Trimmed so that spaces or line breaks around a resource value do not end up in codes or
        // urls.
        return EfunResourceUtil.findStringByName(context, name).trim();
    }

    public static String getGameCode(Context context) {
        return setting(context, "efunGameCode");
    }

    public static String getAppKey(Context context) {
        return setting(context, "efunAppKey");
    }

    public static String getAppPlatform(Context context) {
        return setting(context, "efunAppPlatform");
    }

    public static String getGameShortName(Context context) {
        return setting(context, "efunGameShortName");
    }

    /**
     * The Facebook application id of the game.
     */
    public static String getApplicationId(Context context) {
        return setting(context, "efunFBApplicationId");
    }

    public static String getGoogleAnalyticsTrackingId(Context context) {
        return setting(context, "efunGoogleAnalyticsTrackingId");
    }

    /**
     * The game's screen orientation: "v" (portrait) or "h" (landscape).
     */
    public static String getScreenOrientation(Context context) {
        return setting(context, "efunScreenOrientation");
    }

    public static void storeLoginType(Context context, String loginType) {
        // null is stored as "", so the key reads the same as it did before any login.
        EfunDatabase.saveSimpleInfo(context, DB_FILE, KEY_LOGIN_TYPE, loginType == null ? "" : loginType);
    }

    /**
     * The type of the last login, "" before any login.
     */
    public static String getLoginType(Context context) {
        return EfunDatabase.getSimpleString(context, DB_FILE, KEY_LOGIN_TYPE);
    }

    /**
     * The user id of the current session, "" when there is none.
     */
    public static String getCurrentEfunUserId(Context context) {
        return loginInfoPart(context, 0);
    }

    /**
     * The access token of the current session, "" when there is none.
     */
    public static String getAccessToken(Context context) {
        // Index 1 is the login type, which sits between the uid and the token.
        return loginInfoPart(context, 2);
    }

    private static String loginInfoPart(Context context, int index) {
        String info = EfunDatabase.getSimpleString(context, DB_FILE, KEY_LOGIN_INFO);
        if (TextUtils.isEmpty(info)) {
            return "";
        }
        // The token is the rest after the second "_", so a token may hold "_" itself.
        String[] parts = info.split("_", 3);
        // For example, "1001_fb_ab_c" gives ["1001", "fb", "ab_c"], so the token is "ab_c". A
        // value with fewer parts, such as "1001", gives "" for the missing ones.
        return index < parts.length ? parts[index] : "";
    }

    /**
     * The SDK's language code, e.g. "en_US": the one set through EfunSDK.efunSetLanguage, else
     * the game's default language from the settings.
     */
    public static String getSDKLanguage(Context context) {
        String language = EfunDatabase.getSimpleString(context, DB_FILE, KEY_SDK_LANGUAGE);
        // Once a language is stored, it always wins over the game's default.
        if (TextUtils.isEmpty(language)) {
            language = setting(context, "efunLanguage");
        }
        return language;
    }

    /**
     * Same as getSDKLanguage (the language sent with the SDK's reports).
     */
    public static String getLanguage(Context context) {
        return getSDKLanguage(context);
    }

    /**
     * The language code in lower case, as resource names are prefixed with it ("en_us").
     */
    public static String getSDKLanguageLower(Context context) {
        // Locale.ENGLISH keeps the result the same whatever the device locale is. Under a Turkish
        // locale, "I" would lower to a dotless i.
        return getSDKLanguage(context).toLowerCase(Locale.ENGLISH);
    }

    /**
     * The language as an HTTP language tag ("en-US"), for the Accept-Language header.
     */
    public static String getNewSDKLanguage(Context context) {
        // For example, "zh_TW" becomes "zh-TW". A code without "_" comes back unchanged.
        return getSDKLanguage(context).replace('_', '-');
    }

    /**
     * Each Preferred/Spare pair is a main address and a fallback.
     * HttpRequest.postPreferredThenSpare tries the second only when the first gives no reply.
     */
    public static String getLoginPreferredUrl(Context context) {
        return setting(context, "efunLoginPreferredUrl");
    }

    public static String getLoginSpareUrl(Context context) {
        return setting(context, "efunLoginSpareUrl");
    }

    public static String getAdsPreferredUrl(Context context) {
        return setting(context, "efunAdsPreferredUrl");
    }

    public static String getAdsSpareUrl(Context context) {
        return setting(context, "efunAdsSpareUrl");
    }

    public static String getEfunPayPreferredUrl(Context context) {
        return setting(context, "efunPayPreferredUrl");
    }

    public static String getEfunPaySpareUrl(Context context) {
        return setting(context, "efunPaySpareUrl");
    }

    public static String getFBPreferredUrl(Context context) {
        return setting(context, "efunFbPreferredUrl");
    }

    public static String getFBSpareUrl(Context context) {
        return setting(context, "efunFbSpareUrl");
    }

    public static String getGamePreferredUrl(Context context) {
        return setting(context, "efunGamePreferredUrl");
    }

    public static String getGameSpareUrl(Context context) {
        return setting(context, "efunGameSpareUrl");
    }

    /**
     * Base of the dynamic domain files (the version file and the domain inventory).
     */
    public static String getDynamicPreferredUrl(Context context) {
        return setting(context, "efunDynamicPreferredUrl");
    }

    public static String getDynamicSpareUrl(Context context) {
        return setting(context, "efunDynamicSpareUrl");
    }
}
