/*
 * Resolves a directory on external storage and returns its path with a trailing separator. It
 * returns null when storage is not mounted or no matching directory is found. With isCreate true,
 * mkdirs is tried before each existence check.
 */
package com.talnora.googlepay.plug.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;

public class FileUtil {

    public static String getRealPath(Context context,String downLoadGooglePlugPath,boolean isCreate) {
        //判断sd卡是否存在
        boolean isSDCardExisted = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (!isSDCardExisted) {
            //sd卡不存在，返回null
            return null;
        }
        String realPath = null;
        // Below API 11, only the primary external storage directory is considered.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
            //版本小于11
            String sdPath = Environment.getExternalStorageDirectory().getPath();
            File dataDir = new File(sdPath + File.separatorChar + downLoadGooglePlugPath);

            if(downLoadGooglePlugPath == null || "".equals(downLoadGooglePlugPath)){
                realPath = sdPath + File.separatorChar;
            }
            if (isCreate){
                dataDir.mkdirs();
            }
            if (dataDir.exists() && dataDir.isDirectory()) {
                realPath =  sdPath + File.separatorChar + downLoadGooglePlugPath + File.separatorChar;
            }
            return realPath;
        }else{
            //版本大于等于11
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            try {
                // getVolumePaths is looked up and called by reflection. Any failure, such as the
                // method being absent, is caught below and yields null.
                String[] volumePaths = (String[]) storageManager.getClass().getMethod("getVolumePaths").invoke(storageManager);
                // Volumes are tried in the order returned, and the first one where the directory
                // exists wins. For example, with volumes /a and /b and a sub path plug that exists
                // only on /b, the result is /b/plug/. An empty or null sub path returns the first
                // volume's root.
                for(String path : volumePaths){
                    File dataDir = new File(path + File.separatorChar + downLoadGooglePlugPath);
                    if(downLoadGooglePlugPath == null || "".equals(downLoadGooglePlugPath)){
                        return path + File.separatorChar;
                    }
                    if (isCreate) {
                        dataDir.mkdirs();
                    }
                    if (dataDir.exists() && dataDir.isDirectory()) {
                        realPath = path + File.separatorChar + downLoadGooglePlugPath + File.separatorChar;
                        break;
                    }
                }
                return realPath;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
