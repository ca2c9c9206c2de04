/*
 * Keeps a shared DomainBean of dynamic domains and refreshes it from a remote version file and a
 * remote content file. init first loads the locally stored bean. It then downloads the version
 * file from a master URL and a sudBody URL. On success, initDynamicDomain compares the new version
 * code with the cached bean and downloads new content only if either is missing or the two differ.
 * Each branch ends by calling callback, which hands the stored domain content to the Callback
 * passed to init, if one was given.
 */
package com.talnora.core.url;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.platform.login.comm.jnibridge.JCC;

import java.nio.charset.Charset;

/**
 * 动态域名
 */
public class EfunDynamicDomain {

  private static final String TAG = "Domain";

  private static final String SEPARATOR = "/";

  private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

  /**
   * Cached domains, replaced after each content download. While it is null, isDataEncrypt returns
   * true.
   */
  private static DomainBean domainBean;

  /**
   * Set only by the two-argument init and kept afterwards, so a later one-argument init still
   * reports to it.
   */
  private static Callback resultCallback;

  /**
   * 初始化
   */
  public static void init(Context context) {
    EfunLogUtil.logD(TAG, "init");
    domainBean = DomainFile.getDomainBean(context);
    EfunLogUtil.logD(TAG, "local DomainBean : " + domainBean);
    initVersionFile(context);
  }

  /**
   * 初始化
   * 
   * @param callback
   *          回调
   */
  public static void init(Context context, Callback callback) {
    // Stored before init runs so that the immediate early-return path in initVersionFile also
    // reaches this callback.
    resultCallback = callback;
    init(context);
  }

  /**
   * 回调
   */
  private static void callback(Context context) {
    if (resultCallback != null) {
      // Passes the stored content string rather than domainBean, so the listener gets what
      // DomainFile holds after any save.
      resultCallback.result(DomainFile.getDomainContent(context));
    }
  }

  /**
   * 初始化版本文件
   */
  private static void initVersionFile(final Context context) {
    String master = getVersionUrl(context, true);
    String sudBody = getVersionUrl(context, false);
    // Both URLs are empty when the region resource, the game code or the domain bytes are missing.
    // In that case no download is tried and the listener is told at once.
    if (TextUtils.isEmpty(master) && TextUtils.isEmpty(sudBody)) {
      callback(context);
      return;
    }
    DownloadTask downloadTask = new DownloadTask(new DownloadTask.Callback() {

      @Override
      public void result(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
          EfunLogUtil.logD(TAG, "version : " + new String(bytes, UTF8_CHARSET));
          DomainFile.saveVersionfile(context, bytes);
          initDynamicDomain(context);
        } else {
          DomainTrack.updata("initCdnVerFail");
          callback(context);
        }
      }
    });
    // The master URL is passed first and sudBody second; how they are tried is decided by
    // DownloadTask.
    downloadTask.execute(master, sudBody);
  }

  /**
   * 版本不一致时下载新域名
   */
  private static void initDynamicDomain(final Context context) {
    DomainVersion domainVersion = DomainFile.getVersion(context);
    if (domainVersion != null && !TextUtils.isEmpty(domainVersion.getEfunVersionCode())) {
      DomainTrack.updata("initCdnVerSuc");
    } else {
      DomainTrack.updata("initCdnVerFail");
    }
    // A download is needed when there is no cached bean, no parsed version, an empty remote
    // version code, or a mismatch. For example, cached "3" and remote "4" triggers a download,
    // while "4" and "4" ends with the local content.
    if (domainBean == null || domainVersion == null || TextUtils.isEmpty(domainVersion.getEfunVersionCode()) || !domainVersion.getEfunVersionCode().equals(domainBean.getEfunVersionCode())) {
      String master = getContentUrl(context, true);
      String sudBody = getContentUrl(context, false);
      if (TextUtils.isEmpty(master) && TextUtils.isEmpty(sudBody)) {
        callback(context);
        return;
      }
      DownloadTask downloadTask = new DownloadTask(new DownloadTask.Callback() {

        @Override
        public void result(byte[] bytes) {
          if (bytes != null && bytes.length > 0) {
            DomainFile.saveContentfile(context, bytes);
            EfunLogUtil.logD(TAG, "init finish : Download");
            // Re-read from the saved file so the bean reflects the new content. It may come back
            // null, and the tracked event records that.
            domainBean = DomainFile.getDomainBean(context);
            EfunLogUtil.logD(TAG, "Download DomainBean : " + domainBean);
            if (domainBean != null && !TextUtils.isEmpty(domainBean.getEfunLoginPreferredUrl())) {
              DomainTrack.updata("initCdnEntitySuc");
            } else {
              DomainTrack.updata("initCdnEntityFail");
            }
          } else {
            DomainTrack.updata("initCdnEntityFail");
          }
          // Called after both success and failure, so each content download notifies the listener
          // once.
          callback(context);
        }
      });
      downloadTask.execute(master, sudBody);
    } else {
      EfunLogUtil.logD(TAG, "init finish : local");
      callback(context);
    }
  }

  /**
   * 是否需要加密数据
   */
  public static boolean isDataEncrypt() {
    if (domainBean == null) {
      return true;
    }
    // Only a value that trims and upper-cases to "N" turns encryption off. For example, " n "
    // gives false, while an empty value or "Y" gives true.
    return TextUtils.isEmpty(domainBean.getDataEncrypt()) || !"N".equals(domainBean.getDataEncrypt().trim().toUpperCase());
  }

  /**
   * 获取域名版本
   */
  public static DomainVersion getVersion(Context context) {
    return DomainFile.getVersion(context);
  }

  /**
   * 获取域名
   */
  public static DomainBean getDomain(Context context) {
    // Lazy load for callers that skip init; it never starts a download.
    if (domainBean == null) {
      domainBean = DomainFile.getDomainBean(context);
      EfunLogUtil.logD(TAG, "DomainBean : " + domainBean);
    }
    return domainBean;
  }

  /**
   * 获取域名内容
   */
  public static String getDomainContent(Context context) {
    return DomainFile.getDomainContent(context);
  }

  private static String getVersionUrl(Context context, boolean master) {
    String domain = getDomain(context, master);
    if (TextUtils.isEmpty(domain)) {
      return "";
    }
    String gameCode = EfunResConfiguration.getGameCode(context);
    if (TextUtils.isEmpty(gameCode)) {
      return "";
    }
    byte[] bytes = { 76, 50, 100, 118, 98, 50, 100, 115, 90, 83, 57, 108, 90, 110, 86, 117, 86, 109, 86, 121, 99, 50, 108, 118, 98, 107, 78, 118, 90, 71, 85, 117, 100, 72, 104, 48, 10 };
    String maggie = new String(Base64.decode(bytes, 0), UTF8_CHARSET);
    if (TextUtils.isEmpty(maggie)) {
      return "";
    }
    // The domain already ends with "/", so the URL is the domain, then the game code, then the
    // decoded suffix.
    return domain + gameCode + maggie;
  }

  private static String getContentUrl(Context context, boolean master) {
    String domain = getDomain(context, master);
    if (TextUtils.isEmpty(domain)) {
      return "";
    }
    String gameCode = EfunResConfiguration.getGameCode(context);
    if (TextUtils.isEmpty(gameCode)) {
      return "";
    }
    // Same layout as getVersionUrl, with a different decoded suffix that points at the content
    // file.
    byte[] bytes = { 76, 50, 100, 118, 98, 50, 100, 115, 90, 83, 57, 108, 90, 110, 86, 117, 82, 71, 57, 116, 89, 87, 108, 117, 83, 87, 53, 50, 90, 87, 53, 48, 98, 51, 74, 53, 76, 110, 82, 52, 100, 65, 61, 61, 10 };
    String maggie = new String(Base64.decode(bytes, 0), UTF8_CHARSET);
    if (TextUtils.isEmpty(maggie)) {
      return "";
    }
    return domain + gameCode + maggie;
  }

  /**
   * 获取域名
   * 
   * @param master
   *          是否是主域名
   */
  private static String getDomain(Context context, boolean master) {
    if (context == null) {
      return null;
    }
    String efunRegion = EfunResourceUtil.findStringByName(context, "efunRegion");
    if (TextUtils.isEmpty(efunRegion)) {
      return null;
    }
    String violation = EfunResourceUtil.findStringByName(context, "EFUN_VIOLATION");
    if (TextUtils.isEmpty(violation)) {
      // A missing EFUN_VIOLATION resource defaults to "NO" before it is passed along with the
      // region.
      violation = "NO";
    }
    byte[] risro;
    if (master) {
       risro = JCC.getDD(efunRegion, violation);
    } else {
       risro = JCC.getDS(efunRegion, violation);
    }
    if( risro == null || risro.length == 0 ){
      return null;
    }
    // The array from JCC holds Base64 text, which is decoded here into the domain string.
    risro = Base64.decode(risro, 0);
    String ro = new String(risro, UTF8_CHARSET);
    // Ensures a trailing separator so that joining the domain with the game code starts a new path
    // segment. For example, "abc" becomes "abc/".
    if (!TextUtils.isEmpty(ro) && !ro.endsWith(SEPARATOR)) {
      ro += SEPARATOR;
    }
    return ro;
  }

  /**
   * Receives the stored domain content once initialization ends, whether or not a download
   * succeeded.
   */
  public interface Callback {
    void result(String key);
  }

}
