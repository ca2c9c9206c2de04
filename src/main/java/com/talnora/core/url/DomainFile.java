/*
 * Stores and reads two files in an "efun" folder under the app's files directory: a version file
 * holding JSON for DomainVersion, and a content file holding encrypted domain content. The save
 * methods write raw bytes as given, and the read methods parse or decrypt them. getDomainContent
 * picks a decryption path from the saved version. If that version lacks ERequestSRCV or
 * versionKey, the content is 3DES-decrypted with PublicKeyData's key. Otherwise an RSA public key
 * from JCC decrypts versionKey into an AES key and IV for the content. Each failure is printed and
 * yields null rather than an exception.
 */
package com.talnora.core.url;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.cipher.PublicKeyData;
import com.talnora.platform.login.comm.jnibridge.JCC;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Domain相关文件存储
 */
public class DomainFile {

  /**
   * Both file names resolve inside the same "efun" folder, so the version and content files always
   * sit side by side.
   */
  private static final String VERSION_FILE_NAME = "PROMETHEUS";

  private static final String CONTENT_FILE_NAME = "EPIMETHEUS";

  private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

  /**
   * 保存域名版本文件
   * 
   * @param bytes
   *          文件数据
   */
  public static void saveVersionfile(Context context, byte[] bytes) {
    // A null context or empty data makes this a silent no-op, so an existing file is kept rather
    // than blanked.
    if (context == null) {
      return;
    }
    if (bytes == null || bytes.length <= 0) {
      return;
    }
    // 文件路径
    String savePath = context.getFilesDir().getAbsoluteFile() + File.separator +"efun"  + File.separator + VERSION_FILE_NAME;
    savaFile(savePath.trim(), bytes);
  }

  /**
   * 保存域名内容文件
   * 
   * @param bytes
   *          文件数据
   */
  public static void saveContentfile(Context context, byte[] bytes) {
    if (context == null) {
      return;
    }
    if (bytes == null || bytes.length <= 0) {
      return;
    }
    // 文件路径
    String savePath = context.getFilesDir().getAbsoluteFile() + File.separator +"efun"+ File.separator + CONTENT_FILE_NAME;
    savaFile(savePath.trim(), bytes);
  }

  /**
   * 保存文件
   * 
   * @param savePath
   *          文件路径
   * @param bytes
   *          数据
   */
  private static void savaFile(String savePath, byte[] bytes) {
    // Shared writer for both save methods. It replaces the file whole rather than appending.
    if (TextUtils.isEmpty(savePath)) {
      return;
    }
    if (bytes == null || bytes.length <= 0) {
      return;
    }
    FileOutputStream fileOutputStream = null;
    try {
      File file = new File(savePath);
      // Only a regular file is deleted. If the path is a directory, the stream open below throws
      // and the exception is printed.
      if (file.exists()) {
        if (file.isFile()) {
          file.delete();
        }
      }
      // Parent folders are created here because the "efun" folder does not exist before the first
      // save.
      if (!file.exists()) {
        if (file.getParentFile() != null)
          file.getParentFile().mkdirs();
        file.createNewFile();
      }
      fileOutputStream = new FileOutputStream(file);
      fileOutputStream.write(bytes);
      fileOutputStream.flush();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (fileOutputStream != null) {
        try {
          fileOutputStream.close();
        } catch (IOException ioe) {
          ioe.printStackTrace();
        }
      }
    }
  }

  /**
   * 获取版本
   */
  public static DomainVersion getVersion(Context context) {
    // Returns null when the file is missing, empty or not valid DomainVersion JSON.
    if (context == null) {
      return null;
    }
    String readPath = context.getFilesDir().getAbsoluteFile() + File.separator + "efun" + File.separator + VERSION_FILE_NAME;
    byte[] fileBytes = readFile(readPath.trim());
    if (fileBytes == null || fileBytes.length <= 0) {
      return null;
    }
    try {
      // The file is expected to be UTF-8 JSON text as saved through saveVersionfile.
      String data = new String(fileBytes, UTF8_CHARSET);
      if (!TextUtils.isEmpty(data)) {
        Gson gson = new Gson();
        return gson.fromJson(data, DomainVersion.class);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 获取域名内容
   */
  public static DomainBean getDomainBean(Context context) {
    // Parse failures return null, so callers cannot tell bad JSON from a missing file.
    String domainContent = getDomainContent(context);
    if (TextUtils.isEmpty(domainContent)) {
      return null;
    }
    try {
      Gson gson = new Gson();
      return gson.fromJson(domainContent, DomainBean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * 获取原始域名内容
   */
  public static String getDomainContent(Context context){
    // Returns the decrypted plain text, or null if the file is absent or any decryption step
    // fails.
    if (context == null) {
      return null;
    }
    String readPath = context.getFilesDir().getAbsoluteFile() + File.separator +"efun"+ File.separator + CONTENT_FILE_NAME;
    byte[] fileBytes = readFile(readPath.trim());
    if (fileBytes == null || fileBytes.length <= 0) {
      return null;
    }
    // The version file must be read first because its fields select the key used for the content.
    DomainVersion domainVersion = getVersion(context);
    // Missing version data falls back to 3DES, where the file text is the ciphertext and
    // PublicKeyData supplies the key.
    if (domainVersion == null || TextUtils.isEmpty(domainVersion.getERequestSRCV()) || TextUtils.isEmpty(domainVersion.getVersionKey())) {
      try {
        String key = EfunCipher.decrypt3DES(new String(fileBytes, UTF8_CHARSET), PublicKeyData.getKey());
        return key;
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // An empty result here stops early, before any RSA work is attempted.
      byte[] k = JCC.getK(domainVersion.getERequestSRCV());
      if (k == null || k.length <= 0) {
        return null;
      }
      // RSA-decrypts the URL-encoded, Base64 versionKey into the key material that decryptData
      // splits.
      byte[] pri = decrypt(domainVersion.getVersionKey(), domainVersion.getERequestSRCV());
      // Anything under 32 bytes cannot fill both the 16-byte AES key and the 16-byte IV.
      if (pri != null && pri.length >= 32) {
        try {
          byte[] dat = decryptData(pri, new String(fileBytes, UTF8_CHARSET));
          return new String(dat, UTF8_CHARSET);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  /**
   * 读取文件
   * 
   * @param filePath
   *          文件路径
   * @return 数据
   */
  private static byte[] readFile(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return null;
    }
    byte[] buffer = null;
    BufferedInputStream bufferedInputStream = null;
    try {
      File file = new File(filePath);
      // A missing path or a directory leaves buffer null, which callers treat as "no file".
      if (file.exists() && file.isFile()) {
        bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
        // The buffer is sized from the file length, which the int cast assumes is under 2 GB.
        buffer = new byte[(int) file.length()];
        bufferedInputStream.read(buffer);
      }
    } catch (FileNotFoundException fne) {
      fne.printStackTrace();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    } finally {
      if (bufferedInputStream != null) {
        try {
          bufferedInputStream.close();
        } catch (IOException ioe) {
          ioe.printStackTrace();
        }
      }
    }
    return buffer;
  }

  /**
   * 解密字符串
   * 
   * @param version
   *          加密的版本密钥
   * @param serverRandomJ
   *          用于获取公钥的参数
   * @return 解密字符串
   */
  private static byte[] decrypt(String version, String serverRandomJ) {
    // URL-decoding runs before the emptiness check, so "%2B" becomes "+" ahead of Base64 decoding.
    version = URLDecoder.decode(version);
    if (TextUtils.isEmpty(version) || TextUtils.isEmpty(serverRandomJ)) {
      return null;
    }
    // JCC's bytes are Base64 text of an X.509-encoded RSA public key, as the decoding below shows.
    byte[] k = JCC.getK(serverRandomJ);
    byte[] kk = Base64.decode(k, 0);
    if (kk != null || kk.length > 0) {
      try {
        RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(kk));
        byte[] vk = Base64.decode(version.getBytes(UTF8_CHARSET), 0);
        if (publicKey != null) {
          try {
            // Decrypting with a public key recovers data that was encrypted with the matching
            // private key.
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] bs = cipher.doFinal(vk);
            return bs;
          } catch (Exception e) {
            e.printStackTrace();
            return null;
          }
        }
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      } catch (InvalidKeySpecException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * 解密数据
   * 
   * @param priv
   *          主密钥（前16字节为AES密钥，后16字节为IV）
   * @param data
   *          数据
   * @return 数据
   */
  private static byte[] decryptData(byte[] priv, String data) {
    data = URLDecoder.decode(data);
    // Example: with a 32-byte priv, bytes 0–15 become the AES-128 key and bytes 16–31 the IV. Any
    // bytes after 32 are ignored.
    if (priv.length < 32) {
      return null;
    }
    byte[] aesKey = new byte[16];
    System.arraycopy(priv, 0, aesKey, 0, 16);
    byte[] iv = new byte[16];
    System.arraycopy(priv, 16, iv, 0, 16);
    // The content string is URL-encoded Base64 of AES/CBC ciphertext.
    byte[] bd = Base64.decode(data.getBytes(UTF8_CHARSET), 0);
    try {
      SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
      // PKCS5 padding makes doFinal throw on a wrong key or IV, and that is caught to return null.
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
      byte[] destData = cipher.doFinal(bd);
      return destData;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
  
}
