/*
 * Applies RSA with PKCS#1 v1.5 padding using a single public key, built once from the
 * X.509-encoded bytes in PublicKeyData. Both encrypt and decrypt use that key and return an empty
 * array instead of throwing when the key failed to load or the cipher call fails, so callers must
 * check for zero length.
 */
package com.talnora.core.tools;

import com.talnora.core.cipher.PublicKeyData;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 使用内置公钥的RSA加密/解密工具类
 */

public class EfunRSAUtil {

    /**
     * Null when the key bytes could not be parsed; both methods then skip the cipher.
     */
    private static final RSAPublicKey PUBLIC_KEY;

    static {
        RSAPublicKey key = null;
        try{
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(PublicKeyData.getKeyBytes());
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            key = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
        }catch(Exception e){
            e.printStackTrace();
        }
        PUBLIC_KEY = key;
    }

    public static byte[] encrypt(byte[] data){
        // The empty array is the failure result. Input too long for one RSA block also ends up
        // here, because doFinal throws and the exception is only printed.
        byte[] result = new byte[0];
        if(PUBLIC_KEY != null){
            try{
                Cipher cipherInstance = Cipher.getInstance("RSA/None/PKCS1Padding");
                cipherInstance.init(Cipher.ENCRYPT_MODE,PUBLIC_KEY);
                result = cipherInstance.doFinal(data);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Runs the cipher in DECRYPT_MODE with the same public key, so it can only read data produced
     * with the matching private key.
     */
    public static byte[] decrypt(byte[] data){
        byte[] result = new byte[0];
        if(PUBLIC_KEY != null){
            try{
                Cipher cipherInstance = Cipher.getInstance("RSA/None/PKCS1Padding");
                cipherInstance.init(Cipher.DECRYPT_MODE,PUBLIC_KEY);
                result = cipherInstance.doFinal(data);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }
}
