package com.talnora.core.url;

/**
 * 动态域名版本文件（efunVersionCode）的内容
 */
public class DomainVersion {

  /**
   * The fields have no setters and are filled by reflection. Each name, including ERequestSRCV,
   * must match its key exactly.
   */
  private String efunVersionCode;
  /** 内容文件所用公钥的版本；为空时内容文件按 3DES 解密 */
  private String ERequestSRCV;
  /** 用该公钥加密的 AES 密钥与 IV（Base64，可能经过 URL 编码） */
  private String versionKey;

  public String getEfunVersionCode() {
    return efunVersionCode;
  }

  public String getERequestSRCV() {
    return ERequestSRCV;
  }

  public String getVersionKey() {
    return versionKey;
  }
}
