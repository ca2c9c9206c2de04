package com.talnora.google.base;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;

import java.util.Locale;

/**
 * The language part of the push topic names.
 */
public class EfunFirebaseLanguageTools {

    /**
     * The SDK language in lower case ("en_us"), which topic names accept; the device language when
     * the SDK has none.
     */
    public static String efunLagFirebaseLanguage(Context context) {
        String language = EfunResConfiguration.getSDKLanguage(context);
        if (TextUtils.isEmpty(language)) {
            // Locale.toString gives, for example, "en_US", which is lowered below.
            language = Locale.getDefault().toString();
        }
        // Locale.ENGLISH keeps the lower-casing the same on every device locale. "zh-TW" becomes
        // "zh_tw".
        return language.toLowerCase(Locale.ENGLISH).replace('-', '_');
    }
}
