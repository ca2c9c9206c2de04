/*
 * Runs as an AsyncTask: doInBackground loops over the URLs off the main thread, and onPostExecute
 * hands its single result to the callback on the main thread. Empty URLs are skipped, and an
 * exception, a non-200 code or an empty body is only logged before the next URL is tried.
 */
package com.talnora.core.url;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载一个文件：依次尝试传入的地址（首选、备用），返回第一个非空的 200 响应体；都失败时回调 null。
 */
public class DownloadTask extends AsyncTask<String, Integer, byte[]> {

  private static final String TAG = "DownloadTask";

  /** 各任务共用的客户端 */
  private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();

  private final Callback callback;

  public DownloadTask(Callback callback) {
    this.callback = callback;
  }

  @Override
  protected byte[] doInBackground(String... urls) {
    for (String url : urls) {
      if (TextUtils.isEmpty(url)) {
        continue;
      }
      try {
        Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute();
        ResponseBody body = response.body();
        // The body is read before close, and only for a 200 response; any other code gives null,
        // which falls through to the log line and on to the next URL.
        byte[] bytes = response.code() == HttpURLConnection.HTTP_OK && body != null ? body.bytes() : null;
        response.close();
        if (bytes != null && bytes.length > 0) {
          return bytes;
        }
        EfunLogUtil.logD(TAG, "download failed: " + url + " code " + response.code());
      } catch (Exception e) {
        EfunLogUtil.logD(TAG, "download failed: " + url + " " + e.getMessage());
      }
    }
    // Reached when the list is empty, every URL is empty, or every attempt failed.
    return null;
  }

  @Override
  protected void onPostExecute(byte[] bytes) {
    // A null callback is allowed; the result is then dropped.
    if (callback != null) {
      callback.result(bytes);
    }
  }

  public interface Callback {
    void result(byte[] bytes);
  }
}
