/*
 * Holds one plugin configuration and decides whether the payment plugin must be downloaded,
 * installed or can be used as is. isNTD chains the checks: isIntentAvailable looks for an
 * installed plugin at the exact configured version, isNeedPurchPlug checks that the host app is
 * allowed and a download URL exists, and isExists inspects a saved APK. The saved APK path is the
 * "ggplug" directory from FileUtil plus "<plugPackageName>_v<plugVersionCode>.apk". Installed and
 * archived copies must match the package name and version code exactly.
 */
package com.talnora.googlepay.plug.beans;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.talnora.googlepay.plug.util.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class GooglePurchPlugBean implements Serializable {

    /**
     * Fixed serial version so serialized instances stay readable while the fields keep their
     * types.
     */
    private static final long serialVersionUID = 1L;

    /** 插件包名 **/
    private String plugPackageName;
    /** 选择器intent-filter-action指定访问的名称 **/
    private String plugActionName;
    /** 插件版本 **/
    private int plugVersionCode;
    /** 插件下载地址 **/
    private String plugUrl;

    /** 允许使用插件的游戏包名，以|分隔 **/
    private String gamePackageName;
    /** 游戏版本 **/
    private int gameVersionCode;

    /** 游戏代码 **/
    private String gameCode;

    @Deprecated
    private String whiteListNames;

    public String getPlugPackageName() {
        return plugPackageName;
    }

    public void setPlugPackageName(String plugPackageName) {
        this.plugPackageName = plugPackageName;
    }

    public String getPlugActionName() {
        return plugActionName;
    }

    public void setPlugActionName(String plugActionName) {
        this.plugActionName = plugActionName;
    }

    public int getPlugVersionCode() {
        return plugVersionCode;
    }

    public void setPlugVersionCode(int plugVersionCode) {
        this.plugVersionCode = plugVersionCode;
    }

    public String getPlugUrl() {
        return plugUrl;
    }

    public void setPlugUrl(String plugUrl) {
        this.plugUrl = plugUrl;
    }

    public String getGamePackageName() {
        return gamePackageName;
    }

    public void setGamePackageName(String gamePackageName) {
        this.gamePackageName = gamePackageName;
    }

    public int getGameVersionCode() {
        return gameVersionCode;
    }

    public void setGameVersionCode(int gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getWhiteListNames() {
        return whiteListNames;
    }

    public void setWhiteListNames(String whiteListNames) {
        this.whiteListNames = whiteListNames;
    }

    // 是否需要去下载插件并安装
    public boolean isNTD(Context context,String packageName) {
        // Returns true only when the plugin is not installed at the configured version, the host
        // app is allowed with an http URL, and no matching APK has been saved; every other branch
        // and any exception yields false.
        try {
            if (!isIntentAvailable(context)) {

                //保存apk的fullpath
                final String apkSaveParh = FileUtil.getRealPath(context,"ggplug",true)+plugPackageName+"_v"+plugVersionCode+".apk";
                // The APK name is appended straight to getRealPath's result, so any separator must
                // come from that result; GooglePurchPlugUtil builds the same path when downloading
                // and installing, and the three must stay identical.
                Log.i("efun", "apkSaveParh：" + apkSaveParh);
                if (isNeedPurchPlug(context,packageName)) {
                    // A saved APK that already matches means the caller should install it, not
                    // download again, so false is returned here.
                    if(isExists(context,apkSaveParh)){
                        Log.i("efun", "-----------本地已经存在该插件，但需要安装-----------");
                        //本地已经存在该插件，但需要安装
                        return false;
                    }else {
                        Log.i("efun", "-----------需要下载插件-----------");
                        //需要下载插件
                        return true;
                    }
                } else {
                    //不需要下载插件
                    return false;
                }
            } else {
                Log.i("efun", "-----------本地已经安装该插件-----------");
                //本地已经安装该插件
                return false;
            }
        } catch (Exception e) {
            // Failures are logged and treated as needing no download.
            e.printStackTrace();
        }
        return false;
    }

    // 是否需要去下载插件,不进行本地判断
    public boolean isNeedPurchPlug(Context context,String packageName) {
        // The allow-list is checked against the running app's own package from the context, not
        // the packageName argument; a URL starting with "http" also covers "https", while the
        // empty URL left by a missing config entry fails.
        try {
            //判断当前游戏包名是否在允许列表内
            if (isContains(gamePackageName, context.getPackageName())) {
                if (this.plugUrl != null && this.plugUrl.startsWith("http")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Resolves activities for the configured action with MATCH_DEFAULT_ONLY and accepts only one
     * whose package is the plugin package and whose installed versionCode equals plugVersionCode
     * exactly; an older or newer install counts as unavailable.
     */
    public boolean isIntentAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(plugActionName);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (int i = 0; i < resolveInfos.size(); i++) {
            try {
                // 找到包名相匹配的应用以后，再去判断版本号是否符合要求
                if (resolveInfos.get(i).activityInfo.packageName.equals(this.plugPackageName)) {
                    PackageInfo pi = packageManager.getPackageInfo(plugPackageName, 0);
                    // 跟插件设置的版本号相等则表已经有可用插件
                    if (pi.versionCode == this.plugVersionCode) {
                        Log.i("efun", "-----------已经安装的插件-----------");
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Case-insensitive exact match of a package name against a '|'-separated list; null or blank
     * inputs give false. Example: list "com.a.game|com.B.game" and name "com.b.game" returns true,
     * while "com.b" does not match.
     */
    private boolean isContains(String whiteListNames, String packageName) {
        boolean result = false;
        if (whiteListNames == null || "".equals(whiteListNames.trim()) || packageName == null
                || "".equals(packageName.trim())) {
            return result;
        }
        whiteListNames = whiteListNames.toLowerCase();
        packageName = packageName.toLowerCase();
        // The bar is escaped because split takes a regular expression; entries are not trimmed, so
        // "com.a | com.b" would not match "com.b".
        String[] whiteListNameArr = whiteListNames.split("\\|");

        if(whiteListNameArr!=null && whiteListNameArr.length>0){

            List<String> whiteListNameList = Arrays.asList(whiteListNameArr);
            if (whiteListNameList != null && whiteListNameList.contains(packageName)) {
                return true;
            }
        }
        return result;
    }
    /**
     * 判断APK文件是否存在且与插件信息相符
     *
     * @param path
     *            Apk路径
     */
    public boolean isExists(Context context, String path) {
        // Requires a regular file whose archive metadata parses; getPackageArchiveInfo returns
        // null for a file it cannot read as an APK, such as a partial download, which gives false.
        try {
            File apkFile = new File(path);
            if (apkFile.exists()&&apkFile.isFile()) {

                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                // Defaults that can never match a configured plugin if the archive yields no data.
                String packageName = "";
                int versionCode = -1;

                if(packageInfo != null){

                    // 获取包名
                    packageName = packageInfo.applicationInfo.packageName;
                    // 获取版本号
                    versionCode = packageInfo.versionCode;

                    // Both package name and version code must equal the configured values; a saved
                    // APK of another version is reported as a mismatch, not reused.
                    if(packageName.equals(plugPackageName)&&versionCode==plugVersionCode){
                        // 如果包名和版本号都相等则表示已经有可用插件
                        return true;
                    }else{
                        Log.i("efun", "-----------文件信息不匹配-----------");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
