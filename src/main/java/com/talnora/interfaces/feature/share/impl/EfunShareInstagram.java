/*
 * Sends a local image to the installed Instagram app with an ACTION_SEND intent started for a
 * result. Success is reported when that result comes back under request code 3685. share stores
 * the entity's callback in a field for onActivityResult to use. If the app is missing, a toast is
 * shown and an error is logged; a missing path or an ActivityNotFoundException is only logged.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunShareInstagram extends EfunBaseProduct implements IEfunShare {
	private EfunShareCallback efunShareCallback = null;

	@Override
	public void share(Activity activity, EfunShareEntity entity) {

		efunShareCallback = entity.getEfunShareCallback();
		String locationPictureUrl = entity.getShareLocalPictureUrl();
		if (ApkUtil.isInstallApp(activity, "com.instagram.android")) {

			try {
				// Without a local path nothing is sent, and the stored callback gets no call from
				// this branch.
				if (TextUtils.isEmpty(locationPictureUrl)) {
					EfunLogUtil.logE("Instagram分享,没有本地图片路径");
				} else {
					Intent targetIntent = new Intent(Intent.ACTION_SEND);
					targetIntent.setPackage("com.instagram.android");
					targetIntent.setType("image/*");
					// EfunConfigUtil turns the file path into a content URI before it is put in as
					// the stream extra.
					Uri uri = EfunConfigUtil.getContentUri(activity, locationPictureUrl);
					targetIntent.putExtra(Intent.EXTRA_STREAM, uri);
					activity.startActivityForResult(targetIntent, 3685);
				}
			} catch (ActivityNotFoundException e) {
				EfunLogUtil.logD("分享失败,没有找到对应的Activity");
			}
		} else {
			// The toast text comes from a string resource looked up by name; an empty lookup falls
			// back to the fixed English text.
			String toastMsg = EfunResourceUtil.findStringByName(activity, "efun_toast_msg_app_not_install");
			if (TextUtils.isEmpty(toastMsg)) {
				toastMsg = "The APP is not installed";
			}
			EfunToast.showS(activity, toastMsg);
			EfunLogUtil.logE("Instagram分享,没有安装 Instagram app");
		}

	}

	@Override
	public boolean shouldShareWithType(Activity activity, EfunShareType type) {
		return ApkUtil.isInstallApp(activity, "com.instagram.android");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		// Success is decided by request code alone and resultCode is not examined, so any result
		// returned under this code counts as success.
		if (requestCode == 3685 && efunShareCallback != null) {
			efunShareCallback.onShareSuccess(null);
		}

	}

}
