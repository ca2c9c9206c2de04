/*
 * Downloads a file with an HTTP GET and writes it to a local path, as a command whose execute()
 * checks the two configured strings and then runs the private transfer. Callers set
 * downLoadFileUrl and saveFilePath through the setters before calling execute(). getResult()
 * returns whatever GooglePurchPlugBean was stored with setGooglePurchPlugBean, because the
 * download does not touch it. The work is blocking network and disk I/O, and Android rejects
 * network calls on the main thread.
 */
package com.talnora.googlepay.plug.task;

import android.app.Activity;
import android.util.Log;

import com.talnora.core.task.command.abstracts.EfunCommonCmd;
import com.talnora.core.tools.EfunFileUtil;
import com.talnora.googlepay.plug.beans.GooglePurchPlugBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *名称:DownloadGooglePurchPlugCmd<br>
 *描述:下载google插件的command<br>
 */
public class DownloadGooglePurchPlugCmd extends EfunCommonCmd<GooglePurchPlugBean>{
    private static final long serialVersionUID = 1L;

    private Activity activity;//当前activity

    private GooglePurchPlugBean googlePurchPlugBean = null;

    private String efunUserName;//应用程序登录名

    private String downLoadFileUrl = null;
    private String saveFilePath = null;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public GooglePurchPlugBean getGooglePurchPlugBean() {
        return googlePurchPlugBean;
    }

    public void setGooglePurchPlugBean(GooglePurchPlugBean googlePurchPlugBean) {
        this.googlePurchPlugBean = googlePurchPlugBean;
    }

    public String getEfunUserName() {
        return efunUserName;
    }

    public void setEfunUserName(String efunUserName) {
        this.efunUserName = efunUserName;
    }

    public String getDownLoadFileUrl() {
        return downLoadFileUrl;
    }

    public void setDownLoadFileUrl(String downLoadFileUrl) {
        this.downLoadFileUrl = downLoadFileUrl;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    @Override
    public String getResponse() {
        return "";
    }

    @Override
    public GooglePurchPlugBean getResult() {
        return googlePurchPlugBean;
    }

    @Override
    public void execute() throws Exception {
        // A null, empty or whitespace-only URL or path ends execute with only a log entry, and no
        // exception reaches the caller.
        if(downLoadFileUrl == null || "".equals(downLoadFileUrl.trim())) {
            Log.e("efun", "downLoadFileUrl is empty");
            return;
        }

        if(saveFilePath == null || "".equals(saveFilePath.trim())) {
            Log.e("efun", "saveFilePath is empty");
            return;
        }
        // execute does not return the transfer's boolean result, so a caller can only learn of
        // success by checking the file at saveFilePath.
        downLoadUrlFile(downLoadFileUrl, saveFilePath);
    }

    /**
     * Returns true only after a 200 response has been copied in full to savePath. Any other
     * status, or an IOException, gives false.
     */
    private boolean downLoadUrlFile(String downLoadUrl, String savePath){
        Log.i("efun", "downLoadUrlFile: " + downLoadUrl + " savePath:" + savePath);
        HttpURLConnection httpUrlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(downLoadUrl);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is limited here, to 5000 ms, and reads use the connection's
            // default timeout.
            httpUrlConnection.setConnectTimeout(5000);
            httpUrlConnection.setRequestMethod("GET");
            httpUrlConnection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            httpUrlConnection.setRequestProperty("Accept-Language", "zh-CN");
            httpUrlConnection.setRequestProperty("Referer", downLoadUrl);
            httpUrlConnection.setRequestProperty("Charset", "UTF-8");
            httpUrlConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            httpUrlConnection.connect();
            int httpStatus = httpUrlConnection.getResponseCode();
            Log.d("efun", "文件 http response code:" + httpStatus);
            // A non-200 status returns before the target file is touched, so a 404, for example,
            // leaves any file already at savePath unchanged.
            if (HttpURLConnection.HTTP_OK == httpStatus) {

            }else{
                return false;
            }
            //删除旧文件
            File deleteOldFile = new File(savePath);
            EfunFileUtil.deleteFile(deleteOldFile);
            // 文件不存在，新建文件
            if(!deleteOldFile.exists()){
                File saveFile = deleteOldFile;
                if(saveFile.getParentFile()!=null)
                saveFile.getParentFile().mkdirs();
                saveFile.createNewFile();
            }
            fos = new FileOutputStream(deleteOldFile);
            // 获取InputStream
            inputStream = httpUrlConnection.getInputStream();
            // Copies in 2048-byte chunks until read returns -1. For example, a 5000-byte body is
            // written as 2048, 2048 and 904 bytes.
            byte[] buffer = new byte[2048];
            int len = 0;
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();

        } catch (IOException ex) {
            // An IOException during the copy leaves the bytes already written in the file, and the
            // method returns false.
            Log.i("efun", "exception:" + ex.getMessage());
            ex.printStackTrace();
            return false;
        } finally {
            // Cleanup runs on every path, including the early false return. Each close catches its
            // own exception so that the other resources are still released.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
