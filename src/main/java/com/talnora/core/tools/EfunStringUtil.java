package com.talnora.core.tools;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class EfunStringUtil {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Form/query text "k1=v1&k2=v2" of the map, keys and values URL-encoded (UTF-8); a null value
     * is sent as an empty one. An empty or null map gives "".
     */
    public static String map2strData(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key are dropped rather than written as "null=".
                if (entry.getKey() == null) {
                    continue;
                }
                // The separator goes before every pair but the first, so skipped keys leave no
                // stray '&'.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Uses form encoding, where a space becomes '+'. For example, "a b" becomes "a+b".
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    /**
     * MD5 of the UTF-8 bytes as 32 hex digits, upper case when isUpperCase, else lower case.
     * A null string gives "".
     */
    public static String toMd5(String str, boolean isUpperCase) {
        if (str == null) {
            return "";
        }
        try {
            String hex = toHexDigest("MD5", str.getBytes(Charset.forName("UTF-8")));
            // Only the letters a-f change case. For example, "ab12" becomes "AB12".
            return isUpperCase ? hex.toUpperCase() : hex;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The digest of the bytes by the algorithm ("MD5", "SHA-256" ...) as lower-case hex, two
     * digits a byte.
     */
    public static String toHexDigest(String algorithm, byte[] input) throws NoSuchAlgorithmException {
        byte[] bytes = MessageDigest.getInstance(algorithm).digest(input);
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff keeps a negative byte from sign-extending. For example, (byte) -1
            // gives "ff" and 10 gives "0a", always two digits.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * The URL with a trailing "/", so a path can be appended to it; an empty URL stays "".
     */
    public static String checkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // For example, "a/b" becomes "a/b/". A URL already ending in "/" is returned unchanged.
        return url.endsWith("/") ? url : url + "/";
    }
}
