package com.talnora.core.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureUtil {

    /**
     * MD5 (lower-case hex) of the app's first signing certificate, or "" when the app has none or
     * it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String getCurrentSignMD5(Context context) {
        try {
            // GET_SIGNATURES is deprecated on newer API levels but still fills signatures here.
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first certificate counts. An app signed with several gives the digest of
            // that one alone.
            return EfunStringUtil.toHexDigest("MD5", signatures[0].toByteArray());
        } catch (Exception e) {
            // Every failure is logged and mapped to "", so callers cannot tell a failure from an
            // app with no signature.
            EfunLogUtil.logE("getCurrentSignMD5 failed: " + e.getMessage());
            return "";
        }
    }
}
