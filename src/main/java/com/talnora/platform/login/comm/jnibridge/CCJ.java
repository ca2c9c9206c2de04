/*
 * Collects facts about the running app (its first signing certificate, that certificate's encoded
 * public key, the bytes of one asset file, manifest meta-data, an app key and a game code) and
 * returns them as byte arrays or strings through static methods. The methods that need the app
 * reach it through JCC.getAppContext(), either directly or via getContext(), and the class keeps
 * no state of its own. getPublicKey builds on getSign, and getMonalisa builds on readAssetsFile.
 * Most failures are logged and turned into null, an empty string or an empty array, depending on
 * the method, while getUrlEncoder rethrows instead.
 */
package com.talnora.platform.login.comm.jnibridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 辅助JNI生成so
 */
public class CCJ {

    public static Context getContext() {
        return JCC.getAppContext();
    }

    @SuppressWarnings("unused")
    public static byte[] getPublicKey() {
        // A null from getSign, whether from a missing context or a failed package lookup, is
        // passed straight on as null.
        byte[] signBytes = getSign();
        if (signBytes == null) {
            return null;
        }
        CertificateFactory certificateFactory;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
            // The signature bytes are parsed as an X.509 certificate, and only the public key's
            // encoded form is returned.
            X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(signBytes));
            return certificate.getPublicKey().getEncoded();
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] getSign() {
        byte[] b = null;
        Context context = getContext();
        if (context == null) {
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signer is used, so any further signatures are ignored.
            Signature signature = packageInfo.signatures[0];
            if (signature != null) {
                b = signature.toByteArray();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return b;
    }

    public static byte[] getMonalisa() {
        return readAssetsFile("monalisa.jpg");
    }

    private static byte[] readAssetsFile(String fileName) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(fileName);
            // The buffer is sized from available(), and the loop fills it until the stream ends or
            // the buffer is full. For a 1000-byte buffer, once readIndex reaches 1000 the next
            // read asks for 0 bytes and the readIndex check ends the loop.
            byte[] bytes = new byte[inputStream.available()];
            int readIndex = 0;
            while (true) {
                int read = inputStream.read(bytes, readIndex, bytes.length - readIndex);
                if (read == -1 || readIndex >= bytes.length) {
                    break;
                }
                readIndex += read;
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A failure while closing is ignored because the bytes are already read or the error
            // already logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }
            }
        }
        return null;
    }

    public static String getAPPKey(){
        String appKey = EfunResConfiguration.getAppKey(JCC.getAppContext());
        // An empty key is turned into null, so callers see a single "absent" value.
        return TextUtils.isEmpty(appKey) ? null : appKey;
    }

    public static String getManifestMeta(String key){
        Context context = getContext();
        // A missing context, package or key all give "" rather than null.
        if(context == null){
            return "";
        }
        String result = null;
        try {
            // metaData is null when the manifest declares no meta-data, which leaves result null.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                result = metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result == null ? "" : result;
    }

    public static boolean isDebugable(){
        // This is a constant false and does not check the app's debug flag.
        return false;
    }

    public static byte[] getCode() {
        String gameCode = EfunResConfiguration.getGameCode(JCC.getAppContext());
        byte[] result = null;
        try {
            // A missing game code gives an empty array, never null.
            result = TextUtils.isEmpty(gameCode) ? new byte[0] : gameCode.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = new byte[0];
        }
        return result;
    }

    public static byte[] getPackageSign(){
        Context mContext = JCC.getAppContext();
        String packageName = mContext.getPackageName();
        byte[] sign = new byte[0];
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = info.signatures;
            // Unlike getSign, this checks the array length and returns an empty array instead of
            // null when nothing is found, and it catches every exception.
            if (signs.length > 0 && signs[0] != null) {
                sign = signs[0].toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    public static byte[] getUrlEncoder(String code){
        try {
            // This uses form-style UTF-8 encoding, so "a b&c" becomes "a+b%26c", and getBytes then
            // encodes that ASCII text. A null code fails inside encode, and the error is rethrown
            // wrapped in a RuntimeException.
            return URLEncoder.encode(code,"utf-8").getBytes();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
