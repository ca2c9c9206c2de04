/*
 * Static helpers for the login UI: clipboard copy, language-prefixed string lookup, integer
 * resources, input checks, keyboard hiding, logo choice and permission checks. The central part
 * stores credentials in the EFUN_FILE store. Each save method first records the remember flag
 * through EfunLoginUtils, then encrypts each field with EfunCipher and writes it under a
 * DatabaseValue key. Each get method reads the same keys in the same order, decrypts them and
 * turns empty entries into empty strings. Saves and reads share array positions, so callers must
 * keep that order.
 */
package com.talnora.os.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * 用于工具帮助类,包含获取资源，复制文本
 */
public class EfunHelper {
    /**
     * 复制文本
     *
     * @param context    上下文
     * @param copiedText 需要复制的文本
     */
    public static void copy(Context context, String copiedText) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "uuid" is only the clip's label. setPrimaryClip replaces whatever the clipboard held
        // before.
        ClipData clip = ClipData.newPlainText("uuid", copiedText);
        cmb.setPrimaryClip(clip);
    }

    /**
     * 获取本地语言包中的字符串
     *
     * @param context 上下文
     * @param name    对应的资源名
     * @return 资源
     */
    public static String getString(Context context, String name) {
        String language = EfunResConfiguration.getSDKLanguage(context);
        language = language.toLowerCase();
        // The key is the lower-cased SDK language, an underscore, then the name. For example,
        // language "EN" with name "login" looks up "en_login".
        String key = language + "_" + name;
        if (!TextUtils.isEmpty(language)) {
            return EfunResourceUtil.findStringByName(context, key);
        } else {
            // With no language set there is no prefix to build a key from, so the method logs an
            // error and returns an empty string instead of looking anything up.
            EfunLogUtil.logE("sdk has not set the value of language,please check it!");
            return "";
        }
    }

    public static void saveValuesByEfunDES(Context context, String[] values, boolean isRemember) {
        // The remember flag is saved even when values is null, so a null array updates only the
        // flag.
        EfunLoginUtils.getInstance().saveRememberEfPassword(context, isRemember);
        if (values != null) {
            String account = EfunCipher.encryptEfunData(values[0]);
            // values[0] is the account and values[1] the password. When isRemember is false, an
            // empty string is stored, which clears any earlier saved password.
            String password = isRemember ? EfunCipher.encryptEfunData(values[1]) : "";
            EfunDatabase.saveSimpleInfo(context, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.LOGIN_USERNAME, account);
            EfunDatabase.saveSimpleInfo(context, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.LOGIN_PASSWORD, password);

        }
    }

    public static String[] getSavedEfunInfo(Context context) {
        String username = EfunDatabase.getSimpleString(context, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.LOGIN_USERNAME);
        String pwd = EfunDatabase.getSimpleString(context, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.LOGIN_PASSWORD);
        // The result is a two-element array, account first and password second, matching the save
        // order in saveValuesByEfunDES.
        String[] saveInfo = new String[]{username, pwd};
        return decryptEfunData(saveInfo);
    }

    public static void savePhoneValuesByEfunDES(Context context, String[] values, boolean isRemember) {
        EfunLoginUtils.getInstance().saveRememberPhonePassword(context, isRemember);
        if (values != null) {
            String phoneCode = EfunCipher.encryptEfunData(values[0]);
            String phoneNumber = EfunCipher.encryptEfunData(values[1]);
            // values must hold three entries: country code, phone number and password. Only the
            // password depends on isRemember; the code and number are always saved.
            String pwd = isRemember ? EfunCipher.encryptEfunData(values[2]) : "";
            EfunDatabase.saveSimpleInfo(context, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.PHONE_COUNTRY_CODE, phoneCode);
            EfunDatabase.saveSimpleInfo(context, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.PHONE_NUMBER, phoneNumber);
            EfunDatabase.saveSimpleInfo(context, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.PHONE_LOGIN_PASSWORD, pwd);
        }
    }

    public static String[] getSavedPhoneInfo(Context context) {
        String phoneCode = EfunDatabase.getSimpleString(context, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.PHONE_COUNTRY_CODE);
        String phoneNumber = EfunDatabase.getSimpleString(context, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.PHONE_NUMBER);
        String pwd = EfunDatabase.getSimpleString(context, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.PHONE_LOGIN_PASSWORD);
        String[] saveInfo = new String[]{phoneCode, phoneNumber, pwd};
        return decryptEfunData(saveInfo);
    }

    /**
     * Only the phone password entry is rewritten, and it ignores the remember flag. The efun
     * LOGIN_PASSWORD entry is untouched.
     */
    public static void updateSavedPwd(Context context, String newPwd) {
        String pwd = EfunCipher.encryptEfunData(newPwd);
        EfunDatabase.saveSimpleInfo(context, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.PHONE_LOGIN_PASSWORD, pwd);
    }

    private static String decryptEfunData(String data) {
        // TextUtils.isEmpty is true for both null and "", so missing entries skip decryption and
        // come back as "".
        return TextUtils.isEmpty(data) ? "" : EfunCipher.decryptEfunData(data);
    }

    private static String[] decryptEfunData(String[] encryptedInfo) {
        // The output has the same length and order as the input, so the positions callers rely on
        // are preserved.
        String[] decryptedInfo = new String[encryptedInfo.length];
        for (int i = 0; i < encryptedInfo.length; i++) {
            decryptedInfo[i] = decryptEfunData(encryptedInfo[i]);
        }
        return decryptedInfo;
    }

    /**
     * @param context       上下文
     * @param resourcesName 资源名字
     * @return 返回一个带整型的资源
     */
    public static Integer getIntResByName(Context context, String resourcesName) {
        // getIdentifier returns 0 when no integer resource has that name. getInteger(0) then
        // throws, and the catch turns that into 0. A real resource whose value is 0 looks the same
        // to the caller.
        int result = context.getResources().getIdentifier(resourcesName, "integer", context.getPackageName());
        try {
            return context.getResources().getInteger(result);
        } catch (Exception e) {
            EfunLogUtil.logE("efun", "resourcesName:" + resourcesName);
            return 0;
        }
    }

    public static boolean matchEmailFormat(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            String regex = "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$";
            return email.matches(regex);
        }
    }

    public static boolean vaildPassword(String password) {
        String regex = "^[a-zA-Z0-9_]+$";
        // A password passes only with 6 to 16 characters made of letters, digits or underscore.
        // "abc12" fails as too short, and "abc 123" fails because of the space.
        if (password.length() < 6 || password.length() > 16 || !password.matches(regex)) {
            return false;
        }
        return true;
    }

    public static String getNativeLoginType(Context context) {
        String loginType = EfunResConfiguration.getLoginType(context);
        // Only the "efun" login type is refined by the stored phone flag. Any other configured
        // type is returned unchanged.
        if (Constants.EFUN.equals(loginType)) {
            boolean isPhoneLogin = EfunDatabase.getSimpleBoolean(context, Constants.DatabaseValue.EFUN_FILE, Constants.IS_PHONE_LOGIN, false);
            loginType = isPhoneLogin ? Constants.LoginType.LOGIN_TYPE_PHONE : Constants.EFUN;
        }
        return loginType;
    }

    public static void hideSoftKeyboard(Context context, IBinder token) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is only hidden while the input method is active. Any exception is
            // caught and logged at debug level, so callers never see a failure here.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            EfunLogUtil.logD("hide soft keyboard error!");
        }
    }

    public static String getIcon(Context context) {
        String violation = EfunResourceUtil.findStringByName(context, "EFUN_VIOLATION");
        String efunRegion = EfunResourceUtil.findStringByName(context, "efunRegion");
        // The result is a resource name, not an image. "efun_ui_no_logo" is chosen when
        // EFUN_VIOLATION is "YES" or when efunRegion is "REG_VN" or "REG_VNCS"; otherwise the
        // result is "efun_ui_logo".
        if ("YES".equals(violation) || "REG_VN".equals(efunRegion) || "REG_VNCS".equals(efunRegion)) {
            return "efun_ui_no_logo";
        } else {
            return "efun_ui_logo";
        }
    }

    /**
     * 6.0 权限检查
     * @param permission 需要校验的权限
     * @return 是否已获得该权限
     */
    public static boolean hasSelfPermission(Context context, String permission) {
        boolean result = true;
        // Before API level 23 (M), permissions are granted at install time, so the method reports
        // true without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            result = false;
        }
        return result;
    }
}
