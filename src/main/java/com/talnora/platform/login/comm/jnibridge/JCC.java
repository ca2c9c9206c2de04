/*
 * Supplies, in Java, values for the bridge, computed from the game configuration and
 * PublicKeyData. These are Base64 dynamic-domain file URLs, the public key for a key version, a
 * request token and a SHA-256 signature. All methods are static and keep no state; those without a
 * Context use the application context from EfunResConfiguration.
 */
package com.talnora.platform.login.comm.jnibridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.talnora.core.cipher.PublicKeyData;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunStringUtil;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;

/**
 * Java 版的 JNI 桥（原生库不在本项目中）：请求 token 与签名、动态域名文件的地址、按版本取公钥。
 * 数据都取自游戏的设置（EfunResConfiguration）与 PublicKeyData。
 */
public class JCC {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** 内置公钥的版本，随请求头 ERequestSRCV 发出 */
    private static final String KEY_VERSION = "1";

    public static Context getAppContext() {
        return EfunResConfiguration.getApplicationContext();
    }

    /**
     * 动态域名文件的首选地址（Base64）。设置里只有一对地址，地区与违规标记不参与选择。
     */
    public static byte[] getDD(String region, String violation) {
        return encodeUrl(EfunResConfiguration.getDynamicPreferredUrl(getAppContext()));
    }

    /**
     * 动态域名文件的备用地址（Base64）
     */
    public static byte[] getDS(String region, String violation) {
        return encodeUrl(EfunResConfiguration.getDynamicSpareUrl(getAppContext()));
    }

    private static byte[] encodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // NO_WRAP keeps the Base64 output on one line with no trailing newline.
        return Base64.encode(url.getBytes(UTF8), Base64.NO_WRAP);
    }

    /**
     * 该版本的公钥（X.509 的 Base64）；未知版本返回 null
     */
    public static byte[] getK(String version) {
        // Any version other than "1", including null, yields null.
        if (!KEY_VERSION.equals(version)) {
            return null;
        }
        return Base64.encode(PublicKeyData.getKeyBytes(), Base64.NO_WRAP);
    }

    public static String getKV() {
        return KEY_VERSION;
    }

    /**
     * token = md5(按键名排序的 "k=v&k=v..." + appKey)，小写十六进制；null 值按空串计。
     */
    public static String genToken(Context context, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Copying into a TreeMap sorts the entries by key, so the token does not depend on the
            // caller's map order; a null key makes the TreeMap throw.
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        String appKey = EfunResConfiguration.getAppKey(context != null ? context : getAppContext());
        // appKey follows the last value directly. For example, {b=2, a=1} with appKey K hashes
        // "a=1&b=2K", and a null or empty map hashes just K.
        sb.append(appKey == null ? "" : appKey);
        return EfunStringUtil.toMd5(sb.toString(), false);
    }

    /**
     * 签名 = sha256(data + salt)，小写十六进制
     */
    public static String getSign(byte[] data, String salt) {
        // data must be non-null. For example, the bytes of "ab" with salt "x" hash the bytes of
        // "abx".
        byte[] saltBytes = (salt == null ? "" : salt).getBytes(UTF8);
        byte[] all = new byte[data.length + saltBytes.length];
        System.arraycopy(data, 0, all, 0, data.length);
        System.arraycopy(saltBytes, 0, all, data.length, saltBytes.length);
        try {
            return EfunStringUtil.toHexDigest("SHA-256", all);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
