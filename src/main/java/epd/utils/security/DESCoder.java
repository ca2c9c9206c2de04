package epd.utils.security;

import android.app.Activity;

/**
 * Reads the store key that signs the recharge page's order fields (md5Str).
 * <p>
 * The published SDK keeps this key DES-encoded in the epd_store_key setting. This project holds no
 * decoder for it (its hidden strings stay hidden): the setting carries a key made up for this
 * project in plain form, and this method hands it on unchanged, so the platform stand-in checks
 * the signature with the same value.
 */
public class DESCoder {

    public static String deCode(Activity activity, String storedKey) {
        // The setting is returned as given, with null turned into an empty string. activity is not
        // read.
        return storedKey == null ? "" : storedKey;
    }
}
