/*
 * Holds the built-in key material. getKeyBytes turns the Base64 RSA public key into X.509 DER
 * bytes, and getKey hands out the 24-character DESede key string unchanged.
 */
package com.talnora.core.cipher;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 内置密钥：请求加密用的 RSA 公钥（X.509），本地数据与旧版域名文件用的 3DES 密钥。
 * 这是本项目生成的一对密钥的公钥一半；私钥只在 stubs/ 的服务端替身里。
 */
public class PublicKeyData {

	/**
	 * A shared UTF-8 charset, so callers that turn text into bytes all use the same encoding.
	 */
	public static final Charset CHARSET = Charset.forName("UTF-8");

	/** RSA 2048 公钥，X.509 DER 的 Base64 */
	private static final String PUBLIC_KEY =
			"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsrPtatYCOOTJPJGovkp79IcWoihTIGNhVib28N3MCd97dEm0ZOD50L0i7nMQcAN2K/wvZj6GGMHVze2IqgmPB9H+tYazY7EuvhZIobsMaaoiwtQIvRQQe15Di4hKXvw5sv7OCZpPjDCsvY/B/0ZqTssHd06sP7vBLaSoU8aSmJ3ZFEnTDQeiDad+w1g30JwzTF3JekDzJsPhTcszGaVUMowlECFdthP7+ZXwVOQQpjhTfOo85kVoIWC/8fSCeGZUpMAcBNzmzlH4A/WenLZsY9i8lqSOImPosVgr6mY68OxLzRMuBQKrNg0cmms8fe6aP9LadBi4YN+giV0xhj66uwIDAQAB";

	/** 3DES（DESede）密钥，24 字节 */
	private static final String DES_KEY = "dxoYhKNRzUpTCxuq0pSvdGzm";

	public static byte[] getKeyBytes() {
		// Base64.DEFAULT tolerates line breaks in the input, and each call decodes into a new
		// array.
		return Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
	}

	public static String getKey() {
		return DES_KEY;
	}
}
