/*
 * Keeps the platform version and address files in app storage and answers address lookups from
 * them or from the dynamic-domain content. initPlatformDynamicUrl chains two DownloadTasks: the
 * version download's callback decides whether to start the content download, and every path ends
 * in finish, which calls back with null. The readers do not fail on missing or non-JSON files:
 * readFile gives "" and toJson gives null, so callers fall back to defaults or "".
 */
package com.talnora.core.url;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.tools.EfunLogUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

/**
 * 动态地址：
 * 平台（epd）的版本与地址文件，从 CDN 或服务器下载后存在本地，内容均为明文 JSON，地址文件以键名存放各地址；
 * 其余地址（分发、支付等）取自动态域名文件（EfunDynamicDomain）的内容。
 */
public class EfunDynamicUrl {

  private static final String TAG = "EfunDynamicUrl";

  private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

  private static final String PLATFORM_VERSION_FILE = "platformVersion";

  private static final String PLATFORM_CONTENT_FILE = "platformContent";

  /**
   * 下载平台版本文件；版本号与本地不同（或本地无地址文件）时再下载地址文件。结束后以 null 回调。
   */
  public static void initPlatformDynamicUrl(final Context context, String versionCdnUrl, String versionServerUrl,
                                            final String contentCdnUrl, final String contentServerUrl, final EfunCommandCallBack callBack) {
    // The old code is read before the download starts, so it reflects the stored file; an absent
    // or non-JSON file gives "".
    final String oldVersionCode = versionCode(readFile(context, PLATFORM_VERSION_FILE));
    new DownloadTask(new DownloadTask.Callback() {
      @Override
      public void result(final byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
          EfunLogUtil.logD(TAG, "platform version file not downloaded");
          finish(callBack);
          return;
        }
        String newVersionCode = versionCode(new String(bytes, UTF8_CHARSET));
        // The content download is skipped only when the new code is non-empty, equals the stored
        // one, and a content file exists. Example: stored "12", downloaded "12", content present,
        // so only the version file is rewritten; downloaded "13" or "" means the content is
        // fetched.
        if (!TextUtils.isEmpty(newVersionCode) && newVersionCode.equals(oldVersionCode)
            && !TextUtils.isEmpty(readFile(context, PLATFORM_CONTENT_FILE))) {
          saveFile(context, PLATFORM_VERSION_FILE, bytes);
          finish(callBack);
          return;
        }
        new DownloadTask(new DownloadTask.Callback() {
          @Override
          public void result(byte[] content) {
            if (content != null && content.length > 0) {
              saveFile(context, PLATFORM_CONTENT_FILE, content);
              // The version file is saved only after the content, so a failed content download
              // keeps the old version code and the next run fetches the content again.
              saveFile(context, PLATFORM_VERSION_FILE, bytes);
            } else {
              EfunLogUtil.logD(TAG, "platform content file not downloaded");
            }
            finish(callBack);
          }
        }).execute(contentCdnUrl, contentServerUrl);
      }
    }).execute(versionCdnUrl, versionServerUrl);
  }

  private static void finish(EfunCommandCallBack callBack) {
    if (callBack != null) {
      callBack.cmdCallBack(null);
    }
  }

  /**
   * 按 keys 取平台地址文件中的地址，文件中没有的取 defaults 中同位置的值
   */
  public static String[] getPlatformDynamicUrls(Context context, String[] keys, String[] defaults) {
    String[] urls = new String[keys.length];
    JSONObject content = toJson(readFile(context, PLATFORM_CONTENT_FILE));
    for (int i = 0; i < keys.length; i++) {
      // optString gives "" for a missing key, so a missing file, non-JSON text or a missing key
      // all fall back to defaults[i]; defaults must be at least as long as keys.
      String url = content == null ? "" : content.optString(keys[i]);
      urls[i] = TextUtils.isEmpty(url) ? defaults[i] : url;
    }
    return urls;
  }

  /**
   * 平台版本文件的内容，没有时为空串
   */
  public static String getDynamicPlatformVersionContent(Context context) {
    return readFile(context, PLATFORM_VERSION_FILE);
  }

  /**
   * 动态域名文件中 key 对应的地址，没有时为空串
   */
  public static String getDynamicUrl(Context context, String key) {
    // The domain content is read and parsed again on each call; nothing is cached.
    JSONObject content = toJson(EfunDynamicDomain.getDomainContent(context));
    return content == null ? "" : content.optString(key);
  }

  /**
   * 动态域名文件中的支付地址，没有动态域名时为 null
   */
  public static UrlBean getUrlBean(Context context) {
    String content = EfunDynamicDomain.getDomainContent(context);
    if (TextUtils.isEmpty(content)) {
      return null;
    }
    return new Gson().fromJson(content, UrlBean.class);
  }

  private static String versionCode(String versionContent) {
    JSONObject version = toJson(versionContent);
    return version == null ? "" : version.optString("efunVersionCode");
  }

  private static JSONObject toJson(String text) {
    if (TextUtils.isEmpty(text)) {
      return null;
    }
    try {
      return new JSONObject(text);
    } catch (Exception e) {
      EfunLogUtil.logD(TAG, "not json: " + e.getMessage());
      return null;
    }
  }

  private static File file(Context context, String name) {
    // Both files live under efun/ in the app's internal files directory, so they need no storage
    // permission.
    return new File(context.getFilesDir(), "efun" + File.separator + name);
  }

  private static void saveFile(Context context, String name, byte[] bytes) {
    File file = file(context, name);
    // mkdirs creates efun/ on the first save; its result is ignored, and a failure surfaces as the
    // write's exception, which is only logged.
    file.getParentFile().mkdirs();
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(file);
      out.write(bytes);
    } catch (Exception e) {
      EfunLogUtil.logE(TAG, "save " + name, e);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (Exception ignore) {
        }
      }
    }
  }

  private static String readFile(Context context, String name) {
    File file = file(context, name);
    if (!file.isFile()) {
      return "";
    }
    FileInputStream in = null;
    try {
      in = new FileInputStream(file);
      // The buffer is sized to the file length; the loop repeats because one read may return fewer
      // bytes, stops early at end of stream, and only the bytes read are decoded.
      byte[] bytes = new byte[(int) file.length()];
      int read = 0;
      while (read < bytes.length) {
        int n = in.read(bytes, read, bytes.length - read);
        if (n < 0) break;
        read += n;
      }
      return new String(bytes, 0, read, UTF8_CHARSET);
    } catch (Exception e) {
      EfunLogUtil.logE(TAG, "read " + name, e);
      return "";
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (Exception ignore) {
        }
      }
    }
  }
}
