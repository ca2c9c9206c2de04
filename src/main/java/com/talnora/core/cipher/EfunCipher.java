/*
 * Encrypts and decrypts text with Triple DES. encryptEfunData and decryptEfunData use the key from
 * PublicKeyData and return "" on any failure, while decrypt3DES takes any key and lets its
 * exceptions reach the caller.
 */
package com.talnora.core.cipher;

import android.util.Base64;

import com.talnora.core.tools.EfunLogUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding，文本为 Base64）：本地保存的账号数据与旧版域名文件。
 */
public class EfunCipher {

	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

	/**
	 * 用内置密钥加密要保存的数据；失败时返回空串
	 */
	public static String encryptEfunData(String data) {
		if (data == null) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// NO_WRAP keeps the stored text on one line, and the DEFAULT decoding in decrypt3DES
			// accepts that form.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PublicKeyData.getKey().getBytes(PublicKeyData.CHARSET), "DESede"));
			return Base64.encodeToString(cipher.doFinal(data.getBytes(PublicKeyData.CHARSET)), Base64.NO_WRAP);
		} catch (Exception e) {
			EfunLogUtil.logE("encryptEfunData", e);
			return "";
		}
	}

	/**
	 * 解密 encryptEfunData 保存的数据；失败时返回空串
	 */
	public static String decryptEfunData(String data) {
		try {
			return decrypt3DES(data, PublicKeyData.getKey());
		} catch (Exception e) {
			EfunLogUtil.logE("decryptEfunData", e);
			return "";
		}
	}

	/**
	 * @param text Base64 密文
	 * @param key  24 字节的密钥文本
	 */
	public static String decrypt3DES(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// A key whose bytes are not a valid DESede key length makes init throw, and
		// decryptEfunData turns that into "".
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(PublicKeyData.CHARSET), "DESede"));
		return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), PublicKeyData.CHARSET);
	}
}
