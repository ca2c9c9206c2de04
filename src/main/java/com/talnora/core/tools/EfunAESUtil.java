/*
 * AES in CBC mode. Encrypt returns Base64 text, while decrypt takes raw cipher bytes, so callers
 * must Base64-decode before decrypting.
 */
package com.talnora.core.tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding，16 字节密钥与 IV
 */
public class EfunAESUtil {

    /**
     * PKCS5 padding rounds output up to the next 16-byte multiple, e.g. 20 input bytes give 32
     * cipher bytes.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * @return 密文的 Base64（不换行）
     */
    public static String AES_cbc_encrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Key length selects AES-128, 192 or 256. A key of another length, or an IV that is not 16
        // bytes, throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }

    /**
     * @param data 密文字节（已去掉 Base64）
     */
    public static byte[] AES_cbc_decrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // A wrong key or altered data usually fails here with a padding exception.
        return cipher.doFinal(data);
    }
}
