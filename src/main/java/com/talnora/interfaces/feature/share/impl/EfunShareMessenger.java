/*
 * Shares to the app named by PACKAGE_NAME with an ACTION_SEND intent started for a result under
 * request code 3686, which onActivityResult turns into a success report. share sends one of two
 * payloads: a local file wrapped as a FileProvider URI takes precedence, otherwise text built from
 * the entity's description and link. The callback is stored in a field before any branch runs, so
 * the failure paths and the later result can both use it. A missing app gives a toast and a
 * failure callback; a missing activity opens the app's launch screen instead.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

import java.io.File;

public class EfunShareMessenger extends EfunBaseProduct implements IEfunShare {

    private static final String PACKAGE_NAME = "com.facebook.orca";
    private EfunShareCallback efunShareMessengerCallback = null;

    @Override
    public void share(Activity activity, final EfunShareEntity entity) {

        // sharePictureUrl holds the entity's share description here, and it becomes the text body
        // further down.
        String sharePictureUrl = entity.getShareDescription();
        String shareLinkUrl = entity.getShareLinkUrl();
        String shareLocalPictureUrl = entity.getShareLocalPictureUrl();
        efunShareMessengerCallback = entity.getEfunShareCallback();

        if (ApkUtil.isInstallApp(activity, PACKAGE_NAME)) { //messenger是否安装

            try {
                Intent messengerIntent = new Intent(Intent.ACTION_SEND);

                messengerIntent.setPackage(PACKAGE_NAME);
                if (!TextUtils.isEmpty(shareLocalPictureUrl)) { //本地图片分享
                    final File file = new File(shareLocalPictureUrl);
                    // A path that does not point to an existing file ends the share with a failure
                    // callback before FileProvider is asked for a URI.
                    if (! file.exists()) {
                        Log.e("efun", "文件不存在： " + shareLocalPictureUrl);
                        if (efunShareMessengerCallback != null) {
                            efunShareMessengerCallback.onShareFail(null);
                        }
                        return;
                    }
                    // The authority is the host app's package name plus ".fileprovider", so a
                    // provider must be declared under that authority; the read-URI grant flag lets
                    // the receiving app open the file.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                    messengerIntent.setType("image/*");
                    messengerIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    messengerIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    activity.startActivityForResult(messengerIntent, 3686);
                    return;
                }
                // Reached only when no local path is given; if both the description and the link
                // are empty, no intent is started and no callback fires.
                if (!TextUtils.isEmpty(sharePictureUrl) || !TextUtils.isEmpty(shareLinkUrl)) { //分享文字
                    messengerIntent.setType("text/plain");
                    // A null description becomes empty so the join does not produce "null"; for
                    // example, a null description with link L gives " L", which is trimmed to "L".
                    if(sharePictureUrl==null){
                        sharePictureUrl="";
                    }
                    if (!TextUtils.isEmpty(shareLinkUrl)) {
                        sharePictureUrl = sharePictureUrl + " " + shareLinkUrl;
                    }
                    messengerIntent.putExtra(Intent.EXTRA_TEXT, sharePictureUrl.trim());
                    activity.startActivityForResult(messengerIntent, 3686);
                }

            } catch (final ActivityNotFoundException e) { // 打开应用界面
                // On ActivityNotFoundException the app is opened through its launcher intent
                // instead, and no callback is reported from this path.
                activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME));
            }
        } else { // 没有安装messenger应用
            String toastMsg = EfunResourceUtil.findStringByName(activity, "efun_toast_msg_app_not_install");
            if (TextUtils.isEmpty(toastMsg)) {
                toastMsg = "The APP is not installed";
            }
            EfunToast.showS(activity, toastMsg);
            EfunLogUtil.logD("没有安装messenger");
            if (efunShareMessengerCallback != null) {
                efunShareMessengerCallback.onShareFail(null);
            }
        }
        return;
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType type) {
        return ApkUtil.isInstallApp(activity, PACKAGE_NAME);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any result under 3686 counts as success.
        if (requestCode == 3686 && efunShareMessengerCallback != null) {
            efunShareMessengerCallback.onShareSuccess(null);
        }
    }
}
