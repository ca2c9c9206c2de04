/*
 * Read-only holder for the fields of the dynamic-domain file; the class sets no field itself, so
 * every getter returns null unless the fields were filled in from outside.
 */
package com.talnora.core.url;

/**
 * 动态域名文件（efunDomainInventory）的内容
 */
public class DomainBean {

  /** "N" 表示请求不加密，其余（含空）加密 */
  private String dataEncrypt;
  /**
   * Both login addresses are returned exactly as stored, with no check or trailing-slash handling
   * here.
   */
  private String efunLoginPreferredUrl;
  private String efunLoginSpareUrl;
  private String efunVersionCode;
  /** 第二次签名用的盐 */
  private String saltFigure;
  /** 用户协议页地址 */
  private String useterms;

  public String getDataEncrypt() {
    return dataEncrypt;
  }

  public String getEfunLoginPreferredUrl() {
    return efunLoginPreferredUrl;
  }

  public String getEfunLoginSpareUrl() {
    return efunLoginSpareUrl;
  }

  public String getEfunVersionCode() {
    return efunVersionCode;
  }

  public String getSaltFigure() {
    return saltFigure;
  }

  public String getUseterms() {
    return useterms;
  }
}
